/*
 * Holds at most one pending menu event and an optional payload, which menu screens and buttons
 * post and the active menu state reads during its update. A new event is accepted only if it does
 * not rank below the one already waiting, so one frame keeps its most important request.
 * setMessageHandled empties the slot for the next frame.
 */
package com.brarorio.pixelsoldiers.state.menu;

public class MenuState_PostBox {

    /**
     * Declaration order is the priority order: a lower ordinal wins, so inserting or reordering
     * constants changes which event survives a frame.
     */
    public enum Event_LIST{
        NO_MESSAGE,

        USER_CONFIRMED_GOING_BACK_TO_SANDBOX_MENU,
        BACK_BUTTON_PRESSED,
        FORWARD_BUTTON_PRESSED,

        LOAD_NEW_SANDBOX_GAME,
        SANDBOX_COUNTRY_SWITCH,

        LOAD_SAVED_SANDBOX_GAME,
    }
    private Event_LIST currentMessage = Event_LIST.NO_MESSAGE;

    /**
     * Payload for the current event; it is replaced or cleared together with the event, never on
     * its own.
     */
    private Object ExtraInfo;

    public Event_LIST getMessage(){
        return currentMessage;
    }

    public Object getExtraInfo(){
        return ExtraInfo;
    }


    public void setMessage(Event_LIST event, Object extraInfo) {

        //This makes sure that the highest order message is the one that takes precedence.
        if(currentMessage != Event_LIST.NO_MESSAGE) {
            // With BACK_BUTTON_PRESSED (ordinal 2) pending, LOAD_NEW_SANDBOX_GAME (4) is dropped,
            // while USER_CONFIRMED_GOING_BACK_TO_SANDBOX_MENU (1) replaces it; an equal ordinal
            // overwrites, payload included.
            if(currentMessage.ordinal() < event.ordinal()){
                return; //ignore message
            }
        }

        currentMessage = event;
        ExtraInfo = extraInfo;
    }

    public void setMessage(Event_LIST event) {
        setMessage(event, null);
    }

    public void setMessageHandled() {
        currentMessage = Event_LIST.NO_MESSAGE;
        ExtraInfo = null;
    }

}
