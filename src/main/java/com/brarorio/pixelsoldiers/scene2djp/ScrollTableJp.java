/*
 * Builds a one-row table holding a fixed-size scroll pane around wrapped text, so text taller than
 * the given height can be scrolled. The label's wrapped height is measured first so the scroll
 * pane knows the full size of its content.
 */
package com.brarorio.pixelsoldiers.scene2djp;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;

public class ScrollTableJp extends Table{

    private static final float LABEL_PAD_LEFT = 10, LABEL_PAD_RIGHT = LABEL_PAD_LEFT;

    public ScrollTableJp (String text, float tableWidth, float tableHeight, int columns){
        buildTable(text, tableWidth, tableHeight, columns);
    }

    private void buildTable(String text, float tableWidth, float tableHeight, int columns){
        Label label = new Label(null, Assets.labelStyle);
        label.setText(text);
        label.setAlignment(Align.topLeft);
        label.setWrap(true);

        GlyphLayout glyphLayout = new GlyphLayout();
        // Measures the text wrapped at the same width the label cell gets, tableWidth minus 20;
        // for example, tableWidth 300 wraps at 280, and glyphLayout.height becomes the total
        // height of the wrapped lines.
        glyphLayout.setText(label.getStyle().font, label.getText(),label.getStyle().font.getColor(), (tableWidth - LABEL_PAD_LEFT - LABEL_PAD_RIGHT ) , Align.center, true);

        //CHECK WHY SETTING TO HIGHER HEIGHT REMOVES WRAPPING
        Table scrollTable = new Table();
        scrollTable.add(label).width(tableWidth - LABEL_PAD_LEFT - LABEL_PAD_RIGHT ).height(glyphLayout.height);

        ScrollPane scrollPane = new ScrollPane(scrollTable, Assets.scrollPaneStyle);
        // The pane spans every column so it can sit above rows with that many cells, and row()
        // makes later additions start below it.
        add(scrollPane).height(tableHeight).width(tableWidth).colspan(columns);
        row();
    }
}
