/*
 * Drives one plane-versus-ground attack as a per-tick state machine. beginNewAirAttack places the
 * plane three units beside and three below the enemy, centres the camera on the enemy and zeroes
 * the alpha. While the camera is centring, update leaves the plane still. After that, update moves
 * the plane diagonally each tick and fades it in. Just short of the target it triggers anti-air
 * fire, then either crashes the plane or has it fire. At the end point it resolves results, fades
 * the plane out and hands back to AttackLogic. A per-attack AttackLogicAntiAirFire holds the
 * damage tally read across these states, and the renderer reads position, alpha, crash flag and
 * explosion time through the getters.
 */
package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.unit.Unit;

public class AttackLogicAirToGround {
    private AttackLogic attackLogic;
    /**
     * Phase values for the state field; the state starts at -1 and is set to
     * STATE_WAITING_FOR_CENTER_CAM by beginNewAirAttack.
     */
    private final static int STATE_WAITING_FOR_CENTER_CAM = 0;
    private final static int STATE_PLANE_MOVING_TO_TARGET = 1;
    private final static int STATE_PLANE_COMMENCE_FIRE_AT_TARGET = 2;
    private final static int STATE_PLANE_FADING_OUT = 3;
    private final static int STATE_COMPLETED_AIR_TRAVEL_AND_HAS_FADE_OUT = 4;
    private final static int STATE_ANTI_AIRCRAFT_FIRE = 5;
    private final static int STATE_PLANE_TAKING_ANTI_AIRCRAFT_FIRE = 6;
    private final static int STATE_PLANE_HEADING_HOME = 7;
    private final static int STATE_PLANE_BEGIN_CRASHING = 8;
    private final static int STATE_NO_ATTACK_IN_PROGRESS = 9;

    private final static float PLANE_MOVE_SPEED = 0.08f;
    /**
     * Computed once, when the class loads, from the debug fast-forward multiplier.
     */
    private static final float PLANE_RENDER_MOVE_SPEED_FAST_DEBUG = GameJP.getDebugJP().getFastForwardSpeedMultiplierDebug() * PLANE_MOVE_SPEED;
    private static final float PLANE_RENDER_MOVE_SPEED_FAST_FORWARD_AI = PLANE_MOVE_SPEED * 2;
    private final static float PLANE_ALPHA_SPEED = 0.04f;

    private static final float DISTANCE_IN_FRONT_OF_TARGET_TO_COMMENCE_FIRING = 0.8f;

    /**
     * -1 matches none of the switch cases, so before the first attack, update only moves the
     * plane, and only if a plane is set.
     */
    private int state = -1;
    private float planeAlpha;
    private Unit enemy;
    /**
     * Y coordinate the plane must reach before anti-air fire starts; set to 0.8 short of the
     * enemy's render y.
     */
    private float enemyPosY;
    /**
     * planePosLast holds the position from the previous tick, copied just before planePos moves.
     */
    private Vector2 planePos, planePosEnd, planePosLast;
    private Unit plane;
    private boolean movingFromLeftToRight;
    private boolean planeCrashing = false;
    private float explosionStateTime = 0f;
    private AttackLogicAntiAirFire attackLogicAntiAirFire;

    AttackLogicAirToGround(AttackLogic attackLogic) {
        this.attackLogic = attackLogic;
    }

    public float getPlaneAlpha() {
        return planeAlpha;
    }

    /**
     * delta only advances the explosion timer; the plane moves a fixed step per call, so flight
     * speed depends on call rate rather than elapsed time.
     */
    public void update(double delta) {
        if (plane != null) {
            if (planeCrashing){
                explosionStateTime += delta;

            }else{
                explosionStateTime=0f;
            }
            if (state != STATE_WAITING_FOR_CENTER_CAM) {


                // y is the per-tick step applied to both axes; the debug check comes last, so
                // debug fast-forward overrides the AI fast-forward speed.
                float y=PLANE_MOVE_SPEED;
                if (Settings.fastForwardAIEnabled) {
                    if (!Settings.isHumanCountry(attackLogic.gameState.gameWorld.getTurnManager().getCurrCountry(), attackLogic.gameState.gameWorld.level)) {
                        y = PLANE_RENDER_MOVE_SPEED_FAST_FORWARD_AI;
                    }
                }
                if (GameJP.getDebugJP().isFastForwardDebug()) {
                    y = PLANE_RENDER_MOVE_SPEED_FAST_DEBUG;
                }

                // Copies the components rather than the reference, because planePos is changed in
                // place below.
                planePosLast.x=planePos.x;
                planePosLast.y=planePos.y;

                if (movingFromLeftToRight){
                    planePos.x += y;
                }else{
                    planePos.x -= y;
                }

                // y always increases, so the plane reaches the trigger line and planePosEnd.y. A
                // crashing plane keeps moving along the same path.
                planePos.y += y;
            }

            switch (state) {
                case STATE_WAITING_FOR_CENTER_CAM:
                    if (!attackLogic.gameState.gameStateRender.centreCamHelper.isCenteringCam()) {
                        state = STATE_PLANE_MOVING_TO_TARGET;
                    }
                    break;

                case STATE_PLANE_MOVING_TO_TARGET:
                    planeAlpha += PLANE_ALPHA_SPEED;
                    if (GameJP.getDebugJP().isFastForwardDebug()){
                        planeAlpha=1;
                    }
                    if (planeAlpha > 1) {
                        planeAlpha = 1f;
                    }
                    // Starting 3 below the enemy with the trigger 0.8 below, the plane climbs 2.2;
                    // at 0.08 per tick that takes about 28 ticks.
                    if (planePos.y >= enemyPosY) {
                        state = STATE_ANTI_AIRCRAFT_FIRE;
                    }
                    break;

                case STATE_ANTI_AIRCRAFT_FIRE:
                    // Runs for one tick only; the fire method also guards itself against a second
                    // call.
                    attackLogicAntiAirFire.antiAircraftFireIfNotYetFired();
                    state = STATE_PLANE_TAKING_ANTI_AIRCRAFT_FIRE;
                    break;

                case STATE_PLANE_TAKING_ANTI_AIRCRAFT_FIRE:
                    // Compares the anti-air damage summed so far against the plane's hp.
                    if (attackLogicAntiAirFire.isPlaneWillBeDestroyedByFire(plane) == true) {
                        // make plane crash here
                        state = STATE_PLANE_BEGIN_CRASHING;
                    } else {
                        state = STATE_PLANE_COMMENCE_FIRE_AT_TARGET;
                    }
                    break;
                case STATE_PLANE_BEGIN_CRASHING:
                    // The crash path still goes through STATE_PLANE_HEADING_HOME, so the wreck
                    // finishes its flight and the defender's results are still resolved.
                    planeJustDestroyed();
                    state = STATE_PLANE_HEADING_HOME;
                    break;

                case STATE_PLANE_COMMENCE_FIRE_AT_TARGET:
                    plane.commenceNewFire(enemy);
                    state = STATE_PLANE_HEADING_HOME;
                    break;

                case STATE_PLANE_HEADING_HOME:
                    // The defender's results are always resolved. The attacker's results are
                    // resolved only if the plane survived, using the same damage check as
                    // STATE_PLANE_TAKING_ANTI_AIRCRAFT_FIRE.
                    if (planePos.y >= planePosEnd.y) {
                        attackLogic.resolveAndDisplayFireResultsDefender();

                        if (attackLogicAntiAirFire.isPlaneWillBeDestroyedByFire(plane) == false) {
                            attackLogic.resolveAndDisplayFireResultsAttacker();
                        }
                        // don't resolve attacker casualties until plane has fully
                        // faded out to hide effects.
                        state = STATE_PLANE_FADING_OUT;
                    }
                    break;

                case STATE_PLANE_FADING_OUT:
                    planeAlpha -= PLANE_ALPHA_SPEED;
                    if (GameJP.getDebugJP().isFastForwardDebug()){
                        planeAlpha=0;
                    }
                    // From full alpha, 0.04 per tick empties it in 25 ticks; the anti-air damage
                    // is applied only once that has happened.
                    if (planeAlpha <= 0) {
                        planeAlpha=0;
                        state=STATE_COMPLETED_AIR_TRAVEL_AND_HAS_FADE_OUT;
                        attackLogicAntiAirFire.finalizePlaneDamageFromFireAfterFadeOut();
                    }
                    break;

                case STATE_COMPLETED_AIR_TRAVEL_AND_HAS_FADE_OUT:

                    // Finalising runs before finish() clears the plane. With plane null, later
                    // update calls skip all work.
                    attackLogic.attackFinishedAndFinalize();
                    finish();
                    state=STATE_NO_ATTACK_IN_PROGRESS;
                    break;
                case STATE_NO_ATTACK_IN_PROGRESS:
                    // do nothing until release
                    break;
            }
        }
    }

    /**
     * Drops the plane and enemy references, which stops update, and also ends AttackLogicAir's
     * side.
     */
    private void finish() {
        plane = null;
        enemy = null;
        attackLogic.getAttackLogicAir().finish();
    }

    /**
     * Stops the engine sound and empties the plane's target list. Setting planeCrashing makes
     * update start accumulating explosionStateTime.
     */
    private void planeJustDestroyed() {
        plane.getMoveSound().stop();
        plane.targets.clear();

        Assets.playSound(Assets.explosionLandSound);
        planeCrashing =true;
    }

    public void beginNewAirAttack(Unit plane, Unit enemy) {
        explosionStateTime = 0f;
        this.plane = plane;

        // A fresh anti-air helper per attack, so its fired flag and damage tally start clean.
        attackLogicAntiAirFire = new AttackLogicAntiAirFire(attackLogic.gameState, plane, enemy);
        planeCrashing =false;
        // Edges 0 and 2 start the plane to the right of the enemy flying left with a flipped
        // sprite; any other edge starts it on the left. Example: enemy at (10,5), edge 2 gives
        // start (13,2), end (7,8) and fire trigger y 4.2.
        int startPosAdjust = -3;

        int edge = plane.getEdge();
        if (edge == 2 || edge == 0){
            startPosAdjust = 3;
            movingFromLeftToRight = false;
            plane.sprites.setSpriteFlippedBig(true);
        }else{
            movingFromLeftToRight = true;
            plane.sprites.setSpriteFlippedBig(false);
        }

        this.enemy = enemy;
        enemyPosY = enemy.getRenderPosition().y - DISTANCE_IN_FRONT_OF_TARGET_TO_COMMENCE_FIRING;
        Vector2 startPos = new Vector2(enemy.getRenderPosition().x + startPosAdjust, enemy.getRenderPosition().y - 3f);
        planePosEnd = new Vector2(enemy.getRenderPosition().x - startPosAdjust, enemy.getRenderPosition().y + 3f);
        planePos =new Vector2(startPos.x,startPos.y);
        planePosLast =new Vector2(startPos.x,startPos.y);
        // Movement is frozen in this state until the camera helper reports that centring is done.
        state = STATE_WAITING_FOR_CENTER_CAM;

        attackLogic.gameState.gameStateRender.centreCamHelper.centreCamOnNewUnit(enemy);


        // Starts invisible so STATE_PLANE_MOVING_TO_TARGET can fade it in.
        planeAlpha = 0;

        Assets.playSound(plane.getMoveSound());
    }

    public Vector2 getPlanePos() {
        return planePos;
    }

    public Vector2 getPlanePosLast() {
        return planePosLast;
    }

    public int getState() {
        return state;
    }

    public boolean isPlaneCrashing() {
        return planeCrashing;
    }

    public float getExplosionTime() {
        return explosionStateTime;
    }
}
