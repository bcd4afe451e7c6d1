/*
 * Finds the first tutorial, in the order TutorialXml lists them, that is still unread and whose
 * start-of-turn condition holds, and opens it. triggerStartOfTurnKey sends five keys to their own
 * condition checks. Every other key goes straight to TutorialTriggers.trigger, which opens the
 * tutorial only if it is unread and then marks it read. A check returns true only when a tutorial
 * was actually opened, and that ends the scan. Because an opened tutorial is marked read, each
 * repeated scan from TutorialTriggers.startOfTurnTrigger moves on to a later unread tutorial.
 */
package com.brarorio.pixelsoldiers.reference.tutorials;

import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.xml.TutorialXml;

import java.util.List;

class TurnStartTriggers {
    /**
     * This is how many scans run per turn start, so at most three tutorials open. The first one
     * sets the screen and switches to mode 9. Later ones are queued in TutorialLogic because the
     * mode is already 9.
     */
    static final int MAX_TRIGGERS_PER_TURN_START = 3;

    static void triggerNextUnreadHumanStartOfTurnTutorial(GameState gameState) {
        for (int i = 0; i < TutorialXml.getNumTutorials(); i++) {
            TutorialXml tutorial = TutorialXml.getTutorialFromIndex(i);
            int key = tutorial.getKey();
            // Stops at the first key whose trigger opened a tutorial, so at most one tutorial
            // opens per scan.
            if (TurnStartTriggers.triggerStartOfTurnKey(gameState, key)) {
                return;
            }
        }
    }

    private static boolean triggerStartOfTurnKey(GameState gameState, int key) {
        switch (key) {
            case TutorialKeys.TUTORIAL_REINFORCEMENTS:
                return reinforcementsTrigger(gameState);
            case TutorialKeys.TUTORIAL_SHIP:
                return shipTrigger(gameState);
            case TutorialKeys.TUTORIAL_AIR:
                return airTrigger(gameState);
            case TutorialKeys.TUTORIAL_NIGHT:
                return nightTrigger(gameState);
            case TutorialKeys.TUTORIAL_VICTORY_LOCATION_DIAMOND:
                return victoryDiamondTrigger(gameState);
            default:
                // Keys with no turn-start condition open whenever they are still unread.
                return TutorialTriggers.trigger(gameState, key);
        }
    }

    private static boolean reinforcementsTrigger(GameState gameState) {
        int currCountry = gameState.gameWorld.getTurnManager().getCurrCountry();
        List<Unit> units = gameState.gameWorld.level.getUnits();
        for (int i = 0; i < units.size(); i++) {
            Unit unit = units.get(i);

            if (unit.getCountry() != currCountry){
                continue;
            }
            if (!unit.isReinforcements()){
                continue;
            }

            // The first reinforcement unit of the current country settles the result. Checking
            // further units would not change it, because the outcome depends only on the key.
            boolean triggerSuccess = TutorialTriggers.trigger(gameState, TutorialKeys.TUTORIAL_REINFORCEMENTS);
            return triggerSuccess;
        }

        return false;
    }

    private static boolean airTrigger(GameState gameState) {
        int currCountry = gameState.gameWorld.getTurnManager().getCurrCountry();
        List<Unit> units = gameState.gameWorld.level.getAirUnits();
        for (int i = 0; i < units.size(); i++) {
            Unit unit = units.get(i);
            if (unit.getCountry() != currCountry) {
                continue;
            }
            return TutorialTriggers.trigger(gameState, TutorialKeys.TUTORIAL_AIR);
        }
        return false;
    }

    private static boolean shipTrigger(GameState gameState) {
        List<Unit> units = gameState.gameWorld.level.getUnits();
        for (int i = 0; i < units.size(); i++) {
            Unit unit = units.get(i);

            // Main types 3 and 4 are ships.
            int mainType = unit.getMainType();
            // There is no country check here, so any country's ship on the map is enough.
            if (mainType == 3 || mainType == 4) {
                boolean triggerSuccess = TutorialTriggers.trigger(gameState, TutorialKeys.TUTORIAL_SHIP);
                return triggerSuccess;
            }
        }
        return false;
    }

    private static boolean nightTrigger(GameState gameState) {
        if (gameState.gameWorld.getTurnManager().isNightTurn()) {
            return TutorialTriggers.trigger(gameState, TutorialKeys.TUTORIAL_NIGHT);
        }
        return false;
    }

    private static boolean victoryDiamondTrigger(GameState gameState) {
        // The tutorial needs at least one secondary victory location on the level.
        if (gameState.gameWorld.level.getVictoryLocationsSecondary().size() > 0) {
            return TutorialTriggers.trigger(gameState, TutorialKeys.TUTORIAL_VICTORY_LOCATION_DIAMOND);
        }
        return false;
    }
}
