/*
 * Pans an orthographic camera smoothly to a target pixel position, and can follow units that are
 * showing artillery casualties. A centring request resets the pan state and works out a separate
 * acceleration for each axis. Each updateLogic call then accelerates a virtual position until it
 * is within half the starting distance of the target, decelerates after that, and stops when the
 * velocity would change sign. updateCamPositionAndInterpolate copies the interpolated virtual
 * position into the camera. stopAndSnapCenteringCamIfReachedFinalPosition clamps any overshoot and
 * ends the pan when the camera sits exactly on the target. Unit targets are tile centres, tile *
 * 32 + 16.
 */
package com.brarorio.pixelsoldiers.uihelpers;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.brarorio.game.GameJP;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.datatypes.PointJP;
import com.brarorio.pixelsoldiers.leadership.Leader;
import com.brarorio.pixelsoldiers.renderers.Interpolator;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.List;

public class CentreCamHelper {


    private GameState gameState;

    //open public comfortable not many values anyway:
    public OrthographicCamera cam;
    /**
     * Target pixel position of the current pan. Artillery follow also compares against it so that
     * it does not restart a pan on the same unit.
     */
    public Vector2 centerFinishedCoords;
    private boolean artilleryFollow = false;

    /**
     * Camera position at the last reset. The halfway test and the overshoot clamp both measure
     * from it.
     */
    private Vector3 startCenterCoords;

    private Vector2 centeringCamVelocity;
    /**
     * Advanced by the velocity once per logic update. The Last copy keeps the previous value so
     * that rendering can interpolate between the two.
     */
    private Vector2 centeringCamVirtualPos;
    private Vector2 centeringCamVirtualPosLast;
    private Vector2 centeringCamAccel;

    private boolean centeringCam = false;
    /**
     * Set by a reset so that the first camera write after a reset is skipped.
     */
    private boolean justReseted = false;
    private boolean pastHalfWay;

    /**
     * False right after a reset, so the first logic update only records positions and does not
     * move the virtual position.
     */
    private boolean hasMadeOneCentreCamUpdateSinceReset;

    /**
     * Divisor that sets pan speed, where larger means slower. AI fast forward uses 3 and debug
     * fast forward uses 1; when both apply, debug wins because it is checked last.
     */
    private final static float TIME_ALLOWED_TO_REACH_DESTINATION = 5f;
    private final static float TIME_ALLOWED_TO_REACH_DESTINATION_FAST_FORWARD_DEBUG = 1f;
    private final static float TIME_ALLOWED_TO_REACH_DESTINATION_FAST_FORWARD_AI = 3f;

    private Unit unitThatInitiatedArtilleryFollow = null;

    public CentreCamHelper(GameState gameState) {
        this.gameState = gameState;
        centerFinishedCoords = new Vector2();
        startCenterCoords = new Vector3();
        centeringCamVelocity = new Vector2();
        centeringCamVirtualPos = new Vector2();
        centeringCamVirtualPosLast = new Vector2();
        centeringCamAccel = new Vector2();
        hasMadeOneCentreCamUpdateSinceReset = false;
    }

    public void setup() {
        // Also called lazily from centreCamOnReset when cam is still null, so centring works even
        // if setup was never called.
        cam = gameState.gameStateRender.getCam();
    }

    public boolean isCenteringCam() {
        return centeringCam;
    }

    private void artilleryFollowUpdateLogic() {
        Unit unitDisplayingCasualties = null;

        unitDisplayingCasualties = getUnitDisplayingCasualties();

        if (unitDisplayingCasualties != null) {
            float newUnitCoordsX = unitDisplayingCasualties.getPosition().x * 32.0F + 16.0F;
            float newUnitCoordsY = unitDisplayingCasualties.getPosition().y * 32.0F + 16.0F;

            // Exact float comparison against the current target. A pan restarts only when the
            // first casualty-showing unit sits somewhere else, so the same unit is not reset on
            // every update.
            if (!(centerFinishedCoords.x == newUnitCoordsX && centerFinishedCoords.y == newUnitCoordsY)) {
                centreCamOnNewUnit(unitDisplayingCasualties);
            }
        }

        // Checked after any recentring. A new pan sets centeringCam, so follow cannot end on the
        // same update that picks a new unit.
        if (isArtilleryFollowFinish()) {
            finishArtilleryFollow();
        }
    }

    /**
     * Returns the first unit in level order that has recent casualties to show, or null if there
     * is none.
     */
    private Unit getUnitDisplayingCasualties() {
        Unit unitDisplayingCasualties = null;
        List<Unit> units = gameState.gameWorld.level.getUnits();
        for (Unit unit : units) {
            if (unit.isHasRecentCasualtiesToShow()) {
                unitDisplayingCasualties = unit;
                break;
            }
        }
        return unitDisplayingCasualties;
    }

    private void finishArtilleryFollow() {
        artilleryFollow = false;
        centreCamOnSelectedUnit();
    }

    private boolean isArtilleryFollowFinish() {
        Unit unitDisplayingCasualties = getUnitDisplayingCasualties();
        Unit attacker = gameState.gameWorld.attackLogic.attacker;
        Unit defender = gameState.gameWorld.attackLogic.defender;

        // Follow ends only when no attack is in progress, no unit is showing casualties, and the
        // current pan has finished.
        return (attacker == null &&
                defender == null &&
                unitDisplayingCasualties == null &&
                !centeringCam);
    }

    public void centreCamOnVictoryLocation() {
        // Moves the camera straight to the first victory location's tile centre with no pan, and
        // leaves centeringCam unchanged.
        Vector2 v = gameState.gameWorld.level.getVictoryLocationsStar().get(0).getPos();
        cam.position.x = ((v.x * 32.0F) + 16.0F);
        cam.position.y = ((v.y * 32.0F) + 16.0F);
    }

    public void centreCamOnNewVector(float in_x, float in_y) {

        // The reset comes first so that the pan starts with zero velocity from the current camera
        // position.
        centreCamOnReset();
        centreCamOnVector(in_x, in_y);
    }

    private void centreCamOnVector(float in_x, float in_y) {
        // When the AI plays all sides this returns before centeringCam is set, so after the reset
        // the camera stays where it is.
        if (GameJP.getDebugJP().isAiPlaysAll()) {
            return;
        }

        //CENTERING OF CAM BEGINNING HERE////////////////////////////////
        centerFinishedCoords.x = in_x;
        centerFinishedCoords.y = in_y;

        Vector3 camVector = cam.position;

        // Distance along x only, because both points share the camera's y, and then halved.
        float distX = Vector2.dst(camVector.x, camVector.y, centerFinishedCoords.x, camVector.y);
        float denominator = 2;
        distX = distX / denominator;

        float destTime = TIME_ALLOWED_TO_REACH_DESTINATION;
        float startVel = centeringCamVelocity.x;

        if (Settings.fastForwardAIEnabled && !Settings.isHumanCountry(gameState.gameWorld.getTurnManager().getCurrCountry(), gameState.gameWorld.level)) {
            destTime = TIME_ALLOWED_TO_REACH_DESTINATION_FAST_FORWARD_AI;
        }

        if (GameJP.getDebugJP().isFastForwardDebug()) {
            destTime = TIME_ALLOWED_TO_REACH_DESTINATION_FAST_FORWARD_DEBUG;
        }

        // peak velocity: the cam accelerates for the first half and decelerates for the second
        float finishVel = (distX * (2)) / destTime;

        // Example: camera x at 100, target at 420. Half the distance is 160, finishVel is 320/5 =
        // 64, and the acceleration is (64 - 0)/5 = 12.8 per update. A target left of the camera
        // flips the sign at the next step.
        centeringCamAccel.x = finishVel - startVel;
        centeringCamAccel.x = centeringCamAccel.x / destTime;

        if (centerFinishedCoords.x < cam.position.x) {
            centeringCamAccel.x = -centeringCamAccel.x;
        }
        /////////////////
        //Y
        /////////////////

        distX = Vector2.dst(camVector.x, camVector.y, camVector.x, centerFinishedCoords.y);
        distX = distX / denominator;

        startVel = centeringCamVelocity.y;

        finishVel = (distX * (2)) / destTime;

        centeringCamAccel.y = finishVel - startVel;
        centeringCamAccel.y = centeringCamAccel.y / destTime;

        if (centerFinishedCoords.y < cam.position.y) {
            centeringCamAccel.y = -centeringCamAccel.y;
        }

        // The pan only animates once this flag is true.
        centeringCam = true;
    }

    public void centreCamOnNewUnitWithFollow(Unit unit) {
        artilleryFollow = true;
        centreCamOnNewUnit(unit);
    }

    public void centreCamOnNewUnit(Unit unit) {
        // A null or dead unit is ignored, and any pan already running carries on.
        if (unit == null)
            return;

        if (unit.isDead()) {
            return;
        }

        // Unless the debug fog option is on, a non-human unit is centred on only when both its AI
        // destination tile and its current tile are visible to the player's country. Otherwise
        // this returns before resetting, so the camera does not reveal hidden units.
        if (!GameJP.getDebugJP().isShowUnitsInFogOfWar()) {
            if (!Settings.isHumanCountry(unit.getCountry(), gameState.gameWorld.level)) {
                if (!gameState.gameWorld.lineOfSightManager.isTileVisibleToCountry(gameState.gameWorld.level.getLevelCountries().getPlayerCountry(), (int) unit.lieutenant.getAiDestination().x, (int) unit.lieutenant.getAiDestination().y))
                    return;
                if (!gameState.gameWorld.lineOfSightManager.isTileVisibleToCountry(gameState.gameWorld.level.getLevelCountries().getPlayerCountry(), (int) unit.getPosition().x, (int) unit.getPosition().y))
                    return;
            }
        }

        centreCamOnReset();

        // Tile (3,5) becomes pixel (112,176), the centre of that 32-pixel tile.
        centreCamOnVector(unit.getPosition().x * 32.0F + 16.0F, unit.getPosition().y * 32.0F + 16.0F);
    }

    public void centreCamOnReset() {
        if (cam == null) {
            setup();
        }
        pastHalfWay = false;
        centeringCamVelocity.x = 0;
        centeringCamVelocity.y = 0;
        // Cancels any pan in progress; the next centreCamOnVector call sets it again.
        centeringCam = false;
        hasMadeOneCentreCamUpdateSinceReset = false;
        startCenterCoords.x = cam.position.x;
        startCenterCoords.y = cam.position.y;
        centeringCamVirtualPos.x = cam.position.x;
        centeringCamVirtualPos.y = cam.position.y;
        centeringCamVirtualPosLast.x = cam.position.x;
        centeringCamVirtualPosLast.y = cam.position.y;

        if (GameJP.getDebugJP().isAiPlaysAll()) {
            Loggy.Log("IT IS TURN " + gameState.gameWorld.getTurnManager().getCurrTurn() + "....(centreCamOnReset)");
        }

        justReseted = true;
    }

    private void updateCenteringCamLogic() {
        //////////////
        //CENTER CAM//
        //////////////

        centeringCamVirtualPosLast.x = centeringCamVirtualPos.x;
        centeringCamVirtualPosLast.y = centeringCamVirtualPos.y;

        if (centeringCam && hasMadeOneCentreCamUpdateSinceReset) {

            float camFinalPosX = centerFinishedCoords.x;
            float camFinalPosY = centerFinishedCoords.y;

        //distance from final pos:
            float virtPosDistanceFromFinal = Vector2.dst(camFinalPosX, camFinalPosY, centeringCamVirtualPos.x, centeringCamVirtualPos.y);
            float startPosDistanceFromFinal = Vector2.dst(camFinalPosX, camFinalPosY, startCenterCoords.x, startCenterCoords.y);

            // Accelerates while farther than half the starting distance. Once pastHalfWay is set
            // it stays set until a reset, so the camera cannot accelerate again near the midpoint.
            if (virtPosDistanceFromFinal > startPosDistanceFromFinal / 2 && !pastHalfWay) {
                centeringCamVelocity.x += centeringCamAccel.x;
                centeringCamVelocity.y += centeringCamAccel.y;
            } else {
                centeringCamVelocity.x -= centeringCamAccel.x;
                centeringCamVelocity.y -= centeringCamAccel.y;
                //pastHalfWay reached so start decelerating until velocity is 0
                pastHalfWay = true;
            }

            if (pastHalfWay)//don't allow centeringCamVelocity to change from plus to minus or it will be a death spiral
            {

                // The pan stops when the velocity on either axis turns opposite to that axis's
                // acceleration; an axis with zero acceleration never triggers this. With 12.8 the
                // velocity climbs 12.8, 25.6 and so on, then falls by 12.8 each update after
                // halfway until it drops below zero.
                if (centeringCamAccel.x > 0) {
                    if (centeringCamVelocity.x < 0) {
                        centeringCam = false;
                    }
                }
                if (centeringCamAccel.x < 0) {
                    if (centeringCamVelocity.x > 0) {
                        centeringCam = false;
                    }
                }
                if (centeringCamAccel.y > 0) {
                    if (centeringCamVelocity.y < 0) {
                        centeringCam = false;
                    }
                }
                if (centeringCamAccel.y < 0) {
                    if (centeringCamVelocity.y > 0) {
                        centeringCam = false;
                    }
                }

                if (!centeringCam) {
                    centeringCamVelocity.x = 0;
                    centeringCamVelocity.y = 0;
                }

            }
            // On the stopping update the velocity has already been zeroed, so the virtual position
            // does not move.
            centeringCamVirtualPos.x += centeringCamVelocity.x;
            centeringCamVirtualPos.y += centeringCamVelocity.y;
        }

        // Set after the step, so the first call after a reset only records positions.
        hasMadeOneCentreCamUpdateSinceReset = true;
    }

    private void snapCamToFinalCoordsIfGoneTooFar() {
        //snap to final coords if the cam has overshot them
        if (startCenterCoords.x < centerFinishedCoords.x) {
            if (cam.position.x > centerFinishedCoords.x) {
                cam.position.x = centerFinishedCoords.x;
            }
        }
        if (startCenterCoords.x > centerFinishedCoords.x) {
            if (cam.position.x < centerFinishedCoords.x) {
                cam.position.x = centerFinishedCoords.x;
            }
        }
        if (startCenterCoords.y < centerFinishedCoords.y) {
            if (cam.position.y > centerFinishedCoords.y) {
                cam.position.y = centerFinishedCoords.y;
            }
        }
        if (startCenterCoords.y > centerFinishedCoords.y) {
            if (cam.position.y < centerFinishedCoords.y) {
                cam.position.y = centerFinishedCoords.y;
            }
        }
    }

    private boolean isReachedFinalCenteringPosition() {
        // Exact float equality, which is mostly reached through the clamp above.
        if (cam.position.x == centerFinishedCoords.x &&
                cam.position.y == centerFinishedCoords.y)
            return true;
        return false;
    }

    public void updateCamPositionAndInterpolate() {
        /////////////////////////
        //finally: set position//
        /////////////////////////
        if ( centeringCam ) {
            // The first render after a reset leaves the camera where it is.
            if(justReseted) {
                justReseted = false;
            } else {
                // The camera is placed between the previous and current virtual positions, as
                // given by Interpolator.
                cam.position.x = Interpolator.getInterpolatedPosition(centeringCamVirtualPosLast.x, centeringCamVirtualPos.x);
                cam.position.y = Interpolator.getInterpolatedPosition(centeringCamVirtualPosLast.y, centeringCamVirtualPos.y);
            }

        }
    }

    public void stopAndSnapCenteringCamIfReachedFinalPosition() {
        if (centeringCam) {
            snapCamToFinalCoordsIfGoneTooFar();

            if (isReachedFinalCenteringPosition()) {
                centeringCam = false;
            }
        }
    }

    public void updateLogic() {

        // Runs before the pan step. A unit picked here resets the pan, so the step below only
        // records positions on this call.
        if (artilleryFollow) {
            artilleryFollowUpdateLogic();
        }

        updateCenteringCamLogic();

    }

    public boolean isFollowingArtilleryFire() {
        return artilleryFollow;
    }

    public void centreCamOnSelectedLeader() {
        Leader leader = gameState.gameWorld.level.getLeaderCollection().selected.getSelectedLeader();
        if (leader == null){
            return;
        }

        Unit unit = leader.getUnitAttached();
        // Goes through the helper held by the render state, not directly through this instance.
        gameState.gameStateRender.centreCamHelper.centreCamOnNewUnit(unit);
    }

    public void centreCamOnSelectedUnit() {
        // Does nothing when no unit is selected.
        if (gameState.gameWorld.unitSelectionLogic.isAnyUnitSelected()) {
            Unit unit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
            gameState.gameStateRender.centreCamHelper.centreCamOnNewUnit(unit);
        }
    }

    public void centreCamOnNewTile(PointJP pos) {
        // A value of -1 in either coordinate means no tile. The target is tile * 32 without the
        // +16 that unit targets add.
        if(pos.x != -1 && pos.y != -1){
            centreCamOnNewVector(pos.x * 32, pos.y * 32);
        }

    }
}
