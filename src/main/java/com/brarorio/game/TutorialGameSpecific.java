/*
 * Chooses which tutorial ids to show for the game that GameJP.getPixelSoldiersGame() reports, by
 * handing off to one of five inner per-game tables. Each public method switches on that game,
 * builds a fresh table object, and returns either the table's whole ORDER_ALL sequence or the ids
 * it lists for one scenario and turn. The tables keep no state between calls, so the methods can
 * be called in any order. The result depends only on the current game and the arguments.
 */
package com.brarorio.game;

public class TutorialGameSpecific {

    public int[] getOrderAll() {
        // Starts empty so that a game value matching none of the five cases yields a zero-length
        // array rather than null.
        int[] OrderAll = new int[0];

        switch (GameJP.getPixelSoldiersGame()) {
            case gettysburgGame:
                // A new table is built on every call, and ORDER_ALL is an instance field set up by
                // that construction, so the array returned is that fresh object's field.
                TutorialGettysburg tutorialGettysburg = new TutorialGettysburg();
                OrderAll = tutorialGettysburg.ORDER_ALL;
                break;
            case bullRunGame:
                TutorialBullrun tutorialBullrun = new TutorialBullrun();
                OrderAll = tutorialBullrun.ORDER_ALL;
                break;
            case greatWarGame:
                TutorialGreatwar tutorialGreatwar = new TutorialGreatwar();
                OrderAll = tutorialGreatwar.ORDER_ALL;
                break;
            case waterlooGame:
                TutorialWaterloo tutorialWaterloo = new TutorialWaterloo();
                OrderAll = tutorialWaterloo.ORDER_ALL;
                break;
            case saratogaGame:
                TutorialSaratoga tutorialSaratoga = new TutorialSaratoga();
                OrderAll = tutorialSaratoga.ORDER_ALL;
                break;
        }

        return OrderAll;
    }

    public int[] getScenarioTurnTutorials(int scenario, int turn) {

        // This empty default only covers a game value outside the switch, because the chosen
        // table's own result replaces it. Four of the five tables return null for scenario and
        // turn pairs they do not list, so callers must accept null as well as an empty array.
        int[] scenarioTutorials = new int[0];
        switch (GameJP.getPixelSoldiersGame()) {
            case gettysburgGame:
                TutorialGettysburg tutorialGettysburg = new TutorialGettysburg();
                scenarioTutorials = tutorialGettysburg.getScenarioTurnTutorials(scenario, turn);
                break;
            case bullRunGame:
                TutorialBullrun tutorialBullrun = new TutorialBullrun();
                scenarioTutorials = tutorialBullrun.getScenarioTurnTutorials(scenario, turn);
                break;
            case greatWarGame:
                TutorialGreatwar tutorialGreatwar = new TutorialGreatwar();
                scenarioTutorials = tutorialGreatwar.getScenarioTurnTutorials(scenario, turn);
                break;
            case waterlooGame:
                TutorialWaterloo tutorialWaterloo = new TutorialWaterloo();
                scenarioTutorials = tutorialWaterloo.getScenarioTurnTutorials(scenario, turn);
                break;
            case saratogaGame:
                TutorialSaratoga tutorialSaratoga = new TutorialSaratoga();
                scenarioTutorials = tutorialSaratoga.getScenarioTurnTutorials(scenario, turn);
                break;
        }

        return scenarioTutorials;
    }

    /**
     * Common shape of the five tables. Only the per-turn lookup is declared here; ORDER_ALL is a
     * field each class defines for itself and is reached through the concrete type.
     */
    public interface TutorialGameInterface {
        int[] getScenarioTurnTutorials(int scenario, int turn);
    }

    class TutorialBullrun implements TutorialGameInterface {

        /**
         * Full tutorial sequence for this game. It holds the same 17 ids as the per-turn lists
         * below combined, but in a different order: it starts 2, 6, while scenario 1 turn 1 gives
         * 2, 9.
         */
        int[] ORDER_ALL = {2, 6, 17, 18, 9, 10, 8, 5, 11, 3, 7, 13, 16, 15, 4, 12, 14};

        public int[] getScenarioTurnTutorials(int scenario, int turn) {
            // Unlike the other four tables, an unlisted pair such as scenario 1 turn 6 returns an
            // empty array here, not null.
            int[] ScenarioTutorials = new int[0];

            // The conditions are mutually exclusive, so at most one assignment runs. Only scenario
            // 1 turns 1 to 5 and turn 1 of scenarios 2 and 3 have entries.
            if (scenario == 1 && turn == 1) {
                ScenarioTutorials = new int[]{2, 9};
            }
            if (scenario == 1 && turn == 2) {
                ScenarioTutorials = new int[]{6, 10, 17, 18};
            }
            if (scenario == 1 && turn == 3) {
                ScenarioTutorials = new int[]{8, 5, 11};
            }
            if (scenario == 1 && turn == 4) {
                ScenarioTutorials = new int[]{3, 7, 13};
            }
            if (scenario == 1 && turn == 5) {
                ScenarioTutorials = new int[]{16, 15, 14};
            }
            if (scenario == 2 && turn == 1) {
                ScenarioTutorials = new int[]{4};
            }
            if (scenario == 3 && turn == 1) {
                ScenarioTutorials = new int[]{12};
            }

            return ScenarioTutorials;
        }
    }

    class TutorialGreatwar implements TutorialGameInterface {
        int[] ORDER_ALL = {2, 6, 17, 18, 21, 9, 10, 8, 5, 11, 3, 7, 15, 4, 12, 14, 19};

        public int[] getScenarioTurnTutorials(int scenario, int turn) {
            // Stays null for any scenario and turn not matched below, for example scenario 2 turn
            // 2.
            int[] ScenarioTutorials = null;

            if (scenario == 1 && turn == 1) {
                ScenarioTutorials = new int[]{2, 9, 4, 21};
            }
            if (scenario == 1 && turn == 2) {
                ScenarioTutorials = new int[]{6, 17, 18};
            }
            if (scenario == 1 && turn == 3) {
                ScenarioTutorials = new int[]{10, 8, 5, 11};
            }
            if (scenario == 1 && turn == 4) {
                ScenarioTutorials = new int[]{3, 7};
            }
            if (scenario == 1 && turn == 5) {
                ScenarioTutorials = new int[]{15, 14};
            }
            // A listed pair with an empty list returns a zero-length array, which a caller sees
            // differently from the null of an unlisted pair.
            if (scenario == 2 && turn == 1) {
                ScenarioTutorials = new int[]{};
            }
            if (scenario == 3 && turn == 1) {
                ScenarioTutorials = new int[]{12, 19};
            }

            return ScenarioTutorials;
        }
    }

    class TutorialGettysburg implements TutorialGameInterface {
        int[] ORDER_ALL = {2, 6, 17, 18, 9, 10, 8, 5, 11, 3, 7, 13, 16, 15, 4, 12, 14, 19};

        public int[] getScenarioTurnTutorials(int scenario, int turn) {
            // Null unless one of the seven listed pairs matches. Here both scenario 2 and scenario
            // 3 turn 1 map to empty arrays.
            int[] ScenarioTutorials = null;

            if (scenario == 1 && turn == 1) {
                ScenarioTutorials = new int[]{2, 9, 4};
            }
            if (scenario == 1 && turn == 2) {
                ScenarioTutorials = new int[]{6, 10, 17, 18};
            }
            if (scenario == 1 && turn == 3) {
                ScenarioTutorials = new int[]{8, 5, 11};
            }
            if (scenario == 1 && turn == 4) {
                ScenarioTutorials = new int[]{3, 7, 13, 19};
            }
            if (scenario == 1 && turn == 5) {
                ScenarioTutorials = new int[]{16, 15, 14};
            }
            if (scenario == 2 && turn == 1) {
                ScenarioTutorials = new int[]{};
            }
            if (scenario == 3 && turn == 1) {
                ScenarioTutorials = new int[]{};
            }

            return ScenarioTutorials;
        }
    }

    class TutorialSaratoga implements TutorialGameInterface {
        /**
         * Saratoga and Waterloo sequences include ids 22 and 23, which none of the other three
         * tables use.
         */
        int[] ORDER_ALL = {2, 22, 6, 17, 18, 23, 9, 10, 8, 5, 11, 3, 7, 4, 14, 19, 12, 13, 15, 16};

        public int[] getScenarioTurnTutorials(int scenario, int turn) {
            // Null for unlisted pairs. Scenario 2 turn 1 is the only non-empty entry outside
            // scenario 1.
            int[] ScenarioTutorials = null;

            if (scenario == 1 && turn == 1) {
                ScenarioTutorials = new int[]{2, 6, 12};
            }
            if (scenario == 1 && turn == 2) {
                ScenarioTutorials = new int[]{22, 4, 10, 9};
            }
            if (scenario == 1 && turn == 3) {
                ScenarioTutorials = new int[]{8, 17, 18, 5};
            }
            if (scenario == 1 && turn == 4) {
                ScenarioTutorials = new int[]{11, 13, 16, 15};
            }
            if (scenario == 1 && turn == 5) {
                ScenarioTutorials = new int[]{23, 19, 14};
            }
            if (scenario == 2 && turn == 1) {
                ScenarioTutorials = new int[]{3, 7};
            }
            if (scenario == 3 && turn == 1) {
                ScenarioTutorials = new int[]{};
            }

            return ScenarioTutorials;
        }
    }

    class TutorialWaterloo implements TutorialGameInterface {
        int[] ORDER_ALL = {2, 22, 6, 17, 18, 23, 9, 10, 8, 5, 11, 3, 7, 4, 14, 19};

        public int[] getScenarioTurnTutorials(int scenario, int turn) {
            // Null for unlisted pairs; the listed ones each get a fixed array built on every call.
            int[] ScenarioTutorials = null;

            if (scenario == 1 && turn == 1) {
                ScenarioTutorials = new int[]{2, 6, 9};
            }
            if (scenario == 1 && turn == 2) {
                ScenarioTutorials = new int[]{22, 10};
            }
            if (scenario == 1 && turn == 3) {
                ScenarioTutorials = new int[]{8, 17, 18};
            }
            if (scenario == 1 && turn == 4) {
                ScenarioTutorials = new int[]{5, 11};
            }
            if (scenario == 1 && turn == 5) {
                ScenarioTutorials = new int[]{19, 14};
            }
            if (scenario == 2 && turn == 1) {
                ScenarioTutorials = new int[]{4, 23, 3, 7};
            }
            if (scenario == 3 && turn == 1) {
                // Written across two lines but still an empty array, so scenario 3 turn 1 shows
                // nothing yet returns non-null.
                ScenarioTutorials = new int[]{
                };
            }

            return ScenarioTutorials;
        }
    }
}
