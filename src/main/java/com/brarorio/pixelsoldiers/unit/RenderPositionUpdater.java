/*
 * Moves a unit's drawn position along its render path by a fixed distance per update, separate
 * from its logical tile position. setRenderSpeed picks the step size from visibility, AI and debug
 * flags. updateUnitRenderPosition then steps toward the current path point on each axis, advances
 * the path index when a point is reached, and spends any overshoot toward the next point. When
 * deploying, the drawn position jumps straight to the logical position instead.
 */
package com.brarorio.pixelsoldiers.unit;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.GameJP;

public class RenderPositionUpdater {

    /*Use *2 if running AI at fastforward AI speed(2x AI speed)*/
    public static final int FAST_FORWARD_SPEED_MULTIPLIER_AI = 2;
    private static final float UNIT_RENDER_MOVE_SPEED = 0.2f;
    /**
     * Step sizes per update are 0.2 normally, 0.4 while AI runs and 1.0 when hidden; the debug
     * value is computed once, when the class initializes.
     */
    private static final float UNIT_RENDER_MOVE_SPEED_FAST_FORWARD_AI = UNIT_RENDER_MOVE_SPEED * FAST_FORWARD_SPEED_MULTIPLIER_AI;
    private static final int FAST_FORWARD_SPEED_MULTIPLIER_INVISIBLE_AI = 5;
    private static final float UNIT_RENDER_MOVE_SPEED_FAST_INVISIBLE_AI =
                    UNIT_RENDER_MOVE_SPEED * FAST_FORWARD_SPEED_MULTIPLIER_INVISIBLE_AI;
    public static final float UNIT_RENDER_MOVE_SPEED_FAST_DEBUG =
            GameJP.getDebugJP().getFastForwardSpeedMultiplierDebug() * UNIT_RENDER_MOVE_SPEED;

    private boolean isDeploying;
    private Unit unit;
    private float renderMoveSpeed;

    RenderPositionUpdater(Unit unit) {
        this.unit = unit;
        renderMoveSpeed = UNIT_RENDER_MOVE_SPEED;
    }

    /**
     * Later checks override earlier ones, so debug beats hidden and hidden beats AI: a hidden unit
     * during an AI run moves 1.0 per update, not 0.4.
     */
    public void setRenderSpeed(boolean isVisible, boolean isRunningAI, boolean isDeploying) {
        /*Render movement supersonic speed if you're running AI fast forward, or move quickly if it's invisible!...*/
        renderMoveSpeed = UNIT_RENDER_MOVE_SPEED;
        if (isRunningAI) {
            renderMoveSpeed = UNIT_RENDER_MOVE_SPEED_FAST_FORWARD_AI;
        }
        if (!isVisible) {
            renderMoveSpeed = UNIT_RENDER_MOVE_SPEED_FAST_INVISIBLE_AI;
        }
        if (GameJP.getDebugJP().isFastForwardDebug()) {
            renderMoveSpeed = UNIT_RENDER_MOVE_SPEED_FAST_DEBUG;
        }

        this.isDeploying = isDeploying;
    }

    public void updateUnitRenderPosition() {

        // Records the position before this update's step, so the last and current render positions
        // bracket it.
        unit.getLastRenderPosition().x = unit.getRenderPosition().x;
        unit.getLastRenderPosition().y = unit.getRenderPosition().y;

        if (unit.isMoveRendering()) {

            // Distance left over when a step passes the target point; it is spent afterwards
            // toward the next point.
            float twoStepsRemaining = 0;

            int curPoint = unit.currPointOnPathToDest;
            Vector2 rPos = unit.getRenderPosition();
            Vector2 tPos = unit.getRenderPathToDestination().get(curPoint);

            //get closer to target from renderPos on x axis
            if (tPos.x < rPos.x) {
                // If the step reaches or passes tPos, the overshoot is kept and the position snaps
                // to tPos; for example, x 3.1 heading to 3.0 at 0.2 steps to about 2.9, keeps
                // about 0.1 and snaps to 3.0.
                unit.setRenderPosition(rPos.x - renderMoveSpeed, rPos.y);
                if (tPos.x >= rPos.x) {
                    twoStepsRemaining = tPos.x - rPos.x;
                    unit.setRenderPosition(tPos.x, rPos.y);
                }
            }

            if (tPos.x > rPos.x) {
                unit.setRenderPosition(rPos.x + renderMoveSpeed, rPos.y);
                if (tPos.x <= rPos.x) {
                    twoStepsRemaining = rPos.x - tPos.x;
                    unit.setRenderPosition(tPos.x, rPos.y);
                }
            }

            // The x and y axes are handled independently, so a diagonal target moves on both axes
            // in one update.
            if (tPos.y < rPos.y) {
                unit.setRenderPosition(rPos.x, rPos.y - renderMoveSpeed);
                if (tPos.y >= rPos.y) {
                    twoStepsRemaining = tPos.y - rPos.y;
                    unit.setRenderPosition(rPos.x, tPos.y);
                }
            }

            if (tPos.y > rPos.y) {
                unit.setRenderPosition(rPos.x, rPos.y + renderMoveSpeed);
                if (tPos.y <= rPos.y) {
                    twoStepsRemaining = rPos.y - tPos.y;
                    unit.setRenderPosition(rPos.x, tPos.y);
                }
            }

            // Arriving at the logical position resets the path index; otherwise, reaching a point
            // moves the index to the next one only if the path has more points.
            if (unit.getPosition().x == rPos.x && unit.getPosition().y == rPos.y) {
                unit.currPointOnPathToDest = 0;
            } else if (tPos.x == rPos.x && tPos.y == rPos.y) {
                if (unit.currPointOnPathToDest + 1 < unit.getRenderPathToDestination().size()) { //make sure there's another move option
                    unit.currPointOnPathToDest += 1;
                }
            }

            // The leftover replaces the normal step, with the same snap at the point, so travel
            // along one axis this update still totals the step size.
            if (unit.isMoveRendering() && twoStepsRemaining != 0) {
                tPos = unit.getRenderPathToDestination().get(unit.currPointOnPathToDest);

                //get closer to target from renderPos on x axis
                if (tPos.x < rPos.x) {
                    unit.setRenderPosition(rPos.x - twoStepsRemaining, rPos.y);
                    if (tPos.x >= rPos.x) {
                        unit.setRenderPosition(tPos.x, rPos.y);
                    }
                }

                if (tPos.x > rPos.x) {
                    unit.setRenderPosition(rPos.x + twoStepsRemaining, rPos.y);
                    if (tPos.x <= rPos.x) {
                        unit.setRenderPosition(tPos.x, rPos.y);
                    }
                }

                if (tPos.y < rPos.y) {
                    unit.setRenderPosition(rPos.x, rPos.y - twoStepsRemaining);
                    if (tPos.y >= rPos.y) {
                        unit.setRenderPosition(rPos.x, tPos.y);
                    }
                }

                if (tPos.y > rPos.y) {
                    unit.setRenderPosition(rPos.x, rPos.y + twoStepsRemaining);
                    if (tPos.y <= rPos.y) {
                        unit.setRenderPosition(rPos.x, tPos.y);
                    }
                }

            }

            // Deploying skips the animation, and after the step the unit is placed on its logical
            // position at once.
            if (isDeploying) {
                doInstantRenderToDestination();
            }
        }
    }

    /**
     * Also copies the logical position into the last render position and resets the path index, so
     * both positions agree and any later path starts from index 0.
     */
    private void doInstantRenderToDestination() {
        unit.setRenderPosition(unit.getPosition().x, unit.getPosition().y);
        unit.getLastRenderPosition().x = unit.getPosition().x;
        unit.getLastRenderPosition().y = unit.getPosition().y;
        unit.currPointOnPathToDest = 0;
    }
}
