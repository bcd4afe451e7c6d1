package com.brarorio.pixelsoldiers.entities;

import com.brarorio.pixelsoldiers.ai_new.AiHoldLocation;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.unit.UnitBuilder;

import java.util.List;

/**
 * Spawns reinforcements at a single map tile, one unit per call, up to a maximum count.
 */
public class ReinforcementTiles {

    /**
     * The count starts at 1, so at most maxReinforcement - 1 units are created.
     */
    int createdReinforcements = 1;

    int turnFirst, turnEvery, maxReinforcement;
    int x, y, country;
    int type;
    int edge = -1;
    String name;
    AiHoldLocation aiHoldLocation = null;

    public static final String turnFirstReinforcementString = "Turn";
    public static final String turnEveryTileMapString = "TurnEvery";
    public static final String maxReinforcementString= "MaxReinforcement";

    public ReinforcementTiles(int turnEvery, int maxReinforcement, int x, int y, int country, int type, String name, int turnFirst) {
        this.turnFirst = turnFirst;
        this.turnEvery = turnEvery;
        this.maxReinforcement = maxReinforcement;
        this.x = x;
        this.y = y;
        this.name = name;
        this.type = type;
        this.country = country;
    }

    public void setEdge(int edge) {
        this.edge = edge;
    }

    public void setAiHoldLocation(AiHoldLocation holdLocation) {
        this.aiHoldLocation = holdLocation;
    }

    public boolean createUnit(GameState gameState, List<Unit> unitList, int turnNum) {
        if (createdReinforcements< maxReinforcement) {
            Unit unit = UnitBuilder.createUnit(gameState, name, type, unitList, x, y, country);
            UnitBuilder.addNewUnitToLevel(unit, unitList);
            if (edge != -1) { // we have set edge
                unit.setEdge(edge);
            }

            if (aiHoldLocation != null) { // there is a controlling hold location for these reinforcements
                unit.lieutenant.setAiHoldLocation(aiHoldLocation);
            }

            // set reinforcements status
            unit.setAsReinforcements(true, turnNum + turnEvery);

            createdReinforcements++;
            return true;
        }
        return false;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getNumUnitsHere() {
        return 1;
    }

    public void setCreatedReinforcementsFromTurnAfterLevelSaveLoad(int turnNumAfterLevelLoad) {
        // Works out how many units were created before a save from the turn number, plus the 1 a
        // fresh game starts with. With turnFirst 4, turnEvery 2 and turn 8, that gives
        // 1 + (4 + 1) / 2 = 3. Past turnFirst, a turnEvery of zero throws.
        int turnFirstProgress = turnNumAfterLevelLoad - turnFirst;
        int created = turnFirstProgress > 0 ? (turnFirstProgress + turnEvery - 1) / turnEvery : 0;
        createdReinforcements = created + 1;
    }
}
