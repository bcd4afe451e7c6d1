/*
 * Tracks which leader is selected by storing its id, with -1 meaning none, and turns that id back
 * into a Leader through the shared LeaderList on each query. Moving the selection forwards or
 * backwards asks the list for the next or previous leader of a given country, counted from the
 * current id. A null answer leaves the selection as it was. It also stores a screen position for
 * the selected leader's sprite, kept apart from the id.
 */
package com.brarorio.pixelsoldiers.leadership;

public class LeaderSelected {
  private LeaderList leaderList;
  private final static int NO_LEADER_SELECTED = -1;
  /**
   * Only the id is stored, so every getter looks the leader up again in leaderList instead of
   * holding a reference.
   */
  private int selectedLeaderID = NO_LEADER_SELECTED;

  private float selectedLeaderSpritePositionX;
  private float selectedLeaderSpritePositionY;

  LeaderSelected(LeaderList leaderList) {
    this.leaderList = leaderList;
  }

  public void unSelectedLeader() {
    selectedLeaderID = NO_LEADER_SELECTED;
  }

  public Leader getSelectedLeader() {
    return leaderList.getLeaderFromLeaderId(selectedLeaderID);
  }

  /**
   * The ids must match and the leader must be alive. A dead leader whose id is still stored
   * reports false here.
   */
  public boolean isSelectedLeader(Leader leader) {
    int leaderID = leader.getId();
    if (leaderID == selectedLeaderID) {
      if (leader.isDead()) {
        return false;
      }
      return true;
    }
    return false;
  }

  public void setSelectedLeaderSpritePosition(float spritePosX, float spritePosY) {
    if (selectedLeaderSpritePositionX != spritePosX || selectedLeaderSpritePositionY != spritePosY) {
      selectedLeaderSpritePositionX = spritePosX;
      selectedLeaderSpritePositionY = spritePosY;
    }
  }

  public float getSelectedLeaderSpritePositionX() {
    return selectedLeaderSpritePositionX;
  }

  public float getSelectedLeaderSpritePositionY() {
    return selectedLeaderSpritePositionY;
  }

  /**
   * True whenever the list turns the stored id into a leader. Unlike isSelectedLeader, it does not
   * check whether that leader is dead.
   */
  public boolean isAnyLeaderSelected() {
    Leader leader = getSelectedLeader();
    if (leader==null) {
      return false;
    }
    return true;

  }

  /**
   * The current id, which may be -1, is passed as is, so the list decides where cycling starts.
   */
  public void selectNextLeader(int country) {
    Leader leader = leaderList.getNextLeaderInListForCountry(selectedLeaderID, country);
    if(leader == null){
      return;
    }
    selectedLeaderID = leader.getId();
  }

  public void selectPreviousLeader(int country) {
    Leader leader = leaderList.getPreviousLeaderInListForCountry(selectedLeaderID, country);
    if(leader == null){
      return;
    }
    selectedLeaderID = leader.getId();
  }
}
