/*
 * Gives each AI entity the game state and an id from a class-wide counter starting at 0.
 */
package com.brarorio.pixelsoldiers.ai.entities;

import com.brarorio.pixelsoldiers.state.game.GameState;

public class BaseAiEntity {
    static int nextId = 0;
    int id;
    public GameState gameState;

    public BaseAiEntity(GameState gameState){
        this.gameState = gameState;
        id = nextId;
        nextId++;
    }
}
