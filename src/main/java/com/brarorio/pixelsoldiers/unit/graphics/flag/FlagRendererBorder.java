/*
 * Paints the coloured border behind a flag by stretching the shared white-pixel sprite over the
 * renderer's underlay bounds and tinting it. The colour depends on whether the unit counts as the
 * viewing player's, whether a leader is attached and whether it is within leader control. The
 * alpha comes from the renderer's per-unit flag alpha.
 */
package com.brarorio.pixelsoldiers.unit.graphics.flag;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.logic.Players;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

class FlagRendererBorder {

    private static final Color PLAYER_COLOR = Color.LIGHT_GRAY;
    private static final Color PLAYER_COLOR_USING_PROXIMITY_LP = Color.DARK_GRAY;
    private static final Color NON_PLAYER_COLOR = Color.DARK_GRAY;
    private static final Color COLOR_LEADER = Color.GOLD;
    private static final Color PLAYER_COLOR_WITHIN_COMMAND = Color.ORANGE;

    private FlagRenderer flagRenderer;
    private GameState gameState;

    FlagRendererBorder(FlagRenderer flagRenderer){
        this.flagRenderer = flagRenderer;
        gameState = flagRenderer.gameState;
    }

    /**
     * Underlay is a coloured background behind the flag that forms its border.
     */
    void render(Unit unit) {
        Sprite whitePixel = Assets.whitePixel;
        // The white pixel is a shared asset that the overlay also reshapes and recolours, so its
        // bounds, colour and alpha are all set again before each draw.
        flagRenderer.boundsUnderlay.setSpriteBounds(whitePixel);
        whitePixel.setColor(getBorderColour(unit));
        whitePixel.setAlpha(flagRenderer.spriteFlagAndUnderlayAlpha);
        whitePixel.draw(flagRenderer.batch);
    }

    private Color getBorderColour(Unit unit){
        // An attached leader gives gold on either side. Only player units can turn orange when
        // within leader control. Otherwise player units are light grey and all others dark grey.
        if(isPlayerUnit(unit)){
            if(unit.isLeaderAttached()){
                return COLOR_LEADER;
            }
            if(unit.isWithinLeaderControl()){
                return PLAYER_COLOR_WITHIN_COMMAND;
            }
            return PLAYER_COLOR;
        }
        else {
            if(unit.isLeaderAttached()){
                return COLOR_LEADER;
            }
            return NON_PLAYER_COLOR;
        }
    }

    private boolean isPlayerUnit(Unit unit){
        Level level = gameState.gameWorld.level;
        // In single player, "player" means the human country. In multiplayer, it means the country
        // whose turn it is, so the border colours swap as turns change.
        if(Players.isSinglePlayerGame(level)){
            return Players.isHumanCountry(unit.getCountry(), level);
        }
        else {
            return unit.getCountry() == gameState.gameWorld.getTurnManager().getCurrCountry();
        }
    }

}
