/*
 * Shows a compact leader panel at the left of the screen and opens larger message boxes from it.
 * buildTableAndAdd stores the leader and rebuilds the parchment table inside a fill-parent
 * container, which callers fetch with getTable and detach with removeFromStack. Tapping the panel
 * opens a details box whose OK button opens a second box for renaming. Both listeners read the
 * leader field when they fire, so they act on whichever leader was passed in last.
 */
package com.brarorio.pixelsoldiers.state.game.leaderInfo;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.leadership.Leader;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.message.EventJp;
import com.brarorio.pixelsoldiers.state.message.MsgBox;

public class TableLeaderInfo {

    GameState gameState;

    Table tableContainer;
    private Leader leader;

    private static final float TABLE_PREF_WIDTH = 300;
    private Label labelLeaderInfo;
    
    private TableLeaderInfoText leaderInfoText;

    public TableLeaderInfo(GameState gameState) {
        this.gameState = gameState;

        leaderInfoText = new TableLeaderInfoText();

        tableContainer = new Table(Assets.skin);
        tableContainer.setFillParent(true);
    }

    public void buildTableAndAdd(Leader leader) {
        this.leader = leader;
        // Clearing first keeps a single panel in the container across repeated calls.
        tableContainer.clearChildren();
        tableContainer.add(buildTable()).expand().left().pad(10).prefWidth(TABLE_PREF_WIDTH);
    }

    private Table buildTable() {

        Table table = new Table(Assets.skin);

        // Kept as a field so a rename can refresh the text; after a rebuild it refers to the
        // newest label.
        labelLeaderInfo = new Label(leaderInfoText.getLeaderInfoTextSmall(leader), Assets.labelStyle);

        Label tapForMoreInfo = new Label("Tap here for more info", Assets.labelTinyStyle);
        tapForMoreInfo.setAlignment(Align.bottom);

        table.add(labelLeaderInfo).expand().left().left().fill().padTop(10).padLeft(10).padRight(10);
        table.row();
        table.add(tapForMoreInfo).bottom().center().padBottom(2);
        table.setBackground(Assets.parchmentPatch);

        table.addListener(getOpenLeaderMessageEvent());

        return table;

    }

    private EventListener getOpenLeaderMessageEvent() {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A null leader makes the tap do nothing; the panel itself still builds, since the
                // text builder returns an empty string for null.
                if (leader != null) {
                    Assets.playSound(Assets.paperSound);
                    MsgBox msgBox = new MsgBox();
                    // In this box the no button is labelled Ok and the ok button Edit Name, which
                    // chains to the rename box below.
                    msgBox.setMsgBoxType(2);
                    msgBox.setMessage(leaderInfoText.getLeaderInfoTextBig(leader));
                    msgBox.setNoButtonText("Ok");
                    msgBox.setOkButtonText("Edit Name");

                    msgBox.setOkButtonEvent(getLeaderNameChangeEvent());
                    gameState.stateManager.createNewMessageBox(msgBox);
                }
            }
        };
    }

    private EventJp getLeaderNameChangeEvent() {
        EventJp event = new EventJp() {
            @Override
            public void triggered() {
                if (leader != null) {
                    Assets.playSound(Assets.clickSound);
                    MsgBox msgBox = new MsgBox();
                    // The type 3 box is seeded with the current name, and its input is capped at
                    // 30 characters.
                    msgBox.setMsgBoxType(3);
                    msgBox.setMessage("Edit name...");
                    msgBox.setInputBoxTextFieldText(leader.getName());
                    msgBox.setMaxInputBoxStringLength(30);
                    msgBox.setOkButtonEvent(new EventJp() {
                        @Override
                        public void triggered() {
                            String newName = msgBox.getInputBoxText();
                            // An empty entry keeps the old name; anything else renames the leader
                            // and rewrites the small panel text at once.
                            if (!newName.contentEquals("")) {
                                leader.changeName(newName);
                                labelLeaderInfo.setText(leaderInfoText.getLeaderInfoTextSmall(leader));
                            }
                        }
                    });
                    gameState.stateManager.createNewMessageBox(msgBox);
                }
            }

        };
        return event;
    }

    public Table getTable() {
        return tableContainer;
    }

    public void removeFromStack() {
        tableContainer.remove();
    }


}
