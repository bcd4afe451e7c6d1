/*
 * Builds the campaign selection layout: a titled row with one card per campaign, each with name,
 * screenshot, description and a button. A click sets the chosen campaign in Settings, then opens
 * the next menu state if the campaign is free or already bought, or else records the campaign's
 * purchase code and starts the message box sequence offering the purchase. A back-button table
 * sits over the layout in one Stack.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.scene2djp.ImageActorJp;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;
import com.brarorio.pixelsoldiers.settings.Settings;

public class MenuState_State_CampaignSelect_Table {
    //campaign button style settings
    public static final float BUTTONS_W = 300;
    public static final float BUTTONS_H = 100;
    public static final float BUTTONS_BUFFER = 10;



    MenuState menuState;
    public Stack tableStack;

    /**
     * The centred, full-screen layout and the back-button table share one Stack, so both cover the
     * screen and both take input.
     */
    public MenuState_State_CampaignSelect_Table(MenuState menuState){
        this.menuState = menuState;

        Table table = new Table(Assets.skin);
        table.setFillParent(true);

        table.add(buildTable());

        tableStack = new Stack();
        tableStack.add(table);
        tableStack.add(MenuState_GenericTables.createAndReturnBackButtonTable(menuState.postBox));

    }

    public Table buildTable(){


        // Used both as the loop bound and as the title's colspan, so the title stretches across
        // every campaign column.
        int numCampaigns = GameJP.COUNTRY.getNumCampaigns();

        Table table = new Table(Assets.skin);

        //--------------  ----------------
        //-------- title row --------------
        //--------------  ----------------

        Table titleTable = new Table(Assets.skin);
        Label label = new Label("Campaign Select", Assets.labelStyle);
        label.setAlignment(Align.center);
        titleTable.add(label).pad(10);
        titleTable.setBackground(Assets.parchmentPatch);
        table.add(titleTable).colspan(numCampaigns).row();

        //--------------  ----------------
        //----------- campaigns -----------
        //--------------  ----------------
        String campaignNameString, buttonStr, campaignDescriptionString;
        for(int i=0; i < numCampaigns; i++){
            campaignNameString = GameJP.COUNTRY.getCampaignNameString(i);
            campaignDescriptionString = GameJP.COUNTRY.getCampaignDescriptionString(i);

            //Button text.
            if (!Settings.campaignActivatedForDlc[i]){
                // The label looks only at the activation flag, while the click handler also checks
                // whether the campaign is DLC at all before asking for a purchase.
                buttonStr = "Get it on\nGoogle Play Store";
            }
            else {
                buttonStr = "Select";
            }

            Label nameLabel = new Label(campaignNameString, Assets.labelStyle);
            nameLabel.setAlignment(Align.center);
            nameLabel.setWrap(true);

            Label descriptionLabel = new Label(campaignDescriptionString, Assets.labelStyle);
            descriptionLabel.setAlignment(Align.center);
            descriptionLabel.setWrap(true);

            TextButtonJP button = new TextButtonJP(buttonStr, Assets.textButtonStyle);
            // Copies the loop index and the button into finals so each anonymous listener keeps
            // its own campaign number and button.
            final int campaignNum = i;
            final TextButtonJP button2 = button;
            button.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    // Nothing happens when the button is disabled, not even the click sound.
                    if (!button2.isDisabled()){
                        Assets.playSound(Assets.clickSound);
                        getCampaignButtonPressedEvent(campaignNum);
                    }
                }
            });

            // Campaign i is used as an index into campaignShotSprite and campaignActivatedForDlc,
            // so both arrays need at least numCampaigns entries.
            ImageActorJp campaignImage = new ImageActorJp(Assets.campaignShotSprite[i]);
            Table tableCampaign = new Table(Assets.skin);
            // Each cell in a card is 350 wide; heights are 100, 200, 100 and 100 from name down to
            // button.
            tableCampaign.defaults().width(350);
            tableCampaign.add(nameLabel).height(100);
            tableCampaign.row();
            tableCampaign.add(campaignImage).height(200);
            tableCampaign.row();
            tableCampaign.add(descriptionLabel).height(100);
            tableCampaign.row();
            tableCampaign.add(button ).height(100);
            tableCampaign.setBackground(Assets.parchmentPatch);

            // Every card goes in the same row, under the title row.
            table.add(tableCampaign).pad(10);
        }


        return table;
    }


    /**
     * Settings.campaign is set before the availability check, so it holds the clicked campaign on
     * the purchase path as well.
     */
    private void getCampaignButtonPressedEvent(int campaign) {
        //campaign selected. decide if already purchased. else...
        //ask user if they want to get DLC


        Settings.campaign = campaign;

        if (isCampaignAvailableForUser(campaign)){
            menuState.menu_state_machine.changeState(1);
        }
        else {
            askUserToBuyCampaignDlc(campaign);
        }

    }

    /**
     * A campaign that isn't DLC is always playable; a DLC campaign is playable only once its
     * activation flag is set.
     */
    private boolean isCampaignAvailableForUser(int campaign) {
        if (!isCampaignDlc(campaign)){
            return true;
        }

        return isCampaignDlcPurchased(campaign);
    }

    private boolean isCampaignDlc(int campaign) {
        //hold circumstances where campaign is dlc.
        return GameJP.COUNTRY.isDlcCampaign(campaign);
    }

    private boolean isCampaignDlcPurchased(int campaign) {
        return Settings.campaignActivatedForDlc[campaign];
    }

    private void askUserToBuyCampaignDlc(int campaign) {
        // The purchase code for this campaign is stored before the boxes open, so the later
        // purchase request knows which item to buy.
        GameJP.getDlcCodes().setDlcCodeForCampaign(campaign);

        MenuState_State_DLC_MsgBoxes.showDlcInfoAndPurchaseMsgBoxs(menuState);
    }


}
