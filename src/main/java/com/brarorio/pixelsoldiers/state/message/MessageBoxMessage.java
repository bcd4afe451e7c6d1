/*
 * Holds the text, button type, event code and yes/no labels for one message box as plain values.
 * The constructor sets all five fields and the class offers only getters, so an instance cannot be
 * changed through its own methods once built.
 */
package com.brarorio.pixelsoldiers.state.message;

public class MessageBoxMessage {
    private String message;
    private int messageButtonType;
    private int messageEvent;
    private String yesString;
    private String noString;

    public MessageBoxMessage(String message, int messageButtonType, int messageEvent, String yesString, String noString){
        this.message = message;
        this.messageButtonType = messageButtonType;
        this.messageEvent = messageEvent;
        this.yesString = yesString;
        this.noString = noString;
    }

    public String getMessage(){
        return this.message;
    }
    public int getMessageButtonType(){
        return this.messageButtonType;
    }
    public int getMessageEvent(){
        return this.messageEvent;
    }
    public String getYesString(){
        return this.yesString;
    }
    public String getNoString(){
        return this.noString;
    }
}
