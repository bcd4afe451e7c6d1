package com.brarorio.pixelsoldiers.reference.tutorials;

import com.brarorio.pixelsoldiers.settings.SettingsTutorialsRead;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.xml.TutorialXml;

/**
 * Handles the triggers for sending tutorials to the user, such as 'first time you see a certain type of unit' etc.
 * To add a new trigger locate the relevant type of unit or event, add the SettingsReadTutorial.unread in there
 * and then trigger the message using the triggerTutorial method in this class at the end of that method.
 */

public class TutorialTriggers {

    /**
     * Trigger a tutorial if it is unread. Returns true if it was opened.
     */
    public static boolean trigger(GameState gameState, int key){
        // Each tutorial opens only once; the read flag is saved at once so it stays read after a
        // restart.
        boolean unread = SettingsTutorialsRead.isUnread(key);
        if (!unread){
            return false;
        }
        TutorialXml xml = TutorialXml.getTutorialFromKey(key);
        // An unknown key stays unread and returns false.
        if (xml != null){
            TutorialLogic.openTutorialFromTrigger(xml, gameState);
            // Marked read only after it opens, so a missing xml entry does not hide it.
            SettingsTutorialsRead.setRead(key);
            SettingsTutorialsRead.save();
            return true;
        }

        return false;

    }

    /**
     * Shows at most one unit tutorial per selection; each check returns once a tutorial opens.
     */
    public static void newUnitSelectedByPlayerTrigger(GameState gameState, Unit unit) {
        if (unit == null){
            return;
        }
        int mainType = unit.getMainType();

        // Triggers about unit types. Main types 3 and 4 are ships.
        if (mainType == 3 || mainType == 4){
            boolean success = trigger(gameState, TutorialKeys.TUTORIAL_SHIP);
            if (success){
                return;
            }
        }

        if (unit.isLeaderAttached()){
            boolean success = trigger(gameState, TutorialKeys.TUTORIAL_LEADERSHIP);
            if (success){
                return;
            }
            // LEADER_MOVE can only follow once LEADERSHIP is read, since a successful LEADERSHIP
            // returns first.
            success = trigger(gameState, TutorialKeys.TUTORIAL_LEADER_MOVE);
            if (success){
                return;
            }
        }

        // Main type 0 is infantry.
        if (mainType == 0){
            boolean success = trigger(gameState, TutorialKeys.TUTORIAL_INF_WEAPON);
            if (success){
                return;
            }

            // Formation 1 gets the skirmisher tutorial only after the weapon tutorial is read.
            if (unit.getFormation() == 1){
                success = trigger(gameState, TutorialKeys.TUTORIAL_SKIRMISHER);
                if (success){
                    return;
                }
            }
        }

        // Main type 2 is artillery.
        if (mainType == 2) {
            boolean success = trigger(gameState, TutorialKeys.TUTORIAL_ARTILLERY_TYPES);
            if (success){
                return;
            }
        }

        // Position is cast to int to give the tile coordinates.
        boolean trench = gameState.gameWorld.tileHelper.isTrenchHere((int)unit.getPosition().x, (int)unit.getPosition().y);
        if (trench) {
            trigger(gameState, TutorialKeys.TUTORIAL_TRENCH);
        }

    }

    /**
     * Tutorial triggers that are checked at the start of a turn.
     */
    public static void startOfTurnTrigger(GameState gameState) {
        // Up to three tutorials per turn start; each opened one after the first is queued behind
        // the one shown.
        for (int i = 0; i < TurnStartTriggers.MAX_TRIGGERS_PER_TURN_START; i++){
            TurnStartTriggers.triggerNextUnreadHumanStartOfTurnTutorial(gameState);
        }
    }
}
