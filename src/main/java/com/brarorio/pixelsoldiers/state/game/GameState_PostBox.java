/*
 * Holds at most one pending event plus an optional payload. When a new event arrives, the pending
 * one with the lower enum position is kept; readers poll getMessage and then call
 * setMessageHandled to clear the slot.
 */
package com.brarorio.pixelsoldiers.state.game;

public class GameState_PostBox {
    /**
     * Declaration order is the priority: a lower ordinal beats a higher one in setMessage.
     */
    public enum Event_LIST {
        NO_MESSAGE,
        PLAYER_DEPLOYMENT_FINISH_CONFIRMED,
        PLAYER_CLICKED_LEAD_BUTTON,
        PLAYER_REQUESTED_PLANE_SELECTION_VIEW,
        PLAYER_JUST_MADE_ATTACK_FORECAST,

        INFO_UNIT,
        JUST_MOVED_UNFINALIZED,
        UNIT_JUST_SELECTED,
        TILE_JUST_SELECTED,
        UNIT_UNSELECTED,
        TILE_UNSELECTED
    }

    private Event_LIST currentMessage = Event_LIST.NO_MESSAGE;
    private Object ExtraInfo;

    public Event_LIST getMessage() {
        return currentMessage;
    }

    public Object getExtraInfo(){
        return ExtraInfo;
    }

    /**
     * Example: with UNIT_JUST_SELECTED (ordinal 7) pending, TILE_JUST_SELECTED (8) is dropped,
     * while PLAYER_CLICKED_LEAD_BUTTON (2) replaces it. An equal ordinal replaces the event and
     * its payload.
     */
    public void setMessage(Event_LIST newMessage, Object signalExtraInfo) {
        if (currentMessage != Event_LIST.NO_MESSAGE) {
            if (currentMessage.ordinal() < newMessage.ordinal()) {
                return;
            }
        }
        currentMessage = newMessage;
        ExtraInfo = signalExtraInfo;
    }

    public void setMessage(Event_LIST newMessage) {
        setMessage(newMessage, null);
    }

    /**
     * Clears the payload too, so a later event sent without extra info never sees a stale object.
     */
    public void setMessageHandled() {
        currentMessage = Event_LIST.NO_MESSAGE;
        ExtraInfo = null;
    }
}
