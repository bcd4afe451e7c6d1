/*
 * Builds and runs a modal dialog with a wrapped message, an optional text field and one or two
 * buttons. Callers set the type, texts, callbacks and length limit through the setters, then pass
 * the box to MessageState.setMsgBox, which calls buildMsgBox. buildMsgBox attaches the click
 * listeners and lays out a parchment table on the stage. A click plays a sound, runs the matching
 * EventJp if one is set, and then tells the StateManager to end the box with BUTTON_OK or
 * BUTTON_CANCEL. After the Ok callback, getInputBoxText returns the entered text, trimmed and cut
 * to the length limit.
 */
package com.brarorio.pixelsoldiers.state.message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;

public class MsgBox {

    public final static int TYPE_OK_CANCEL = 2;
    public final static int TYPE_YES_NO = 1;
    public final static int TYPE_OK_ONLY = 0;
    public final static int BUTTON_OK = 0;
    public final static int BUTTON_CANCEL = 1;

    /**
     * Each button cell is 300 wide, so two buttons fill the 600-wide table exactly.
     */
    private final static float BUTTONS_W = 300;
    private final static float BUTTONS_H = 100;
    private static final float TEXT_FIELD_H = 50;
    private final static float TABLE_WIDTH = 600;
    private TextButtonJP cancelButton; // may be used as NO button
    private TextButtonJP okButton;
    private int msgBoxType;
    private String message;
    private Table table; // store the buttons and text box
    private Table tableContainer;
    private Label label;

    private EventJp okButtonEvent;
    private EventJp noButtonEvent;

    private String okButtonText;
    private String noButtonText;

    // for the inputBox msgBox subtype
    public final static int TYPE_INPUT_BOX = 3;
    private TextField textField;
    private String inputBoxTextFieldText;
    private MessageState messageState;

    /**
     * Passed back unchanged to endMessageBox; -1 unless the two-argument constructor supplied a
     * value.
     */
    private int depreciatedMessageInfoInt; // todo depreciate
    private int maxInputBoxStringLength;

    public MsgBox() {
        setDefaults();
    }

    public MsgBox(String message) {
        setDefaults();
        setMessage(message);
    }

    public MsgBox(String message, int messageInfoInt) {
        setDefaults();
        setMessage(message);
        depreciatedMessageInfoInt = messageInfoInt;
    }

    private void setDefaults() {
        // 0 is TYPE_OK_ONLY, so a box with no type set shows a single Ok button.
        this.msgBoxType = 0;
        depreciatedMessageInfoInt = -1;
        label = new Label("", Assets.labelStyle);
        okButton = new TextButtonJP("Ok", Assets.textButtonStyle);
        cancelButton = new TextButtonJP("Cancel", Assets.textButtonStyle);
        // An empty string means no custom text, and buildTable then keeps "Ok"/"Cancel" or
        // "Yes"/"No".
        okButtonText = "";
        noButtonText = "";
        inputBoxTextFieldText = "";
        maxInputBoxStringLength = 99;
    }

    // method will call back the right button code and close the Messagebox.
    void okButtonClick(final MessageState messageState) {
        // call back the event if it exists:
        Assets.playSound(Assets.clickSound);
        if (okButtonEvent != null) {
            // The callback runs before endMessageBox, so it can still read getInputBoxText while
            // this box is the active one.
            okButtonEvent.triggered();
        }
        messageState.stateManager.endMessageBox(BUTTON_OK, depreciatedMessageInfoInt);
    }

    void noButtonClick(final MessageState messageState) {
        // call back the event if it exists:
        Assets.playSound(Assets.clickSound);
        if (noButtonEvent != null) {
            noButtonEvent.triggered();
        }
        messageState.stateManager.endMessageBox(BUTTON_CANCEL, depreciatedMessageInfoInt);
    }

    // build a message box.
    void buildMsgBox(final MessageState messageState) {
        this.messageState = messageState;
        // add listeners
        okButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                okButtonClick(messageState);
            }
        });
        cancelButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                noButtonClick(messageState);
            }
        });

        // build the table:
        tableContainer = new Table(Assets.skin);
        tableContainer.setFillParent(true);

        // build the main table:
        table = new Table(Assets.skin);
        buildTable();

        // set background:
        table.setBackground(Assets.parchmentPatch);

        tableContainer.add(table);
        tableContainer.align(Align.center);

        // the input box sits at the top, leaving room for an on-screen keyboard
        if (msgBoxType == MsgBox.TYPE_INPUT_BOX) {
            // Aligning to the top with 10 padding replaces the centre alignment set just above,
            // but only for input boxes.
            tableContainer.align(Align.top).pad(10);
        }

        messageState.getStage().addActor(tableContainer);
    }

    private void buildTable() {
        label.setText(message);
        label.setAlignment(Align.top, Align.left);
        label.setWrap(true);

        GlyphLayout layout = new GlyphLayout();
        // The message is measured wrapped at TABLE_WIDTH so the label row can be made just tall
        // enough for the text.
        layout.setText(label.getStyle().font, label.getText(), label.getStyle().font.getColor(), TABLE_WIDTH,
                label.getLabelAlign(), true);
        // For example, a text 100 high gives 140, which is raised to the 200 minimum; in an input
        // box it gives 110, and the minimum there is only 2.
        float labLabH = layout.height + 40;
        float lMinHeight = 200;
        if (msgBoxType == TYPE_INPUT_BOX) {
            labLabH -= 30;
            lMinHeight = 2;
        }
        if (labLabH < lMinHeight) {
            labLabH = lMinHeight;
        }

        table.clear();
        // Every cell defaults to 300x100, the size of a button; the label and the Ok-only button
        // override the width.
        table.defaults().space(0).width(BUTTONS_W).height(BUTTONS_H);
        // colspan(2) lets the label run across both button columns.
        table.add(label).width(TABLE_WIDTH - 20).height(labLabH).colspan(2).pad(10);
        table.row();
        // if the message box type is an input box type
        if (msgBoxType == TYPE_INPUT_BOX) {
            addTextFieldToMsgBox(table);
        }
        switch (msgBoxType) {
            case TYPE_OK_CANCEL:
            case TYPE_INPUT_BOX:
                okButton.setText("Ok");
                cancelButton.setText("Cancel");
                table.add(okButton);
                table.add(cancelButton);
                break;
            case TYPE_YES_NO:
                okButton.setText("Yes");
                cancelButton.setText("No");
                table.add(okButton);
                table.add(cancelButton);
                break;
            case TYPE_OK_ONLY:
                table.add(okButton).width(TABLE_WIDTH);
                break;
            // An unknown type adds no buttons, so the dialog can only be closed from outside the
            // table.
            default:
                break;
        }

        // if set, override button text:
        if (!okButtonText.contentEquals("")) {
            okButton.setText(okButtonText);
        }
        if (!noButtonText.contentEquals("")) {
            cancelButton.setText(noButtonText);
        }
    }

    private void addTextFieldToMsgBox(Table table) {
        textField = new TextField(inputBoxTextFieldText, Assets.textFieldStyle);

        // colspan(2) matches the label row, and the row() call below puts the buttons on a new
        // line under the field.
        table.add(textField).colspan(2).height(TEXT_FIELD_H).padBottom(10);
        table.row();
        textField.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char c) {
                // The Enter check runs before the length check, so Ok can fire while the field is
                // still one character over the limit; getInputBoxText cuts it again in any case.
                if (Gdx.input.isKeyPressed(Keys.ENTER)) { // if enter key was pressed:
                    okButtonClick(messageState);
                }
                // always restrict input to the max allowed length set in the class. do it now:
                checkInputtedTextJustMadeTooLongEvent();
            }
        });
    }

    private void checkInputtedTextJustMadeTooLongEvent() {
        String text = textField.getText();
        if (text.length() > maxInputBoxStringLength){
            // For example, with a limit of 99 and 100 characters typed, the text is cut to the
            // first 99 and the cursor moved to the end.
            String newText = compactInputtedText(text);
            textField.setText(newText);
            textField.setCursorPosition(maxInputBoxStringLength);
        }
    }

    public void setOkButtonEvent(EventJp okButtonEvent) {
        this.okButtonEvent = okButtonEvent;
    }

    public void setNoButtonEvent(EventJp noButtonEvent) {
        this.noButtonEvent = noButtonEvent;
    }

    public void setInputBoxTextFieldText(String string){
        this.inputBoxTextFieldText = string;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    int getMsgBoxType() {
        return msgBoxType;
    }

    public void setMsgBoxType(int msgBoxType) {
        this.msgBoxType = msgBoxType;
    }

    public void setOkButtonText(String okButtonText) {
        this.okButtonText = okButtonText;
    }

    public void setNoButtonText(String noButtonText) {
        this.noButtonText = noButtonText;
    }

    public void setMaxInputBoxStringLength(int maxInputBoxStringLength) {
        this.maxInputBoxStringLength = maxInputBoxStringLength;
    }

    public String getInputBoxText() {
        // textField is only created when an input box is built, so any other type, or a box not
        // yet built, returns "".
        if (textField != null) {
            String inputtedString = textField.getText();
            // Trimming comes before truncation, so a trailing space is removed before the length
            // limit is applied.
            inputtedString = removeTrailingSpacesFromInputtedText(inputtedString);
            inputtedString = compactInputtedText(inputtedString);
            return inputtedString;
        } else {
            return "";
        }
    }

    private String compactInputtedText(String textToCompact){
        if (!textToCompact.contentEquals("")) {
            // Math.min leaves shorter strings whole; for "abcdef" with a limit of 4 the result is
            // "abcd".
            return textToCompact.substring(0, Math.min(textToCompact.length(), maxInputBoxStringLength));
        }
        return textToCompact;
    }

    private String removeTrailingSpacesFromInputtedText(String text){
        if (!text.contentEquals("")){
            // Only one space is removed: "abc  " becomes "abc ".
            if (text.charAt(text.length()-1) == ' '){
                text = text.substring(0,text.length()-1);
            }
        }
        return text;
    }
}
