/*
 * Handles desktop keyboard and mouse events for the game screen, and offers every event to the
 * superclass first, stopping there if the superclass consumes it. In modes 0, 1, 5 and 9, keys
 * zoom the camera, cycle or hold units, toggle the menu mode, end the turn, show unit info, centre
 * on the selected unit, restart or reload assets. Arrow keys and the mouse at a fullscreen window
 * edge do not move the camera directly: they store scroll offsets on gameState.gameStateInput,
 * which keyUp or the next mouse move clears. Wheel scrolling and the zoom keys change cam.zoom,
 * and capZoom clamps the result.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.brarorio.game.Assets;
import com.brarorio.game.AssetsAmbience;
import com.brarorio.game.GameJP;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.controls.GlobalInputDesktop;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.unit.Unit;

//
// A class designed to store the more obscure desktop only input options, like
// mouse scrolling to move camera etc.
//
public class GameStateInputDesktop extends GlobalInputDesktop {
    /**
     * Multiplied by the wheel amount, so an amount of 2 adds 0.6 to the zoom before capping.
     */
    private static final float ZOOM_SCROLL_ZOOM_CHANGE_AMOUNT = 0.3f;
    /**
     * Step per key press: from zoom 1, one press of the zoom-out key gives 2, still subject to
     * capZoom.
     */
    private static final float ZOOM_BUTTON_ZOOM_CHANGE_AMOUNT = 1;
    /**
     * Stored as the camera offset while an arrow key is held; keyUp sets the axis back to 0.
     */
    private static final float MAP_SCROLL_KEY_CAM_CHANGE = 25;
    GameState gameState;
    int zoomOutKey = Keys.X;
    int zoomInKey = Keys.Z;
    int menuKey = Keys.ESCAPE;
    int nextUnitKey = Keys.TAB;
    int noOrdersKey = Keys.SPACE;
    int scrollUpKey = Keys.UP;
    int scrollDownKey = Keys.DOWN;
    int scrollLeftKey = Keys.LEFT;
    int scrollRightKey = Keys.RIGHT;
    int moreUnitInfoKey = Keys.I;
    int unselectKey = Keys.DEL;
    int endTurnKey = Keys.ENTER;
    /**
     * Both keys are F10, so keyDown tells them apart by modifiers: restart is tested first and
     * needs left Ctrl and left Alt, and a plain F10 falls through to the asset reload.
     */
    int restartLevelKey = Keys.F10;
    int reloadAssetsKey = Keys.F10;
    int centerKey = Keys.C;

    GameStateInputDesktop(final GameState gameState) {
        this.gameState = gameState;
    }

    @Override
    public boolean keyDown(final int keycode) {
        Loggy.Log("key " + keycode);
        // Global keys handled by the superclass take priority; when it returns true, none of the
        // game keys below run.
        if(super.keyDown(keycode)) {
            return true;
        }

        // Any other mode skips this block and reaches only the AI-plays-all fallback further down.
        if (gameState.getMode() == 0 ||
                gameState.getMode() == 1 ||
                gameState.getMode() == 5 ||
                gameState.getMode() == 9) {
            if (keycode == zoomOutKey) {
                // A larger zoom value shows more of the map; capZoom keeps it within the
                // renderer's maximum.
                gameState.gameStateRender.cam.zoom += ZOOM_BUTTON_ZOOM_CHANGE_AMOUNT;
                capZoom();
                return true;
            } else if (keycode == zoomInKey) {
                gameState.gameStateRender.cam.zoom -= ZOOM_BUTTON_ZOOM_CHANGE_AMOUNT;
                capZoom();
                return true;
            } else if (keycode == nextUnitKey) {
                gameState.gameWorld.unitSelectionLogic.selectNextUnitButtonMethod();
                return true;
            } else if (keycode == menuKey) {
                // When the AI plays every side, escape fades out to the menu state; otherwise it
                // toggles between mode 0 and whatever mode was active before it.
                if (GameJP.getDebugJP().isAiPlaysAll()) {
                    gameState.stateManager.fadeOut(0, gameState.stateManager.menuState);
                } else {
                    if (gameState.getMode() == 0) {
                        gameState.changeModePrevious();
                    } else {
                        gameState.changeMode(0);
                    }
                }
                return true;
            } else if (keycode == noOrdersKey) {
                gameState.gameWorld.unitSelectionLogic.holdSelectedUnitAndFindNextUnitButtonMethod();
                return true;
            } else if (keycode == moreUnitInfoKey) {
                // The selected unit becomes the info unit; the player control mode then opens it.
                Unit unit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
                // The key is consumed even when no unit is selected.
                if (unit != null) {
                    gameState.gameWorld.unitSelectionLogic.setInfoUnit(unit);
                }
                return true;
            } else if (keycode == scrollUpKey) {
                // Only the offset is set here, and it stays in place until the key is released; up
                // and right are positive, down and left negative.
                gameState.gameStateInput.keyDesktopChangeCamY = MAP_SCROLL_KEY_CAM_CHANGE;
                return true;
            } else if (keycode == scrollDownKey) {
                gameState.gameStateInput.keyDesktopChangeCamY = -MAP_SCROLL_KEY_CAM_CHANGE;
                return true;
            } else if (keycode == scrollLeftKey) {
                gameState.gameStateInput.keyDesktopChangeCamX = -MAP_SCROLL_KEY_CAM_CHANGE;
                return true;
            } else if (keycode == scrollRightKey) {
                gameState.gameStateInput.keyDesktopChangeCamX = MAP_SCROLL_KEY_CAM_CHANGE;
                return true;
            } else if (keycode == endTurnKey) {
                gameState.gameWorld.getTurnManager().nextTurnButtonPressEvent();
                return true;
            } else if (keycode == unselectKey) {
                // Switches to mode 1, the same mode that selecting a unit by tapping sets in
                // GameStateInputResolveMapTap.
                gameState.changeMode(1);
                return true;
            } else if (keycode == restartLevelKey && Gdx.input.isKeyPressed(Keys.CONTROL_LEFT) && Gdx.input.isKeyPressed(Keys.ALT_LEFT)) {
                gameState.restartGameState();
                return true;
            } else if (keycode == reloadAssetsKey) {
                // Ambience sound is stopped before textures are repacked and all assets reloaded;
                // afterwards the state manager fades out to the game state.
                AssetsAmbience.stopAll();
                GameJP.getPlatformHandler().packDesktopTextures();
                Assets.loadAll();
                gameState.stateManager.fadeOut(0, gameState.stateManager.gameState);
                return true;
            } else if (keycode == centerKey) {
                // Does nothing when no unit is selected, but still reports the key as handled.
                Unit unit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
                if (unit != null) {
                    gameState.gameStateRender.centreCamHelper.centreCamOnNewUnit(unit);
                }
                return true;
            }
        }

        // With AI playing all sides, escape and F10 also work outside the listed modes, and here
        // F10 restarts without needing any modifier.
        if (GameJP.getDebugJP().isAiPlaysAll()) {
            if (keycode == menuKey) {
                gameState.stateManager.fadeOut(0, gameState.stateManager.menuState);
                return true;
            } else if (keycode == restartLevelKey) {
                gameState.restartGameState();
                return true;
            }
        }
        // Returning false marks the key as unhandled, as the libGDX input processor contract
        // requires.
        return false;
    }

    @Override
    public boolean keyUp(final int keycode) {
        // Runs in every mode. Up and down share keyDesktopChangeCamY, so releasing either one
        // stops vertical scrolling even if the other key is still held.
        if(super.keyUp(keycode)) {
            return true;
        }

        if (keycode == scrollUpKey) {
            gameState.gameStateInput.keyDesktopChangeCamY = 0;
            return true;
        } else if (keycode == scrollDownKey) {
            gameState.gameStateInput.keyDesktopChangeCamY = 0;
            return true;
        } else if (keycode == scrollLeftKey) {
            gameState.gameStateInput.keyDesktopChangeCamX = 0;
            return true;
        } else if (keycode == scrollRightKey) {
            gameState.gameStateInput.keyDesktopChangeCamX = 0;
            return true;
        }

        return false;
    }

    @Override
    public boolean keyTyped(final char character) {
        if(super.keyTyped(character)) {
            return true;
        }
        return false;
    }

    /**
     * This and the other touch handlers add nothing of their own; they only report what the
     * superclass returns.
     */
    @Override
    public boolean touchDown(final int screenX, final int screenY, final int pointer, final int button) {
        if(super.touchDown(screenX, screenY, pointer, button)) {
            return true;
        }

        return false;
    }

    @Override
    public boolean touchUp(final int screenX, final int screenY, final int pointer, final int button) {
        if(super.touchUp(screenX, screenY, pointer, button)) {
            return true;
        }

        return false;
    }

    @Override
    public boolean touchDragged(final int screenX, final int screenY, final int pointer) {
        if(super.touchDragged(screenX, screenY, pointer)) {
            return true;
        }

        return false;
    }

    /**
     * scroll map when the mouse is near the screen edge (desktop only)
     */
    @Override
    public boolean mouseMoved(final int screenX, final int screenY) {
        // note doesnt run on android because it is Desktop only

        if (Settings.fullscreenEnabled && Gdx.app.getType() == Application.ApplicationType.Desktop) {
            // Both offsets are cleared on every move before anything else, so moving the mouse
            // away from an edge stops the scroll even when the superclass consumes the event.
            gameState.gameStateInput.mouseDesktopChangeCamX = 0;
            gameState.gameStateInput.mouseDesktopChangeCamY = 0;

            if(super.mouseMoved(screenX, screenY)) {
                return true;
            }

            // For a 1920-pixel-wide window, x below 30 scrolls left and x above 1890 scrolls
            // right, 25 units each. The top edge gives positive Y because screen Y grows downward.
            final int scroll_amount = 25;
            final int edge_size = 30;

            // LEFT
            if (screenX < edge_size) {
                gameState.gameStateInput.mouseDesktopChangeCamX = -scroll_amount;
            }
            // RIGHT
            if (screenX > Gdx.graphics.getWidth() - edge_size) {
                gameState.gameStateInput.mouseDesktopChangeCamX = scroll_amount;
            }
            // TOP
            if (screenY < edge_size) {
                gameState.gameStateInput.mouseDesktopChangeCamY = scroll_amount;
            }
            // BOTTOM
            if (screenY > Gdx.graphics.getHeight() - edge_size) {
                gameState.gameStateInput.mouseDesktopChangeCamY = -scroll_amount;
            }
            // Every move in a fullscreen desktop window reports true, even away from the edges; in
            // windowed or non-desktop runs the method returns false and leaves the offsets
            // untouched.
            return true;
        }
        return false;
    }

    @Override
    public boolean scrolled(final int amount) {
        if(super.scrolled(amount)) {
            return true;
        }

        // Example: an amount of 1 at zoom 1.0 gives 1.3; an amount of -1 gives 0.7, which capZoom
        // raises back to 1.
        gameState.gameStateRender.cam.zoom += amount * ZOOM_SCROLL_ZOOM_CHANGE_AMOUNT;
        capZoom();
        return true;
    }

    /**
     * Keeps the zoom between 1 and getMaxZoom(). For example, 0.7 becomes 1, and a value above the
     * maximum becomes the maximum.
     */
    public void capZoom() {
        // cap zoom out
        if (gameState.gameStateRender.cam.zoom > gameState.gameStateRender.getMaxZoom()) {
            gameState.gameStateRender.cam.zoom = gameState.gameStateRender.getMaxZoom();
        }
        // cap zoom in
        else if (gameState.gameStateRender.cam.zoom < 1) {
            gameState.gameStateRender.cam.zoom = 1;
        }
    }
}
