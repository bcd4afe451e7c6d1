/*
 * Builds and drives one battle. setup() picks the level source from the game mode and builds the
 * level, then creates every gameplay subsystem against the shared GameState. It then restores a
 * mid-level save and saved leaders if present, and prepares line of sight last. update(delta) is
 * then called each frame and runs those subsystems in a fixed order: line of sight and render
 * positions, removal of broken or zero-HP units, combat, leaders, casualties and camera, and
 * finally troopship conversion, gun smoke and sprite flipping. This class itself reads several of
 * its fields back through gameState.gameWorld.
 */
package com.brarorio.pixelsoldiers.gameworld;

import com.brarorio.game.Assets;
import com.brarorio.game.AssetsAmbience;
import com.brarorio.game.GameJP;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.ai_new.GameWorldLiaisonOfficer;
import com.brarorio.pixelsoldiers.ai_new.lieutenantlogic.LieutenantLogicManager;
import com.brarorio.pixelsoldiers.entities.CasualtyTile;
import com.brarorio.pixelsoldiers.entities.ExplosionTile;
import com.brarorio.pixelsoldiers.entities.ReinforcementTiles;
import com.brarorio.pixelsoldiers.entities.TrenchTile;
import com.brarorio.pixelsoldiers.entities.breach.BreachTile;
import com.brarorio.pixelsoldiers.leadership.LeaderShipActions;
import com.brarorio.pixelsoldiers.leadership.LeaderShipPoints;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.level.SandboxLevel;
import com.brarorio.pixelsoldiers.logic.AttackLogic;
import com.brarorio.pixelsoldiers.logic.AttackSetup;
import com.brarorio.pixelsoldiers.logic.CasualtiesLogic;
import com.brarorio.pixelsoldiers.logic.DeploymentLogic;
import com.brarorio.pixelsoldiers.logic.GunSmokeLogic;
import com.brarorio.pixelsoldiers.logic.Reinforcements;
import com.brarorio.pixelsoldiers.logic.RoutingMovesLogic;
import com.brarorio.pixelsoldiers.logic.SpeechBubble;
import com.brarorio.pixelsoldiers.logic.UnitSelectionLogic;
import com.brarorio.pixelsoldiers.logic.lineofsight.LineOfSightManager;
import com.brarorio.pixelsoldiers.logic.movement.MovementLogic;
import com.brarorio.pixelsoldiers.logic.turn.TurnManager;
import com.brarorio.pixelsoldiers.reference.colour.Colour;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.settings.SettingsLeaderSave;
import com.brarorio.pixelsoldiers.settings.SettingsLevelSave;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.message.MsgBox;
import com.brarorio.pixelsoldiers.testarea.tiles.tiled.TiledMapProcessor;
import com.brarorio.pixelsoldiers.tiles.TileHelper;
import com.brarorio.pixelsoldiers.unit.TroopShip;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.xml.LeaderNameXml;

import java.util.ArrayList;
import java.util.List;

public class GameWorld {

    public Level level;
    public Colour colour;
    public UnitSelectionLogic unitSelectionLogic;
    public MovementLogic movementLogic;
    public DeploymentLogic deploymentLogic;
    public AttackSetup attackSetup;
    public AttackLogic attackLogic;
    public CasualtiesLogic casualtiesLogic;
    public GameWorldLiaisonOfficer gameWorldLiaisonOfficer;
    private TurnManager turnManager;
    public LieutenantLogicManager lieutenantLogicManager;
    public LineOfSightManager lineOfSightManager;
    public Reinforcements reinforcements;
    public LeaderShipPoints leaderShipPoints;
    public LeaderShipActions leaderShipActions;
    public RoutingMovesLogic routingMovesLogic;
    public ArrayList<CasualtyTile> casualtryTiles;
    public TileHelper tileHelper;
    public ArrayList<TrenchTile> trenchTiles;
    public ArrayList<BreachTile> breachTiles;
    public ExplosionTile explosionTile;
    private GameState gameState;
    public TiledMapProcessor tiledMapProcessor;
    private KillBrokeUnits killBrokeUnits;

    /**
     * Only stores the shared state; every other field stays null until setup() runs, so setup()
     * must come before update(), updateReinforcementTiles() and dispose().
     */
    public GameWorld(GameState gameState) {
        this.gameState = gameState;
    }


    /**
     * Mode 1 reads the level name from the campaign save settings; every other mode, sandbox mode
     * 2 included, reads it from the skirmish save settings.
     */
    private String getLevelNameString() {
        String levelName = null;
        if (Settings.getGameMode() != 1) {
            levelName = SettingsSkirmishSave.levelName;
        } else {
            levelName = SettingsCampaignSave.levelName;
        }
        return levelName;
    }

    private void buildLevel() {
        // tileHelper is created first and assigned through gameState.gameWorld, so setup() can
        // query it afterwards for the sea-map check.
        gameState.gameWorld.tileHelper = new TileHelper(gameState);
        // Mode 2 builds a SandboxLevel from the turn count chosen on the sandbox options menu and
        // the two skirmish player countries; any other mode takes the level for the current
        // campaign from GameJP.
        if(Settings.getGameMode() == 2) {
            level = new SandboxLevel();
            level.buildSandbox(gameState, getLevelNameString(), gameState.getStateManager().menuState.menuState_OptionsChosenSandbox.getNumTurnsChosen(),
                    SettingsSkirmishSave.playerCountry, SettingsSkirmishSave.playerCountry_2);
        } else {
            level = GameJP.getLevelsThisGame(Settings.campaign);
            level.build(gameState, getLevelNameString());
        }

        // Runs after either branch, once the level and its units exist.
        level.placeLeadersRandomlyIfNoLeadersInLevel();
    }

    /**
     * Order matters: buildLevel() must come before anything that reads level or tileHelper, such
     * as the unit HP loop, DeploymentLogic's country count and the sea-map check.
     */
    public void setup() {
        // Assets are reloaded only when the debug flag is set and the platform reports that
        // packing succeeded; the && keeps packing from running at all when the flag is off.
        if (GameJP.getDebugJP().isPackDesktopTexturesOnDesktopLevelReload() && GameJP.getPlatformHandler().packDesktopTextures()) {
            Assets.loadAll();
        }
        if (GameJP.getDebugJP().isRebuildXmlOnDesktopLevelReload()) {
            GameJP.getPlatformHandler().rebuildXmlFilesOnly();
        }
        LeaderNameXml.randomiseListForNewGame();
        tiledMapProcessor = new TiledMapProcessor(getLevelNameString());

        // Trench and breach lists and the explosion tile are created fresh before the level is
        // built, so each setup starts with none.
        trenchTiles = new ArrayList<TrenchTile>();
        breachTiles = new ArrayList<BreachTile>();
        explosionTile = new ExplosionTile(gameState);

        buildLevel();
        level.setVictoryLocationsToOriginalOwners();
        List<Unit> units = level.getUnits();
        // Each unit's HP per sprite is derived from the level scale, so this loop depends on
        // buildLevel() having run.
        for (int i = 0; i < units.size(); i++) {
            units.get(i).setHpPerSprite(level.getScale());
        }

        colour = new Colour(); // all colour logic
        unitSelectionLogic = new UnitSelectionLogic(gameState);
        movementLogic = new MovementLogic(gameState);
        // Needs the level's country count, which only exists after buildLevel().
        deploymentLogic = new DeploymentLogic(gameState, gameState.gameWorld.level.getLevelCountries().getNumCountries());
        attackSetup = new AttackSetup(gameState);
        attackLogic = new AttackLogic(gameState);
        casualtiesLogic = new CasualtiesLogic(gameState);
        turnManager = new TurnManager(gameState);
        gameWorldLiaisonOfficer = new GameWorldLiaisonOfficer(gameState);
        lieutenantLogicManager = new LieutenantLogicManager(gameState);
        lineOfSightManager = new LineOfSightManager(gameState);
        reinforcements = new Reinforcements(gameState);
        leaderShipPoints = new LeaderShipPoints(gameState);
        leaderShipActions = new LeaderShipActions(gameState);
        routingMovesLogic = new RoutingMovesLogic(gameState);
        casualtryTiles = new ArrayList<CasualtyTile>();
        // Sea ambience plays only when the tile helper reports a sea map.
        if (tileHelper.isSeaMap()) {
            AssetsAmbience.playSeaAmbience();
        }
        killBrokeUnits = new KillBrokeUnits(gameState);

        // Commanders are created before leadership points and actions are set up.
        gameWorldLiaisonOfficer.orderCreateCommanders();

        leaderShipPoints.setup();
        leaderShipActions.setup();

        // Same mode split as getLevelNameString(): mode 1 uses the campaign flag, every other mode
        // the skirmish flag.
        boolean midlevelsave = false;
        if (Settings.getGameMode() != 1) {
            midlevelsave = SettingsSkirmishSave.isMidLevelSave;
        } else {
            midlevelsave = SettingsCampaignSave.isMidLevelSave;
        }
        if (midlevelsave) {
            // On failure the player is told and the mode's mid-level flag is cleared so the saved
            // battle is not retried; the local midlevelsave stays true and is still passed to the
            // leader loading below.
            if (!SettingsLevelSave.loadLevel(gameState, Settings.playerCurrentCountry)) {
                gameState.getStateManager().createNewMessageBox(new MsgBox("Can't load the save file for the battle you were playing. You will need to restart the battle. I apologise for the inconvenience."));
                if (Settings.getGameMode() != 1) {
                    SettingsSkirmishSave.isMidLevelSave = false;
                } else {
                    SettingsCampaignSave.isMidLevelSave = false;
                }
            } else {
                // Units restored onto sea tiles are turned into troopships straight after a
                // successful load.
                TroopShip.convertToTroopshipsIfAnyUnitsOnSea(gameState);
            }

        }

        // after loading may need to load leaders if saved files
        if (SettingsLeaderSave.getNumSavedLeaders(Settings.playerCurrentCountry) > 0) {
            // The three leader steps run in this order: gather units that have a leader attached
            // into a temporary list, load the saved leaders, then place them back at those units.
            level.getLeaderCollection().createTempUnitListToHoldUnitsThatHaveALeaderAttached(midlevelsave);
            SettingsLeaderSave.loadLeaders(gameState, Settings.playerCurrentCountry, midlevelsave);
            level.getLeaderCollection().placeLeadersAtUnitsInTheTempList(midlevelsave);
        }

        // Line of sight is prepared last, once units and leaders are in their starting positions.
        lineOfSightManager.setup();
        Loggy.Log("GW setup DONE");
    }


    /**
     * Dead units are skipped. Render speed depends on whether the current player should see the
     * unit, whether fast-forward is on while a non-human country has the turn, and whether anyone
     * is still deploying; the unit then advances its render position.
     */
    private void updateUnitsRenderPositions() {

        List<Unit> units = gameState.gameWorld.level.getUnits();
        for (int i = 0; i < units.size(); i++) {
            Unit unit = units.get(i);
            if (!unit.isDead()) {
                boolean renderThisUnit = lineOfSightManager.isShouldRenderThisUnitForCurrentPlayer(unit);
                boolean fast = (Settings.fastForwardAIEnabled && !Settings.isHumanCountry(gameState.gameWorld.getTurnManager().getCurrCountry(), gameState.gameWorld.level));
                boolean isAnyPlayerDeploying = deploymentLogic.isAnyPlayerDeploying();
                unit.renderPositionUpdater.setRenderSpeed(renderThisUnit, fast, isAnyPlayerDeploying);
                unit.renderPositionUpdater.updateUnitRenderPosition();
            }
        }
    }


    /**
     * Line of sight is refreshed before render positions so the visibility used for render speed
     * is current; broken units are checked after render positions move, because KillBrokeUnits
     * reads render positions.
     */
    public void update(double delta) {
        lineOfSightManager.updateFromGameWorld();

        updateUnitsRenderPositions();

        killBrokeUnits.kill();
        attackLogic.update(delta);
        level.getLeaderCollection().update();
        casualtiesLogic.update();
        gameState.gameStateRender.centreCamHelper.updateLogic();
        SpeechBubble.update(gameState.gameWorld.level.getUnits());
        explosionTile.update(delta);
        colour.update();

        // Units on sea become troopships only while someone is deploying, but troopships on land
        // are converted back every frame.
        if (deploymentLogic.isAnyPlayerDeploying()) {
            TroopShip.convertToTroopshipsIfAnyUnitsOnSea(gameState);
        }
        TroopShip.convertToLandUnitsIfAnyTroopshipsOnLand(gameState);
        GunSmokeLogic.updateGunSmoke(level.getUnits());
        // Runs last, after this frame's render positions have been updated.
        flipBigSpritesIfRenderPositionChanged();

    }

    /**
     * Covers every unit in the list, dead ones included, unlike the render-position update.
     */
    private void flipBigSpritesIfRenderPositionChanged() {
        List<Unit> units = gameState.gameWorld.level.getUnits();
        int len = units.size();
        for(int u=0; u<len; u++) {
            units.get(u).sprites.flipBigSpritesIfRenderPositionChanged();
        }
    }

    /**
     * Only reinforcement tiles whose tile is empty may spawn; createUnit gets the current turn and
     * reports whether it added a unit. Sea conversion runs once afterwards, and only if at least
     * one unit was created.
     */
    public void updateReinforcementTiles() {
        List<ReinforcementTiles> rts = gameState.gameWorld.level.getReinforcementTiles();
        int numTiles = rts.size();
        boolean reinforcementsCreated = false;
        for (int i = 0; i < numTiles; i++) {
            ReinforcementTiles nextTile = rts.get(i);
            int x = nextTile.getX();
            int y = nextTile.getY();
            if (tileHelper.isTileEmpty(x, y)) {
                List<Unit> units = level.getUnits();
                if (nextTile.createUnit(gameState, units, getTurnManager().getCurrTurn())) {
                    reinforcementsCreated = true;
                }
            }
        }
        if (reinforcementsCreated) {
            TroopShip.convertToTroopshipsIfAnyUnitsOnSea(gameState);
        }
    }

    public void newPlayerTurnSave() {
    }

    public TurnManager getTurnManager() {
        return turnManager;
    }

    /**
     * Releases only the tiled map processor; the other subsystems are left as they are.
     */
    public void dispose() {
        tiledMapProcessor.dispose();
    }


}
