/*
 * Runs the in-app purchase flow for extra campaigns. setDlcCodeForCampaign maps a campaign index
 * to a DLC code, and buyInAppPurchaseRequest turns that code into a product SKU and asks the
 * platform handler to buy it. isInAppPurchaseFlowCompleted is then polled until the platform posts
 * a result; on success it unlocks campaign slot 1 in Settings. currentDLC, currentSKU and
 * last_IAP_Outcome carry state between these calls, so they must run in that order.
 */
package com.brarorio.game;

import com.brarorio.pixelsoldiers.settings.Settings;

public class DlcCodes {
    public static final int IAP_SUCCESS = 0;
    public static final int IAP_FAIL = 1;

    public final static String BUY_BUTTON_TEXT = "How much is it?";
    public final static String NO_BUY_BUTTON_TEXT = "Not now, thanks";
    public final static String THANK_YOU_MSG = "Thank you so much! Have fun with your new campaign!";
    public final static String NOT_A_PROBLEM_MSG = "No problem! Thanks for your interest.";

    public static final String[] SKU_GETTYSBURG = {"gettysburg_grand_campaign"};
    public static final String[] SKU_GREAT_WAR = {"great_war_1914_campaign"};

    public static final String SKU_GREAT_WAR_1914_CAMPAIGN_DLC = "great_war_1914_campaign";
    public static final int GREAT_WAR_1914_CAMPAIGN_DLC = 1;

    public static final String SKU_GETTYSBURG_GRAND_CAMPAIGN_DLC = "gettysburg_grand_campaign";
    public static final int GETTYSBURG_GRAND_CAMPAIGN_DLC = 0;

    /**
     * Starts as IAP_FAIL and is only updated when isInAppPurchaseFlowCompleted reads a posted
     * result.
     */
    public int last_IAP_Outcome = IAP_FAIL;

    /**
     * -1 means no DLC is selected; it cannot be 0, because 0 is the Gettysburg DLC code.
     */
    private int currentDLC = -1;

    private String currentSKU = "";
    private String resultText = "";

    public DlcCodes(){

    }
    
    /**
     * Returns one page (0 to 2) of the sales pitch. The Gettysburg case has no break, so any other
     * index falls through to the Great War checks, which also fail, and the method ends with an
     * empty string.
     */
    public static String getInfoMessage(int i) {
    	
    	switch (GameJP.getPixelSoldiersGame()) {
    		case gettysburgGame:
    			if (i == 0) {
    				return "This is a new purchasable campaign featuring five new epic scenarios:\n"
    						+ "\n"
    						+ "Battle of Brandy Station: The largest predominantly cavalry engagement of the war as well as the largest fought on American soil.";
    			} else if (i == 1) {
    				return "Second Battle of Winchester: Three day battle, featuring day and night turns.\n"
    						+ "\n"
    						+ "Battle of Gettysburg (three new scenarios): Huge full day Gettysburg scenarios.";
    			} else if (i == 2) {
    				return "The battles in the new campaign also feature multiple victory locations. \n" + "\n"
    						+ "So what do you think? Would you like to play this new campaign?";
    			}
    		case greatWarGame:
    			if (i == 0) {
    				return "This is a new purchasable campaign featuring five new scenarios!\n"
    					+ "\n"
    					+ "Battle of Cer: The First Austrian invasion of Serbia. The Austrians will attempt to propel the country of Serbia out of the war early.\n"
    					+ "\n"
    					+ "Gumbinnen: the prelude to the great battle at Tannenberg.";
    			} else if (i == 1) {
    				return "The first battle of the Marne: the French and British armies desperate attempt to push back the German advance\n"
    						+ "\n"
    						+ "Qurna: the British attempt to seize the oilfields\n"
    						+ "\n"
    						+ "Sarikamish: in the snow";
    			} else if (i == 2) {
    				return "All the battles in this new campaign also feature pre-battle deployment. \n" + "\n"
    						+ "So what do you think? Would you like to play this new campaign?";
    			}
    	}
    	return "";
    }

    public String getBase64EncodedPublicKey(GameJP.PixelSoldiersGame game) {
        if (game == GameJP.PixelSoldiersGame.gettysburgGame) {
            String obfuscated = "" + stringTransform("", 0x21);
            obfuscated += stringTransform("", 0x11);
            obfuscated += stringTransform("", 0x29);
            obfuscated += stringTransform("", 0x23);
            return obfuscated;
        } else if (game == GameJP.PixelSoldiersGame.greatWarGame) {
            String obfuscated = "" + "";
            obfuscated += "";
            obfuscated += "";
            obfuscated += "";
            return obfuscated;
        }
        return "";
    }

    /**
     * XORs every character with the mask, cast back to char: 'A' (0x41) with 0x21 gives '`'
     * (0x60). Applying the same mask a second time restores the input.
     */
    static String stringTransform(String s, int mask) {
        char[] cars = s.toCharArray();
        for (int i = 0; i < cars.length; i++) {
            cars[i] ^= mask;
        }
        return String.valueOf(cars);
    }

    /**
     * Only Gettysburg reports in-app purchasing; Great War and every other mode return false.
     */
    public boolean hasInAppPurchasingInGame(final GameJP.PixelSoldiersGame game) {
        if (game == GameJP.PixelSoldiersGame.gettysburgGame) {
            return true;
        } else if (game == GameJP.PixelSoldiersGame.greatWarGame) {
        }
        return false;
    }

    public void setDlcCodeForCampaign(int campaignInt) {
        // Reset first, so choosing campaign 0 or a mode without DLC leaves no DLC selected rather
        // than a stale code.
        currentDLC = -1;

        switch (GameJP.getPixelSoldiersGame()) {
            case gettysburgGame:
                if (campaignInt == 1) {
                    currentDLC = GETTYSBURG_GRAND_CAMPAIGN_DLC;
                }
                break;
            case greatWarGame:
                if (campaignInt == 1) {
                    currentDLC = GREAT_WAR_1914_CAMPAIGN_DLC;
                }
                break;
        }
    }

    public int getCurrentDLC() {
        return currentDLC;
    }

    public String getCurrentDlcSku() {
        // With no DLC selected (-1), the default still returns the Gettysburg SKU.
        switch (currentDLC) {
            case GETTYSBURG_GRAND_CAMPAIGN_DLC:
                return SKU_GETTYSBURG_GRAND_CAMPAIGN_DLC;
            case GREAT_WAR_1914_CAMPAIGN_DLC:
                return SKU_GREAT_WAR_1914_CAMPAIGN_DLC;
            default:
                return SKU_GETTYSBURG_GRAND_CAMPAIGN_DLC;
        }
    }

    public void buyInAppPurchaseRequest() {
        // If currentDLC is -1, currentSKU keeps its previous value. That recorded SKU is what
        // isInAppPurchaseFlowCompleted later unlocks.
        switch (currentDLC) {
            case GETTYSBURG_GRAND_CAMPAIGN_DLC:
                currentSKU = SKU_GETTYSBURG_GRAND_CAMPAIGN_DLC;
                break;
            case GREAT_WAR_1914_CAMPAIGN_DLC:
                currentSKU = SKU_GREAT_WAR_1914_CAMPAIGN_DLC;
                break;
        }
        GameJP.getPlatformHandler().buyDLCUserRequest(currentSKU);
    }

    /**
     * Codes 0 and 1 match GETTYSBURG_GRAND_CAMPAIGN_DLC and GREAT_WAR_1914_CAMPAIGN_DLC, and any
     * other code sends an empty SKU. The price is not returned here; it comes back through the
     * platform handler.
     */
    public void getInAppPurchasePrice (final int temp_BUY_DLC) {
        String SKU = "";
        switch(temp_BUY_DLC) {
            case 0:
                SKU = DlcCodes.SKU_GETTYSBURG_GRAND_CAMPAIGN_DLC;
                break;
            case 1:
                SKU = DlcCodes.SKU_GREAT_WAR_1914_CAMPAIGN_DLC;
                break;
        }

        GameJP.getPlatformHandler().getDlcPriceRequest(SKU);
    }

    /**
     * Returns false while no result is posted. Once one is ready, it returns true whether the
     * purchase succeeded or failed; the outcome goes to last_IAP_Outcome. Marking the result
     * consumed makes later polls return false until a new purchase result arrives.
     */
    public boolean isInAppPurchaseFlowCompleted() {
        PlatformHandler platform = GameJP.getPlatformHandler();
        if (platform.isLastPurchaseResultReadyToBeRead()) {
            if (platform.getLastPurchaseResult()){
                addVerifiedInAppPurchaseToGame(currentSKU);
                last_IAP_Outcome = IAP_SUCCESS;
                platform.setLastPurchaseResultReadAndConsumedByGame();
                return true;
            }
            last_IAP_Outcome = IAP_FAIL;
            platform.setLastPurchaseResultReadAndConsumedByGame();
            return true;
        }
        return false;
    }

    /**
     * Both games unlock slot 1 of campaignActivatedForDlc, the same campaign index that
     * setDlcCodeForCampaign maps to a DLC. SKU must be non-null.
     */
    public void addVerifiedInAppPurchaseToGame(String SKU) {
        switch (GameJP.getPixelSoldiersGame()) {
            case gettysburgGame:
                if (SKU.contentEquals(SKU_GETTYSBURG_GRAND_CAMPAIGN_DLC)){
                    Settings.campaignActivatedForDlc[1] = true;
                }
                break;
            case greatWarGame:
                if (SKU.contentEquals(SKU_GREAT_WAR_1914_CAMPAIGN_DLC)){
                    Settings.campaignActivatedForDlc[1] = true;
                }
                break;
        }
    }

    public void addInAppPurchaseToGameDEBUG() {
        if (GameJP.getDebugJP().isDlcPaidForOnDesktop()) {
            switch (GameJP.getPixelSoldiersGame()){
                case gettysburgGame:
                    Settings.campaignActivatedForDlc[1] = true;
                    break;
                case greatWarGame:
                    // GREAT_WAR_1914_CAMPAIGN_DLC equals 1, so this sets the same slot as the
                    // Gettysburg branch.
                    Settings.campaignActivatedForDlc[GREAT_WAR_1914_CAMPAIGN_DLC] = true;
                    break;
            }
        }
    }

    public String[] getSKUStringsForCurrentGame() {
        switch (GameJP.getPixelSoldiersGame()) {
            case gettysburgGame:
                return SKU_GETTYSBURG;
            case greatWarGame:
                return SKU_GREAT_WAR;
            default:
                return SKU_GETTYSBURG;
        }
    }

    public String getResultText(){
        return resultText;
    }

    /**
     * The message is logged and kept for getResultText until the next set call replaces it.
     */
    public void setResultTextError(String str) {
        Loggy.Log(str);
        resultText = str;
    }

    public void setResultTextSuccess() {
        Loggy.Log(THANK_YOU_MSG);
        resultText = THANK_YOU_MSG;
    }

}
