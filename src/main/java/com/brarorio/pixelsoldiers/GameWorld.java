/*
 * Runs one battle. It picks the level from the skirmish, campaign or sandbox settings, loads its
 * Tiled map, builds the logic and AI helpers (each bound to the shared GameState), and, when
 * resuming, restores a mid-level save. setup must run before anything else, since every helper,
 * the map and the level are created there and it also chooses the starting game mode. After that,
 * each update call advances unit move animations, hands control to the AI or to routing moves,
 * turns troopships that end on terrain 12 into land units, and refreshes the HUD buttons. dispose
 * frees the map resources that setup loaded.
 */
package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.game.TileLosSprite;
import com.brarorio.pixelsoldiers.ai.AiAttackUnitLogic;
import com.brarorio.pixelsoldiers.ai.AiDefenceGeneralLogic;
import com.brarorio.pixelsoldiers.ai.AiDefenceUnitLogic;
import com.brarorio.pixelsoldiers.ai.AiLogic;
import com.brarorio.pixelsoldiers.ai.AiMoveUnitLogic;
import com.brarorio.pixelsoldiers.ai.AiWaypointUnitLogic;
import com.brarorio.pixelsoldiers.entities.BreachTile;
import com.brarorio.pixelsoldiers.entities.CasualtyTile;
import com.brarorio.pixelsoldiers.entities.ReinforcementTiles;
import com.brarorio.pixelsoldiers.entities.TrenchTile;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.logic.AttackLogic;
import com.brarorio.pixelsoldiers.logic.LeaderShipPoints;
import com.brarorio.pixelsoldiers.logic.LineOfSightManager;
import com.brarorio.pixelsoldiers.logic.MovementLogic;
import com.brarorio.pixelsoldiers.logic.Reinforcements;
import com.brarorio.pixelsoldiers.logic.RoutingMovesLogic;
import com.brarorio.pixelsoldiers.logic.SpeechBubble;
import com.brarorio.pixelsoldiers.logic.TileHelper;
import com.brarorio.pixelsoldiers.logic.TurnManager;
import com.brarorio.pixelsoldiers.logic.UnitSelectionLogic;
import com.brarorio.pixelsoldiers.reference.Colour;
import com.brarorio.pixelsoldiers.reference.Tutorial;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.settings.SettingsLevelSave;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameWorld {
    /**
     * Render speeds are in tiles per update call, because render positions use tile coordinates.
     * At 0.2 a one-tile step takes five calls, and at 1.0 it takes a single call.
     */
    public static final float UNIT_RENDER_MOVE_SPEED = 0.2f;
    public static final float UNIT_RENDER_MOVE_SPEED_FAST_DEBUG = 111f;
    public static final float UNIT_RENDER_MOVE_SPEED_FAST_FORWARD_AI = 0.4f;
    public static final float UNIT_RENDER_MOVE_SPEED_FAST_INVISIBLE_AI = 1.0f;

    public Level level;
    public Reinforcements reinforcements;
    public RoutingMovesLogic routingMovesLogic;
    public UnitSelectionLogic unitSelectionLogic;
    public MovementLogic movementLogic;
    public AttackLogic attackLogic;
    public AiLogic aiLogic;
    public SpeechBubble speechBubble;
    public AiDefenceGeneralLogic aiGeneralDefenceLogic;
    public LineOfSightManager lineOfSightManager;
    public AiDefenceUnitLogic aiUnitDefenceLogic;
    public AiWaypointUnitLogic aiWaypointUnitLogic;
    public AiMoveUnitLogic aiMoveLogic;
    public AiAttackUnitLogic aiFireLogic;
    public LeaderShipPoints leaderShipPoints;
    public Tutorial tutorial;
    public TileHelper tileHelper;

    /**
     * Package-private; other classes reach the turn manager only through getTurnManager, and it
     * stays null until setup runs.
     */
    GameState gameState;
    TurnManager turnManager;
    public Random random;
    public Colour colour;
    public TiledMap map;
    public OrthogonalTiledMapRenderer tileRenderer;
    public ArrayList<BreachTile> breachTiles;
    public ArrayList<TrenchTile> trenchTiles;
    /**
     * Indexed [x][y], with one entry per map tile, and rebuilt on every setup call.
     */
    public TileLosSprite[][] tileLosSprites;

    public ArrayList<CasualtyTile> casualtryTiles;

    public int playerTurnSummaryUnitsLost = 0;
    public int playerTurnSummaryUnitsCasualties = 0;
    public int playerTurnSummaryReinforcements = 0;

    /**
     * Only stores the state; every other field stays null until setup is called.
     */
    public GameWorld(GameState gameState) {
        this.gameState = gameState;
    }

    /**
     * The order below matters: the level and helpers must exist before the line-of-sight grid, the
     * save restore and the first turn mode, which all read them.
     */
    public void setup() {
        String levelName;

        if (Settings.isSkirmish) {
            levelName = SettingsSkirmishSave.levelName;
        } else {
            levelName = SettingsCampaignSave.levelName;
        }

        // A sandbox game always takes the skirmish level name, even when Settings.isSkirmish is
        // false, so this overrides the choice made just above.
        if (SettingsSkirmishSave.isSandboxGame()) {
            levelName = SettingsSkirmishSave.levelName;
        }

        if (SettingsSkirmishSave.isSandboxGame()) {
            map = new TmxMapLoader().load("maps/sandbox/" + levelName + ".tmx");
        } else {
            map = new TmxMapLoader().load("maps/" + levelName + ".tmx");
        }

        tileRenderer = new OrthogonalTiledMapRenderer(map);
        trenchTiles = new ArrayList<TrenchTile>();
        breachTiles = new ArrayList<BreachTile>();
        // Sandbox levels also take the turn count chosen in the sandbox menu and both player
        // countries, while campaign levels come from GameJP for the current campaign.
        if (SettingsSkirmishSave.isSandboxGame()) {
            level = new SandboxLevel();
            level.initSandbox(gameState, levelName, gameState.getStateManager().menuState.menuStateStage.menuStateStageSandbox.getNumTurnsChosen(), SettingsSkirmishSave.playerCountry, SettingsSkirmishSave.playerCountry_2);
        } else {
            level = GameJP.getLevelsThisGame(Settings.campaign);
            level.init(gameState, levelName);
        }

        //copy original owner to current owner
        for (int j = 0; j < level.getVictoryLocationsStar().size(); j++) {
            VictoryLocation vcLocation = level.getVictoryLocationsStar().get(j);
            // This reset runs before the mid-level save is loaded further down, so anything that
            // load sets is not overwritten here.
            if (level.getVictoryOriginalOwner() != vcLocation.getOwner()) {
                vcLocation.setOwner(level.getVictoryOriginalOwner());
            }
        }
        for (int j = 0; j < level.getVictoryLocationsSecondary().size(); j++) {
            VictoryLocation vcLocation = level.getVictoryLocationsSecondary().get(j);
            if (level.getVictoryOriginalOwner() != vcLocation.getOwner()) {
                vcLocation.setOwner(level.getVictoryOriginalOwner());
            }
        }

        random = new Random();
        colour = new Colour();

        unitSelectionLogic = new UnitSelectionLogic(gameState);
        movementLogic = new MovementLogic(gameState);
        attackLogic = new AttackLogic(gameState);
        turnManager = new TurnManager(gameState);
        aiLogic = new AiLogic(gameState);
        aiGeneralDefenceLogic = new AiDefenceGeneralLogic(gameState);
        aiUnitDefenceLogic = new AiDefenceUnitLogic(gameState);
        aiWaypointUnitLogic = new AiWaypointUnitLogic(gameState);
        aiMoveLogic = new AiMoveUnitLogic(gameState);
        aiFireLogic = new AiAttackUnitLogic(gameState);
        tutorial = new Tutorial(gameState);
        lineOfSightManager = new LineOfSightManager(gameState);
        reinforcements = new Reinforcements(gameState);
        leaderShipPoints = new LeaderShipPoints(gameState);
        routingMovesLogic = new RoutingMovesLogic(gameState);
        casualtryTiles = new ArrayList<CasualtyTile>();
        speechBubble = new SpeechBubble(gameState);

        // Called only after every helper above has been constructed.
        leaderShipPoints.setup();

        //line of sight for every tile
        int[] mapSize = new int[2];
        // tileHelper is not assigned in this class, so it must already be set when setup runs, or
        // these calls throw.
        int wTiles = tileHelper.getMapWidth();
        mapSize[0] = wTiles;
        int hTiles = tileHelper.getMapHeight();
        mapSize[1] = hTiles;
        // Array.newInstance with the dimension array {width, height} builds a
        // TileLosSprite[width][height], so the first index is x.
        tileLosSprites = (TileLosSprite[][]) Array.newInstance(TileLosSprite.class, mapSize);
        for (int w = 0; w < wTiles; w++) {
            for (int h = 0; h < hTiles; h++) {
                // Each tile gets its own sprite from the white pixel texture, placed at its tile
                // coordinate.
                tileLosSprites[w][h] = new TileLosSprite(new Sprite(Assets.whitePixel), new Vector2(w, h));
            }
        }

        //if resuming a battle from a mid-level save, restore the level state
        boolean isMidLevelSave;

        if (Settings.isSkirmish) {
            isMidLevelSave = SettingsSkirmishSave.isMidLevelSave;
        } else {
            isMidLevelSave = SettingsCampaignSave.isMidLevelSave;
        }

        if (isMidLevelSave) {
            // If the load fails, the player gets a message and the mid-level flag is cleared, so
            // the next setup starts the level fresh instead of retrying the broken save.
            if (!SettingsLevelSave.loadLevel(gameState, Settings.playerCurrentCountry)) {
                gameState.getStateManager().startMessageBox("Can't load the save file for the battle you were playing. You will need to restart the battle. I apologise for the inconvenience.", 0, 1);
                if (Settings.isSkirmish) {
                    SettingsSkirmishSave.isMidLevelSave = false;
                } else {
                    SettingsCampaignSave.isMidLevelSave = false;
                }
            } else {
                // Troopships are rebuilt from the restored unit list, as happens in
                // updateReinforcementTiles after new units appear.
                Unit.createTroopShips(gameState, level.getUnits());
            }
        }

        // Line of sight is set up after any save restore, so it is computed from the final unit
        // positions.
        lineOfSightManager.setup();

        // The turn manager is read through gameState.gameWorld, so that reference must already
        // point at a world whose turnManager was created above.
        boolean humanTurn = Settings.isHumanCountry(gameState.gameWorld.getTurnManager().getCurrCountry(), gameState.gameWorld.level);

        if (humanTurn) {
            // A two-player skirmish enters mode 14; a single human enters mode 7, or mode 6 in a
            // sandbox game. Each human branch prepares the turn part first.
            if (Settings.isSkirmish && SettingsSkirmishSave.twoPlayers) {
                turnManager.setupNewTurnPart();
                gameState.changeMode(14);
                GameJP.Log("turnPart" + turnManager.getCurrTurnPart());
            } else {
                turnManager.setupNewTurnPart();
                if (!SettingsSkirmishSave.isSandboxGame()) {
                    gameState.changeMode(7);
                } else {
                    gameState.changeMode(6);
                }
            }
        } else {
            // On an AI turn, the AI is primed with the general stored for the current country
            // before entering mode 11; update then calls doTurn on later calls.
            gameState.gameWorld.aiLogic.setupAiTurn(level.generalList.get(getTurnManager().getCurrCountry()));
            gameState.changeMode(11);
        }

        GameJP.Log("GW setup DONE");

    }

    /**
     * Called repeatedly once setup has run; each call moves animations one step and then
     * re-derives the HUD state from the unit list.
     */
    public void update() {
        for (Unit unit : level.getUnits()) {
            // Dead units stop any move or AI-attack animation but keep their last render position.
            if (unit.isDead()) {
                unit.moveRendering = false;
                unit.aiAttackRendering = false;
            }
            if (!unit.isDead()) {
                updateUnitRenderPosition(unit);
            }
        }

        movementLogic.killBrokenUnitsIfEligible();

        // The reinforcement message box is not shown in mode 14.
        if (gameState.gameWorld.reinforcements.isNewReinforcements() && (gameState.getMode() != 14)) {
            String text = GameJP.COUNTRY.reinforcementText(turnManager.getCurrCountry());
            gameState.getStateManager().startMessageBox(text, 0, 6);
        }

        // doTurn is called on every update while a non-human country is current, except in mode
        // 17, when routing moves run instead.
        if (!Settings.isHumanCountry(getTurnManager().getCurrCountry(), level)) //if this is true we SHOULD be doing the AI turn
            if (gameState.getMode() != 17)
                gameState.gameWorld.aiLogic.doTurn(level.generalList.get(getTurnManager().getCurrCountry()));

        if (gameState.getMode() == 17)
            routingMovesLogic.update();

        attackLogic.update();

        attackLogic.casualtiesRecoveredTextUpdate();

        gameState.gameStateRender.centreCamHelper.artilleryFollowUpdate();

        gameState.gameStateRender.centreCamHelper.updateCenteringCam();

        speechBubble.update();

        colour.update();

        //a troopship that has come to rest on a land tile is replaced by a land unit
        for (Unit unit : level.getUnits()) {
            // A living unit of main type 4 is checked only once it sits exactly on a tile.
            if (unit.getMainType() == 4 && !unit.isDead()) {
                // ceil(v) == v holds only for whole numbers, so a render position of (3.0, 7.0)
                // passes and (3.2, 7.0) waits until the move animation lands.
                if (Math.ceil(unit.getRenderPosition().x) == unit.getRenderPosition().x && Math.ceil(unit.getRenderPosition().y) == unit.getRenderPosition().y) {
                    int terrain = tileHelper.getTerrainAtTile((int) unit.getRenderPosition().x, (int) unit.getRenderPosition().y);
                    if (terrain == 12) {
                        // The code takes the replacement as the last element of the list, so it
                        // relies on changeToLandUnit appending the new unit.
                        unit.changeToLandUnit(gameState, level.getUnits());
                        Unit newUnit = level.getUnits().get(level.getUnits().size() - 1);
                        gameState.gameWorld.lineOfSightManager.resetUnitAndCountryLOS(newUnit);
                        // The landed unit has no attacks, abilities or movement points left for
                        // the current turn.
                        newUnit.setAttacksPerTurnRemaining(0);
                        newUnit.setCanUseAbilities(false);
                        newUnit.setMp(0);
                        int deadTroopShipID = unit.getId();
                        // If the troopship was selected, the selection moves to its replacement so
                        // it does not point at a removed ID.
                        if (unitSelectionLogic.getSelectedUnitID() == deadTroopShipID) {
                            unitSelectionLogic.setSelectedUnit(newUnit);
                        }
                        //go through elements in the array find the troopship and delete it

                        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
                            Unit unitTmp = gameState.gameWorld.level.getUnits().get(i);
                            if (unitTmp.getId() == deadTroopShipID) {
                                // The troopship is removed by ID rather than by reference, and the
                                // search stops at the first match.
                                gameState.gameWorld.level.getUnits().remove(i);
                                break;
                            }
                        }
                        // Stops the outer loop, because the unit list has just been changed under
                        // its iterator; at most one troopship converts per update call.
                        break;
                    }
                }
            }
        }
        // All units count as moved when no living, non-sentry unit of the current country has
        // movement points left. An empty list, or one with no such units, leaves this true.
        boolean allUnitsMoved = true;
        for (Unit unit : gameState.gameWorld.level.getUnits()) {
            if (!unit.isDead())
                if (unit.getMp() > 0 && !unit.getSentry())
                    if (unit.getCountry() == turnManager.getCurrCountry())
                        allUnitsMoved = false;
        }

        // Hidden first, then shown if any living, non-sentry unit of the current country has
        // morale state 2 and can still use abilities.
        gameState.gameStateStage.nextRoutedUnitButton.setVisible(false);
        for (Unit unit : gameState.gameWorld.level.getUnits()) {
            if (!unit.isDead()) {
                if (unit.getMoraleState() == 2)
                    if (!unit.getSentry())
                        if (unit.getCountry() == turnManager.getCurrCountry())
                            if (unit.getCanUseAbilities())
                                gameState.gameStateStage.nextRoutedUnitButton.setVisible(true);
            }
        }

        // With everything moved, the next-unit button is disabled, and the menu and next-turn
        // buttons follow colour.disorderAlpha, switching between red and normal styles on
        // successive calls.
        if (allUnitsMoved) {
            if (!gameState.gameStateStage.nextUnitButton.isDisabled())
                gameState.gameStateStage.nextUnitButton.setDisabled(true);
            if (colour.disorderAlpha) {
                // Each style is set only when it differs, so repeated calls make no change once
                // the style is in place.
                if (gameState.gameStateStage.menuButton.getStyle() != Assets.menuRedButtonStyle) {
                    gameState.gameStateStage.menuButton.setStyle(Assets.menuRedButtonStyle);
                }
                if (gameState.gameStateStageMenu.nextTurnButton.getStyle() != Assets.textButtonStyleRed) {
                    gameState.gameStateStageMenu.nextTurnButton.setStyle(Assets.textButtonStyleRed);
                }
            } else {
                if (gameState.gameStateStage.menuButton.getStyle() != Assets.menuButtonStyle) {
                    gameState.gameStateStage.menuButton.setStyle(Assets.menuButtonStyle);
                }
                if (gameState.gameStateStageMenu.nextTurnButton.getStyle() != Assets.textButtonStyle) {
                    gameState.gameStateStageMenu.nextTurnButton.setStyle(Assets.textButtonStyle);
                }
            }
        } else {
            // Re-enabling also restores the next-unit style; the menu and next-turn buttons go
            // back to their normal styles.
            if (gameState.gameStateStage.nextUnitButton.isDisabled()) {
                gameState.gameStateStage.nextUnitButton.setDisabled(false);
                gameState.gameStateStage.nextUnitButton.setStyle(Assets.nextUnitButtonStyle);
            }
            if (gameState.gameStateStage.menuButton.getStyle() != Assets.menuButtonStyle) {
                gameState.gameStateStage.menuButton.setStyle(Assets.menuButtonStyle);
            }
            if (gameState.gameStateStageMenu.nextTurnButton.getStyle() != Assets.textButtonStyle) {
                gameState.gameStateStageMenu.nextTurnButton.setStyle(Assets.textButtonStyle);
            }
        }
    }

    /**
     * Each reinforcement tile gets a chance to create a unit for the current turn, but only while
     * its own tile is empty, so a blocked tile waits for a later call.
     */
    public void updateReinforcementTiles() {
        boolean newUnitCreated = false;
        List<ReinforcementTiles> tiles = gameState.gameWorld.level.getReinforcementTiles();
        // The size is read once, so the loop covers only the tiles present when it starts.
        int size = tiles.size();

        for (int i = 0; i < size; i++) {
            ReinforcementTiles reinforcementTile = tiles.get(i);

            int x = reinforcementTile.getX();
            int y = reinforcementTile.getY();
            if (tileHelper.isTileEmpty(x, y)) {
                if (reinforcementTile.createUnit(gameState, level.getUnits(), getTurnManager().getCurrTurn())) {
                    newUnitCreated = true;
                }
            }

        }

        // Troopships are rebuilt once after the loop, and only if at least one unit was created.
        if (newUnitCreated) {
            Unit.createTroopShips(gameState, level.getUnits());
        }
    }

    /**
     * Moves a unit's render position one step toward the next point of its render path. Any
     * overshoot past that point is carried on toward the following point, so the speed stays
     * steady across corners.
     */
    void updateUnitRenderPosition(Unit unit) {
        int point;
        Vector2 renderPos;
        Vector2 nextPos;
        float renderMoveSpeed;
        float distanceTooFar = 0;

        // The previous render position is recorded before any change, including for units that are
        // not animating.
        unit.getLastRenderPosition().x = unit.getRenderPosition().x;
        unit.getLastRenderPosition().y = unit.getRenderPosition().y;

        if (unit.moveRendering) {
            point = unit.currPointOnPathToDest;

            renderPos = unit.getRenderPosition();
            nextPos = unit.getRenderPathToDestination().get(point);

            // The AI fast-forward speed applies only on a non-human country's turn. Any unit
            // hidden from the current player moves at 1.0, which overrides both other speeds.
            renderMoveSpeed = UNIT_RENDER_MOVE_SPEED;
            //speed up while the AI's turn is fast-forwarded
            if (Settings.fastForwardAIEnabled) {
                if (!Settings.isHumanCountry(gameState.gameWorld.getTurnManager().getCurrCountry(), gameState.gameWorld.level)) {
                    renderMoveSpeed = UNIT_RENDER_MOVE_SPEED_FAST_FORWARD_AI;
                }
            }

            if (!lineOfSightManager.isUnitVisibleToCurrentPlayerForRender(unit)) {
                renderMoveSpeed = UNIT_RENDER_MOVE_SPEED_FAST_INVISIBLE_AI;
            }

            // Example: moving left at 0.2 from x = 5.1 toward 5.0 gives 4.9, an overshoot of 0.1,
            // so x snaps to 5.0 and distanceTooFar becomes 0.1.
            if (nextPos.x < renderPos.x) { //go left
                unit.setRenderPosition(renderPos.x - renderMoveSpeed, renderPos.y);
                // These checks read renderPos after setRenderPosition, so they see the moved
                // position only when getRenderPosition returns the vector that setRenderPosition
                // updates.
                if (nextPos.x >= renderPos.x) {
                    distanceTooFar = nextPos.x - renderPos.x;
                    unit.setRenderPosition(nextPos.x, renderPos.y);
                }
            }
            if (nextPos.x > renderPos.x) { //go right
                unit.setRenderPosition(renderPos.x + renderMoveSpeed, renderPos.y);
                if (nextPos.x <= renderPos.x) {
                    distanceTooFar = renderPos.x - nextPos.x;
                    unit.setRenderPosition(nextPos.x, renderPos.y);
                }
            }
            if (nextPos.y < renderPos.y) { //go down
                unit.setRenderPosition(renderPos.x, renderPos.y - renderMoveSpeed);
                if (nextPos.y >= renderPos.y) {
                    distanceTooFar = nextPos.y - renderPos.y;
                    unit.setRenderPosition(renderPos.x, nextPos.y);
                }
            }
            if (nextPos.y > renderPos.y) { //go up
                unit.setRenderPosition(renderPos.x, renderPos.y + renderMoveSpeed);
                if (nextPos.y <= renderPos.y) {
                    distanceTooFar = renderPos.y - nextPos.y;
                    unit.setRenderPosition(renderPos.x, nextPos.y);
                }
            }
            //at the destination: stop move rendering and reset the path point
            if (unit.getPosition().x == renderPos.x && unit.getPosition().y == renderPos.y) {
                unit.moveRendering = false;
                unit.currPointOnPathToDest = 0;
            } else {
                //if reached the next coord, go to that next coord.
                if (nextPos.x == renderPos.x && nextPos.y == renderPos.y) {
                    //is there another point we can use?
                    if ((unit.currPointOnPathToDest + 1) < unit.getRenderPathToDestination().size()) {
                        unit.currPointOnPathToDest++;
                    }
                }
            }

            //the last point may step us past the start or end. Now we have another path point we can use. Add onto it the distanceTooFar we went before
            if (unit.moveRendering) {
                // The leftover distance is applied only while still animating, and toward the
                // newly chosen path point. Any second overshoot is snapped to that point and then
                // dropped.
                if (distanceTooFar != 0) {
                    nextPos = unit.getRenderPathToDestination().get(unit.currPointOnPathToDest); //next path point a second time
                    if (nextPos.x < renderPos.x) { //go left
                        unit.setRenderPosition(renderPos.x - distanceTooFar, renderPos.y);
                        if (nextPos.x >= renderPos.x)
                            unit.setRenderPosition(nextPos.x, renderPos.y);
                    }
                    if (nextPos.x > renderPos.x) { //go right
                        unit.setRenderPosition(renderPos.x + distanceTooFar, renderPos.y);
                        if (nextPos.x <= renderPos.x)
                            unit.setRenderPosition(nextPos.x, renderPos.y);
                    }
                    if (nextPos.y < renderPos.y) { //go down
                        unit.setRenderPosition(renderPos.x, renderPos.y - distanceTooFar);
                        if (nextPos.y >= renderPos.y)
                            unit.setRenderPosition(renderPos.x, nextPos.y);
                    }
                    if (nextPos.y > renderPos.y) { //go up
                        unit.setRenderPosition(renderPos.x, renderPos.y + distanceTooFar);
                        if (nextPos.y <= renderPos.y)
                            unit.setRenderPosition(renderPos.x, nextPos.y);
                    }
                }
            }
        } //end if moveRendering
    }

    public void newPlayerTurnSave() {
    }

    public TurnManager getTurnManager() {
        return turnManager;
    }

    /**
     * Frees the TiledMap and the renderer loaded in setup; libGDX does not release these on
     * garbage collection, so dispose must run once the battle ends.
     */
    public void dispose() {
        map.dispose();
        tileRenderer.dispose();
    }
}
