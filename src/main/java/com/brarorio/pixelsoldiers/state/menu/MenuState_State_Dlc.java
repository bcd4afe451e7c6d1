/*
 * Waiting screen shown while an in-app purchase is pending: a "Please Wait..." label on a
 * parchment image with a drop shadow, built by hand, plus a back button. Update handles Back the
 * same way the nation screen does, going to state 0 with the campaign reset when there are fewer
 * than two campaigns, or to state 10 otherwise.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.settings.Settings;

public class MenuState_State_Dlc extends MenuState_State{



    MenuState_State_Country_Table table;
    Table tableContainer;

    public MenuState_State_Dlc(MenuState menuState) {
        super(menuState);


    }

    /**
     * Adds to tableContainer, so init must create that table before calling this.
     */
    public void setup() { //display the moment the user requests an in-app-purchase.

        Table loadingTable = new Table(Assets.skin); //put everything into this loading table (which is just a wrapper table)
        Label textLabel = new Label("Please Wait...", Assets.labelStyle);
        textLabel.setTouchable(Touchable.disabled);
        GlyphLayout layout = new GlyphLayout();
        // Measures the text in the label's own font so the panel can be sized to fit it.
        layout.setText(textLabel.getStyle().font,textLabel.getText());
        // Adds 20 to each dimension as margin, e.g. text 180 by 24 gives a 200 by 44 label.
        textLabel.setSize(layout.width + 20, layout.height + 20);
        textLabel.setAlignment(Align.center);

        Image backgroundImage = new Image(Assets.parchment);
        // The parchment matches the label's size but sits 10 lower than it.
        backgroundImage.setPosition(textLabel.getX(),textLabel.getY() - 10);
        backgroundImage.setSize(textLabel.getWidth(), textLabel.getHeight());

        Image backgroundShadow = new Image(Assets.whitePixelShadow);
        backgroundShadow.setColor(0,0,0,0.5f);
        // A half-transparent black copy of the panel, shifted 12 right and 12 down, makes the
        // shadow.
        backgroundShadow.setPosition(backgroundImage.getX() + 12, backgroundImage.getY() - 12);
        backgroundShadow.setSize(backgroundImage.getWidth(), backgroundImage.getHeight());

        // Children are drawn in the order added, so the shadow goes first and the text last, on
        // top.
        loadingTable.addActor(backgroundShadow);
        loadingTable.addActor(backgroundImage);
        loadingTable.addActor(textLabel);
        // The cell takes the label's size because the actors are placed by hand and give the table
        // no size of their own.
        tableContainer.add(loadingTable).size(textLabel.getWidth(), textLabel.getHeight());
    }

    @Override
    public void init() {

        tableContainer = new Table(Assets.skin);
        // The purchase is waited for here; only Back leaves, so no nation can be picked for a
        // campaign that is not bought.
        setup();
        stack.add(tableContainer);
        stack.add(MenuState_GenericTables.createAndReturnBackButtonTable(menuState.postBox));

    }

    @Override
    public void update(double dt) {
        // With fewer than two campaigns the campaign is reset to 0 before going to state 0.
        if(menuState.postBox.getMessage()== MenuState_PostBox.Event_LIST.BACK_BUTTON_PRESSED){
            if (GameJP.COUNTRY.getNumCampaigns() < 2){
                Settings.campaign = 0;
                menuState.menu_state_machine.changeState(0);
            }
            else {
                menuState.menu_state_machine.changeState(10);
            }
        }

        //handle events
        menuState.postBox.setMessageHandled();
    }

    @Override
    public void render() {

    }

}
