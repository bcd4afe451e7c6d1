/*
 * Tracks a sandbox force's point budget and its list of chosen unit ids, and counts how many
 * infantry, warship and aircraft units a side may field from the chosen scenario's map.
 * setPointsStart sets the budget and refills pointsLeft, which the add and reduce methods then
 * move up or down. setForceLimits reads the scenario index and the country-switch flag from
 * menuState's sandbox options, loads that scenario's .tmx map, counts the objects on the side's
 * sandbox layer, and disposes the map.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.brarorio.game.AssetsUserMaps;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.settings.Settings;

import java.util.ArrayList;

public class SandboxUnitList {
    /**
     * Budget granted at the start; pointsLeft is the running balance measured against it.
     */
    int pointsStart = 0;
    int pointsLeft = 0;
    public int basicUnitsLimit=0;
    public int shipUnitsLimit=0;
    public int airUnitsLimit=0;

    MenuState menuState;
    ArrayList<Integer> chosenUnitXmlIdsList;
    SandboxUnitList(MenuState menuState) {
        this.menuState = menuState;
        chosenUnitXmlIdsList = new ArrayList<Integer>();
    }

    public void addUnitXmlIdToList(){
        //not using this at the moment
    }

    public ArrayList<Integer> getChosenUnitXmlIdsList() {
        return chosenUnitXmlIdsList;
    }

    public int getPointsStart() {
        return pointsStart;
    }

    /**
     * Also refills pointsLeft, so calling this again throws away any points already spent or
     * added.
     */
    public void setPointsStart(int pointsStart) {
        this.pointsStart = pointsStart;
        pointsLeft = this.pointsStart;
    }

    public int getPointsLeft() {
        return pointsLeft;
    }

    /**
     * There is no bounds check, so the balance can go above pointsStart.
     */
    public void addToPointsLeft(int points) {
       pointsLeft = pointsLeft + points;
    }

    /**
     * There is no bounds check either, so pointsLeft can go negative when a cost exceeds the
     * balance.
     */
    public void reducePointsLeft(int points) {
        pointsLeft = pointsLeft - points;
    }

    public int size(){
        return chosenUnitXmlIdsList.size();
    }

    public void setForceLimits(int side){
        // All three limits are zeroed first, so repeated calls recount rather than add to the
        // previous totals.
        basicUnitsLimit=0;
        shipUnitsLimit=0;
        airUnitsLimit=0;

        // The scenario name is the entry in the current campaign's sandbox level order at the
        // scenario index chosen in the sandbox options.
        String sandboxScenarioName = GameJP.getLevelsThisGame(Settings.campaign).getSandboxLevelOrder()[menuState.menuState_OptionsChosenSandbox.getScenarioIndex()];

        boolean switchCountries = menuState.menuState_OptionsChosenSandbox.isCountriesSwitched();

        TiledMap tiledMap;
        // The custom-maps folder is tried first; any exception there falls back to the bundled
        // maps/sandbox folder, and that second load has no handler of its own.
        try {
            tiledMap = new TmxMapLoader().load(AssetsUserMaps.PATH_TO_CUSTOM_MAPS + sandboxScenarioName + ".tmx");

        } catch (Exception e){
            tiledMap = new TmxMapLoader().load("maps/sandbox/" + sandboxScenarioName + ".tmx");
        }
        // With countries not switched, side 1 reads Sandbox A and every other side reads B;
        // switched, side 1 reads B and others read A (for example, side 2 switched gives A).
        String layerName = "Sandbox B";

        // switching countries swaps which side reads which sandbox layer
        if (switchCountries) {
            if (side != 1) {
                layerName = "Sandbox A";
            }
        } else {
            if (side == 1) {
                layerName = "Sandbox A";
            }
        }

        for (int i = 0; i < tiledMap.getLayers().get(layerName).getObjects().getCount(); i++) {
            MapObject object = tiledMap.getLayers().get(layerName).getObjects().get(i);
            // Only named objects are counted, and each must carry a "type" property; types other
            // than the three listed add to no limit.
            if (object.getName() != null) {
                if (object.getProperties().get("type").toString().contentEquals("Infantry")) {
                    basicUnitsLimit++;
                }
                if (object.getProperties().get("type").toString().contentEquals("Warship")) {
                    shipUnitsLimit++;
                }
                if (object.getProperties().get("type").toString().contentEquals("Aircraft")) {
                    airUnitsLimit++;
                }
            }
        }
        // The map is only needed for counting, so it is released here while the limits stay in the
        // fields.
        tiledMap.dispose();
    }
}
