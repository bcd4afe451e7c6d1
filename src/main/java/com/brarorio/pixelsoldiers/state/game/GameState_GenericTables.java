/*
 * Returns a fill-parent table whose single cell stretches the dark background image over the whole
 * parent; the caller adds it wherever a dimmed backdrop is needed.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brarorio.game.Assets;

public class GameState_GenericTables {
    public static Table createAndAddDarkGround() {
        Table tableBackground = new Table(Assets.skin);
        tableBackground.setFillParent(true);
        tableBackground.add(new Image(Assets.darkBackGround)).fill().expand();
        return tableBackground;
    }
}
