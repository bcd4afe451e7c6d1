/*
 * Logs the result of LeaderNameXml.getNewLeaderName(0) on every update. isFinished is always
 * false, so a name is logged on each call while the runner keeps calling it.
 */
package com.brarorio.pixelsoldiers.gamestatetests;

import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.xml.LeaderNameXml;

public class TestXml implements GameStateTestInterface {


    @Override
    public void init(GameState gameState) {

    }

    @Override
    public void update(GameState gameState) {
        Loggy.Log(4, LeaderNameXml.getNewLeaderName(0));
    }

    @Override
    public boolean isFinished(GameState gameState) {
        return false;
    }

}
