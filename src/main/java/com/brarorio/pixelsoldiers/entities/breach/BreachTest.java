/*
 * Decides, after one unit fires on another, whether the target's tile gains breach damage. The
 * amount is the firing weapon's breach effectiveness, doubled when the firer's tile elevation is
 * above zero. It is added through BreachTile only when the target's terrain is breach-able and the
 * weapon can breach. On a human turn, if the whole-number breach level rises, a message box and a
 * cheer sound report it.
 */
package com.brarorio.pixelsoldiers.entities.breach;

import com.brarorio.game.Assets;
import com.brarorio.game.Loggy;
import com.brarorio.game.StringXml;
import com.brarorio.pixelsoldiers.reference.terrain.Terrain;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.message.MsgBox;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.xml.WeaponXml;

public class BreachTest {

    /**
     * Elevation is only tested for being above zero, so any raised tile doubles the amount,
     * regardless of how high it is.
     */
    private final static float HIGH_ELEVATION_BONUS = 2;

    public static void breachTestAndResolve(GameState gameState, Unit unitFiring, Unit unitReceiving) {
        Loggy.Log(3, "***Breach test start***");

        // If either unit is dead, the method returns before any breach is recorded or announced.
        if (unitFiring.isDead() || unitReceiving.isDead()) {
            Loggy.Log(3, "***WARNING in breachTestAndResolve() either the unitReceiving or unitFiring was dead already!***");
            return;
        }

        final WeaponXml weaponXml = unitFiring.getWeaponXml();
        float weaponEffectiveness = WeaponXml.getWeaponBreachEffectiveness(unitFiring.getWeaponXml());
        float elevation = gameState.gameWorld.tileHelper.getElevationAtTile((int) unitFiring.getPosition().x, (int) unitFiring.getPosition().y);
        float elevationEffect = 1;
        if (elevation > 0) {
            elevationEffect = HIGH_ELEVATION_BONUS;
        }
        // For example, an effectiveness of 0.6 fired from a raised tile gives 1.2. On an existing
        // breach tile, BreachTile.increaseLevel limits this to 1. A new tile keeps the full 1.2.
        float breachLevelIncreaseAmount = elevationEffect * weaponEffectiveness;

        Loggy.Log(3, "Breach test: Elevation value = " + elevationEffect);
        Loggy.Log(3, "Breach test: WeaponEffectiveness value = " + weaponEffectiveness);
        Loggy.Log(3, "Breach test: breachLevelTryToIncreaseBy = " + breachLevelIncreaseAmount);

        if (Terrain.isBreachAble(gameState.gameWorld.tileHelper.getTerrainAtTile((int) unitReceiving.getPosition().x, (int) unitReceiving.getPosition().y))
                && weaponXml.isCanBreach()) {
            BreachTile breachTile = BreachTile.getTile(gameState.gameWorld.breachTiles, unitReceiving.getPosition().x, unitReceiving.getPosition().y);
            // The level before the increase is kept so that whole levels before and after can be
            // compared. It stays 0 when the tile had no breach yet.
            float initialBreachLevel = 0;
            if (breachTile != null) {
                initialBreachLevel = breachTile.getLevel();
            }
            BreachTile.addOrIncreaseBreach(gameState.gameWorld.breachTiles, unitReceiving.getPosition(), breachLevelIncreaseAmount);
            // The tile is fetched again because the earlier reference is null when
            // addOrIncreaseBreach has just appended a new tile. After that call an entry always
            // exists at this position.
            breachTile = BreachTile.getTile(gameState.gameWorld.breachTiles, unitReceiving.getPosition().x, unitReceiving.getPosition().y);
            float breachLevelAfterFire = breachTile.getLevel();

            // Only tell the human player when a whole new breach level was reached
            if (gameState.gameWorld.getTurnManager().isHumanTurn()) {
                // Both levels are truncated to whole numbers. For example, 1.4 rising to 2.1 goes
                // from 1 to 2 and shows a message, while 1.4 rising to 1.9 stays at 1 and shows
                // nothing.
                int breachLevel = (int) breachLevelAfterFire;
                int oldBreachLevel = (int) initialBreachLevel;
                if (breachLevel > oldBreachLevel) {
                    String str;
                    // The first whole breach uses the first-breach text, and later ones use the
                    // extra-breach text. Level 3 or more, which is MAX_BREACH_LEVELS, also gets
                    // "(MAX)" appended.
                    if (breachLevel == 1) {
                        str = StringXml.getString("breachedMsg");
                    } else {
                        str = StringXml.getString("breachedExtraMsg");
                    }
                    str += "\n\n" + "Breaches: " + (int) breachLevelAfterFire;
                    if (breachLevel >= 3) {
                        str += " (MAX)";
                    }
                    MsgBox msgBox = new MsgBox(str);
                    msgBox.setOkButtonText("Bravo!");
                    gameState.getStateManager().createNewMessageBox(msgBox);
                    Loggy.Log(3, "breachLevel in creased by=" + breachLevelIncreaseAmount);
                    Assets.playSound(Assets.cheerSound);
                }
            }
        }
    }
}
