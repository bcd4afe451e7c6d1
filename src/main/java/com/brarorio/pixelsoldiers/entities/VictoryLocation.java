/*
 * Holds a named, point-valued map location and the country that owns it, where -1 means no owner.
 * updateVictoryLocationOwners runs the level's star list and secondary list through the same unit
 * scan. In that scan, a living unit whose position exactly equals a location claims it, and
 * ownership stays after the unit leaves. A debug switch can then override these owners in favour
 * of the player's current country.
 */
package com.brarorio.pixelsoldiers.entities;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.List;

public class VictoryLocation {

    Vector2 pos;
    String name;
    int points;
    int owner = -1; //-1 = no owner

    public VictoryLocation(Vector2 pos, int points, String name) {
        // The passed vector itself is stored, not a copy, so changing that vector later moves the
        // location.
        this.pos = pos;
        this.points = points;
        this.name = name;
    }

    public Vector2 getPos() {
        return pos;
    }

    public String getName() {
        return name;
    }

    public int getPoints() {
        return points;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    /**
     * The debug override runs after both scans, so its owners win for this call. When the switch
     * is on, the star list must hold at least one location, because get(0) is called.
     */
    public static void updateVictoryLocationOwners(Level level) {
        checkForNewVicLocOwner(level.getVictoryLocationsStar(), level.getUnits());
        checkForNewVicLocOwner(level.getVictoryLocationsSecondary(), level.getUnits());

        if (GameJP.getDebugJP().isPlayerAlwaysWin()) { //DEBUG - hand the player the first star location and all secondary locations
            level.getVictoryLocationsStar().get(0).setOwner(Settings.playerCurrentCountry);
            for (int i = 0; i < level.getVictoryLocationsSecondary().size(); i++) {
                level.getVictoryLocationsSecondary().get(i).setOwner(Settings.playerCurrentCountry);
            }
        }
    }

    // A living unit standing on a victory location takes ownership of it
    private static void checkForNewVicLocOwner(List<VictoryLocation> vicLocs, List<Unit> units) {
        // The outer loop runs over units and the inner loop over locations. If living units of
        // different countries share a location, the unit later in the list becomes the owner. A
        // distance of 0 requires an exact float match of both coordinates.
        int size = units.size();
        int vicSize = vicLocs.size();
        for (int i = 0; i < size; i++) {
            Unit curUnit = units.get(i);
            if (!curUnit.isDead()) {
                for (int v = 0; v < vicSize; v++) {
                    VictoryLocation curVicLoc = vicLocs.get(v);
                    if (Vector2.dst(curUnit.getPosition().x, curUnit.getPosition().y, curVicLoc.getPos().x, curVicLoc.getPos().y) == 0) {
                        if (curUnit.getCountry() != curVicLoc.getOwner()) {
                            curVicLoc.setOwner(curUnit.getCountry());
                        }
                    }
                }
            }
        }
    }
}
