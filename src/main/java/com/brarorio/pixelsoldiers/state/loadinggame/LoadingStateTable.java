/*
 * Builds the loading screen's only text, a white version label pinned near the bottom-right corner
 * of the loading state's stage. It owns the atlas, font and skin behind that label, and dispose
 * releases all three together.
 */
package com.brarorio.pixelsoldiers.state.loadinggame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brarorio.game.GameJP;

public class LoadingStateTable {
    Skin skin;
    TextureAtlas buttonAtlas;
    BitmapFont font;
    Label.LabelStyle labelStyle;

    /**
     * The loading state's stage must already exist, since the table is added to it at the end of
     * this constructor.
     */
    LoadingStateTable(LoadingState loadingState) {
        skin = new Skin();
        buttonAtlas = new TextureAtlas("$packed/packedImages.atlas");
        skin.addRegions(buttonAtlas);
        font = new BitmapFont(Gdx.files.internal("font/fontVersion.fnt"),Gdx.files.internal("font/fontVersion_0.png"), false);
        labelStyle = new Label.LabelStyle(font, Color.WHITE);

        Table table = new Table(skin);
        table.setFillParent(true);
        // The outer table fills the stage, so bottom-right alignment with 10 padding places the
        // label near that corner.
        table.bottom().right().pad(10f);
        table.add(buildTable());

        loadingState.stage.addActor(table);
    }

    Table buildTable() {
        Table table = new Table(skin);

			table.add(new Label(GameJP.getDebugJP().PSE_VERSION, labelStyle));

        return table;
    }

    void dispose() {
        buttonAtlas.dispose();
        font.dispose();
        skin.dispose();
    }
}
