/*
 * Gives default platform behaviour: purchase requests, purchase setup, destroy and video mode have
 * empty bodies, while debug mode and desktop texture packing report false. Two public flags carry
 * a purchase result.
 */
package com.brarorio.game;

public class PlatformHandler {
    public boolean lastPurchaseResult = false;
    public boolean purchaseJustCompletedAndReadyToBeRead = false;

    public void buyDLCUserRequest(String skuDesiredInnapPurchase){}
    public void getDlcPriceRequest(String skuDesiredInnapPurchase){}
    public void setupInAppPurchases(){}
    public void onDestroy(){}
    public boolean isDebugMode(){return false;}

    public boolean isLastPurchaseResultReadyToBeRead(){
        return purchaseJustCompletedAndReadyToBeRead;
    }

    public boolean getLastPurchaseResult(){
        return lastPurchaseResult;
    }

    /**
     * Clears both flags after the game has read a result. From then on
     * isLastPurchaseResultReadyToBeRead returns false until a new result is flagged.
     */
    public void setLastPurchaseResultReadAndConsumedByGame(){
        this.lastPurchaseResult = false;
        this.purchaseJustCompletedAndReadyToBeRead = false;
    }

    public boolean packDesktopTextures(){
        return false;
    }

    public void rebuildXmlFilesOnly(){

    }

    public void setVideoMode(boolean fullscreenEnabled){}
}
