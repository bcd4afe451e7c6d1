/*
 * A button that draws its text label itself on top of the button background, rather than through
 * table layout. The label's position is cached and recomputed only on first draw, after the button
 * moves, or after rebuildLabel. The font color is picked from the style on every draw, based on
 * the disabled, pressed, checked and over states. setStyle keeps the label's font and color in
 * step with the button style.
 */
package com.brarorio.pixelsoldiers.scene2djp;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.StringBuilder;

public class TextButtonJP extends Button {

    private TextButtonStyle style;
    private Label label;
    private GlyphLayout layout;

    private boolean isLabelPositionSetup = false; //Cleared whenever the button moves.
    private boolean isIconButton = false;

    /**
     * Where the button stood when the label was last laid out; each draw compares this with the
     * current position.
     */
    private Vector2 lastPosition = new Vector2(0,0);

    public TextButtonJP (String text, TextButtonStyle style) {
        setStyle(style);
        this.style = style;
        // The label gets its own LabelStyle, so the font color changes made in draw affect only
        // this button.
        label = new Label("", new LabelStyle(style.font, style.fontColor));
        layout = new GlyphLayout();
        label.setAlignment(Align.bottom, Align.center);
        setSize(getPrefWidth(), getPrefHeight());
        setText(text);
    }

    public TextButtonJP(String text, Skin skin) {
        this(text, (TextButtonStyle)skin.get(TextButtonStyle.class));
        setSkin(skin);
    }

    public TextButtonJP(String text, Skin skin, String styleName) {
        this(text, (TextButtonStyle)skin.get(styleName, TextButtonStyle.class));
        setSkin(skin);
    }

    /**
     * Swaps in a fresh label built from the current style, keeps the old text, and forces the
     * position to be recomputed on the next draw.
     */
    public void rebuildLabel(){
        StringBuilder previousText = label.getText();
        label = new Label("", new LabelStyle(style.font, style.fontColor));
        layout = new GlyphLayout();
        label.setAlignment(Align.bottom, Align.center);
        setSize(getPrefWidth(), getPrefHeight());
        setText(previousText.toString());
        isLabelPositionSetup = false;
    }
    public void setIconButton(boolean isIconButton){
        this.isIconButton = isIconButton;
    }

    public void setDisabled (boolean isDisabled) {
        // Acts only when the state actually changes, then reapplies the style so the label's font
        // and color follow it.
        if ((isDisabled && !isDisabled())|| (!isDisabled && isDisabled())) {
            super.setDisabled(isDisabled);
            setStyle(style);
        }
    }

    public void setStyle (ButtonStyle style) {
        if (style == null) throw new NullPointerException("style cannot be null");
        if (!(style instanceof TextButtonStyle)) throw new IllegalArgumentException("style must be a TextButtonStyle.");
        super.setStyle(style);
        this.style = (TextButtonStyle)style;
        // The label is still null when the constructor first calls setStyle, so only later calls
        // update the label's style.
        if (label != null) {
            TextButtonStyle textButtonStyle = (TextButtonStyle)style;
            LabelStyle labelStyle = label.getStyle();
            labelStyle.font = textButtonStyle.font;
            labelStyle.fontColor = textButtonStyle.fontColor;
            label.setStyle(labelStyle);
        }
    }

    public TextButtonStyle getStyle () {
        return style;
    }

    private boolean isButtonJustMoved(){
        // lastPosition starts at (0,0), so a button first placed at the origin is not seen as
        // moved. The first draw still lays out the label because the setup flag starts false.
        if(getX() != lastPosition.x || getY() != lastPosition.y){
            return true;
        } else {
            return false;
        }
    }

    private void buttonJustMoved(){
        lastPosition.x = getX();
        lastPosition.y = getY();
        isLabelPositionSetup = false;
    }


    private void setupLabelPosition(){
        layout.setText(style.font, label.getText());
        // Centres the label horizontally from its own width and vertically from the glyph height
        // of the text; for example, a 100x40 button at (0,0) with text 12 high puts the label's y
        // at 14.
        label.setPosition(getX() + getWidth()/2 - label.getWidth()/2, getY() + getHeight()/2 - layout.height/2);
        if(isIconButton){
            // Icon buttons keep the horizontal centring but pin the text 5 units above the
            // button's bottom edge.
            label.setPosition(getX() + getWidth()/2 - label.getWidth()/2, getY() + 5 );
        }
        // The pressed offsets are added on top of the base position, and only when the position is
        // recomputed.
        if (isPressed()) label.setY(label.getY() + style.pressedOffsetY);
        if (isPressed()) label.setX(label.getX() + style.pressedOffsetX);
    }

    public void draw (Batch batch, float parentAlpha) {
        if(isButtonJustMoved()){
            buttonJustMoved();
        }
        if(!isLabelPositionSetup){
            setupLabelPosition();
            isLabelPositionSetup = true;
        }
        Color fontColor;
        // The order of priority is disabled, then pressed, then checked (checked-over when
        // hovered), then over, then the default color; a state whose color is unset in the style
        // falls through to the next.
        if (isDisabled() && style.disabledFontColor != null)
            fontColor = style.disabledFontColor;
        else if (isPressed() && style.downFontColor != null)
            fontColor = style.downFontColor;
        else if (isChecked() && style.checkedFontColor != null)
            fontColor = (isOver() && style.checkedOverFontColor != null) ? style.checkedOverFontColor : style.checkedFontColor;
        else if (isOver() && style.overFontColor != null)
            fontColor = style.overFontColor;
        else
            fontColor = style.fontColor;
        // A null default color leaves the label with its last color.
        if (fontColor != null) label.getStyle().fontColor = fontColor;
        super.draw(batch, parentAlpha);
        // The label is drawn after the button so the text sits on top of the background.
        label.draw(batch, parentAlpha);
    }

    public Label getLabel () {
        return label;
    }

    public Cell getLabelCell () {
        return getCell(label);
    }

    public void setText (String text) {
        label.setText(text);
    }

    public CharSequence getText () {
        return label.getText();
    }

    public String toString () {
        return super.toString() + ": " + label.getText();
    }
}
