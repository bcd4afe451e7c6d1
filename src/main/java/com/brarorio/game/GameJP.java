/*
 * Acts as the libGDX application object and as a static registry for which of five game variants
 * is running. The constructor stores the chosen variant and platform handler in static fields and
 * builds the debug helper. create builds the StateManager, and render, resize, pause and dispose
 * forward to it. setupGame loads XML, country data, settings and the window mode in a fixed order.
 * The static helpers switch on the stored variant to pick level classes, sandbox lists and unit
 * display names.
 */
package com.brarorio.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.brarorio.desktop.DesktopWindow;
import com.brarorio.game.civilwar.LevelsBullrun;
import com.brarorio.game.civilwar.LevelsGettysburg;
import com.brarorio.game.greatwar.LevelsGreatWar;
import com.brarorio.game.napoleonic.LevelsWaterloo;
import com.brarorio.game.revolution.LevelsSaratoga;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.managers.DebugJP;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsControls;
import com.brarorio.pixelsoldiers.settings.SettingsTutorialsRead;
import com.brarorio.pixelsoldiers.state.StateManager;
import com.brarorio.pixelsoldiers.xml.GameXml;
import com.brarorio.pixelsoldiers.xml.UnitTypeXml;
import com.brarorio.pixelsoldiers.xml.UnitXml;

public class GameJP extends ApplicationAdapter {

    public static final int V_WIDTH = 1280;
    public static final int V_HEIGHT = 720;

    /**
     * Static so that Loggy and other code can reach it through getDebugJP; each construction of a
     * GameJP replaces it.
     */
    private static DebugJP debugJP;
    StateManager stateManager;

    private static PixelSoldiersGame pixelSoldiersGame;

    private static PlatformHandler platformHandler;
    private static DlcCodes dlcCodes;

    /**
     * Shared country data, set up inside setupGame after the game XML has been loaded.
     */
    public static Country COUNTRY = new Country();

    public enum PixelSoldiersGame{
        waterlooGame,
        bullRunGame,
        gettysburgGame,
        greatWarGame,
        saratogaGame
    }

    public static DebugJP getDebugJP(){ return debugJP; }

    /**
     * Sets the static variant and platform handler that setupGame and the static helpers below
     * read, so it must run before any of them.
     */
    public GameJP(PixelSoldiersGame pixelSoldiersGameChoice, PlatformHandler platformHandler){

        debugJP = new DebugJP(platformHandler);

        GameJP.pixelSoldiersGame = pixelSoldiersGameChoice;
        GameJP.platformHandler = platformHandler;
    }
    @Override
    public void create () {

        // The state manager exists only from this point on. resize checks it for null, but render,
        // pause and dispose assume create has already run.
        stateManager = new StateManager();
    }

    /**
     * Order matters here: the game XML is loaded before COUNTRY.setup and before the window title
     * is read from GameXml. dlcCodes must also be built before the in-app purchase check below
     * uses it.
     */
    public static void setupGame(){
        Assets.loadGameXml();
        COUNTRY.setup();
        Assets.loadXml();
        Gdx.graphics.setTitle(GameXml.getGameName());
        dlcCodes = new DlcCodes();
        // Settings are loaded before the fullscreen flag below is read.
        Settings.load();
        SettingsControls.load();
        SettingsTutorialsRead.load();
        if(Settings.fullscreenEnabled) {
            Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
            Gdx.graphics.setVSync(true);
        }else{
            // Windowed mode takes the desktop resolution reported by DesktopWindow, not V_WIDTH
            // and V_HEIGHT.
            Gdx.graphics.setWindowedMode(DesktopWindow.getDesktopResolutionWidth(), DesktopWindow.getDesktopResolutionHeight());
        }

        if(dlcCodes.hasInAppPurchasingInGame(pixelSoldiersGame)) platformHandler.setupInAppPurchases();

        // On desktop only, when the debug helper reports the DLC as paid, the purchase is added
        // directly instead of going through platformHandler.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop)
            if(getDebugJP().isDlcPaidForOnDesktop()) getDlcCodes().addInAppPurchaseToGameDEBUG();
    }

    @Override
    public void render() {
        stateManager.update();
    }

    @Override
    public void resize(int width, int height) {

        Loggy.Log("resize " + width + ", " + height);

        if(stateManager != null){
            stateManager.resize(width, height);
        }

    }

    @Override
    public void resume() {
        Loggy.Log("resume");
    }

    @Override
    public void pause() {
        Loggy.Log("Paused");
        // Settings and controls are saved on every pause, before the state manager is told of it.
        Settings.save();
        SettingsControls.save();
        stateManager.phonePause();
    }

    @Override
    public void dispose () {
        Assets.dispose();
        stateManager.dispose();
    }

    public static PixelSoldiersGame getPixelSoldiersGame(){
        return pixelSoldiersGame;
    }

    /**
     * Each variant maps to its own Level subclass. bullRunGame reaches the final else and gets
     * LevelsBullrun, and so does a null variant, since no comparison matches it.
     */
    public static Level getLevelsThisGame(int selectedLevel){
        if(GameJP.getPixelSoldiersGame() == GameJP.PixelSoldiersGame.gettysburgGame)
            return new LevelsGettysburg(selectedLevel);
        else if(GameJP.getPixelSoldiersGame() == GameJP.PixelSoldiersGame.greatWarGame)
            return new LevelsGreatWar(selectedLevel);
        else if(GameJP.getPixelSoldiersGame() == GameJP.PixelSoldiersGame.waterlooGame)
            return new LevelsWaterloo(selectedLevel);
        else if(GameJP.getPixelSoldiersGame() == GameJP.PixelSoldiersGame.saratogaGame)
            return new LevelsSaratoga(selectedLevel);
        else
            return new LevelsBullrun(selectedLevel);
    }

    /**
     * Unlike getLevelsThisGame, bullRunGame has its own branch here. The final else, which returns
     * the Gettysburg order, is reached only when no variant matches, such as a null variant.
     */
    public static String[] getSandboxLevelListThisGame(){
        if(GameJP.getPixelSoldiersGame() == GameJP.PixelSoldiersGame.gettysburgGame)
            return LevelsGettysburg.getSandboxOrder();
        else if(GameJP.getPixelSoldiersGame() == GameJP.PixelSoldiersGame.greatWarGame)
            return LevelsGreatWar.getSandboxOrder();
        else if(GameJP.getPixelSoldiersGame() == GameJP.PixelSoldiersGame.waterlooGame)
            return LevelsWaterloo.getSandboxOrder();
        else if(GameJP.getPixelSoldiersGame() == GameJP.PixelSoldiersGame.saratogaGame)
            return LevelsSaratoga.getSandboxOrder();
        else if(GameJP.getPixelSoldiersGame() == GameJP.PixelSoldiersGame.bullRunGame)
            return LevelsBullrun.getSandboxOrder();
        else
            return LevelsGettysburg.getSandboxOrder();
    }

    public static PlatformHandler getPlatformHandler(){
        return platformHandler;
    }

    public static String getSettingsKey(){

        return GameXml.getSettingsKey();
    }

    /**
     * Builds the name shown for a unit from its XML fields. Saratoga and Waterloo keep unitName as
     * it is. Great War appends unitTypeString unless mainType is 4. Bull Run and Gettysburg use
     * unitTypeString alone for mainType 2 and unitName alone for mainType 3. Otherwise they use
     * unitName followed by the weapon string in parentheses: a unit named X with mainType 1
     * becomes "X (w)", where w is the string UnitTypeXml gives for its unitTypeInt.
     */
    public static String getUnitDisplayName(UnitXml unitXml){
        String unitNameDisplay = unitXml.unitName;
        switch(GameJP.getPixelSoldiersGame()){
            case saratogaGame:
            case waterlooGame:
                break;
            case greatWarGame:
                if(unitXml.mainType != 4){
                    unitNameDisplay = unitXml.unitName + " " + unitXml.unitTypeString;
                }
                break;
            case bullRunGame:
            case gettysburgGame:
                if(unitXml.mainType == 2){
                    unitNameDisplay = unitXml.unitTypeString;
                }else {
                    if(unitXml.mainType == 3) {
                        unitNameDisplay = unitXml.unitName;
                    }else {
                        unitNameDisplay = unitXml.unitName + " (" + UnitTypeXml.getWeaponStringFromType(unitXml.unitTypeInt) + ")";
                    }
                }
                break;
        }
        return unitNameDisplay;
    }

    public static DlcCodes getDlcCodes() {
        return dlcCodes;
    }


}
