/*
 * Naval unit with fixed movement points whose starting hit points drop from 100 to 20 on levels
 * with scale 1; the chosen values are also stored as the unit's starting values.
 */
package com.brarorio.pixelsoldiers.entities;

import com.brarorio.pixelsoldiers.state.game.GameState;

public class WarShip extends Unit implements UnitInterface {
    public static final int HP=100;
    public static final int MP=5;
    private static final int HP_COMPANY=20;

    public WarShip(int country, String name, int type, int x, int y, GameState gameState) {
        super(country, name, type, x, y);

        this.hp=HP;
        if (gameState.gameWorld.level.getScale()==1) {
            this.hp=HP_COMPANY;
        }
        this.mp=MP;
        this.startMp=MP;
        this.startHp=hp;
    }

    @Override
    public int getMainType() {
        return 3;
    }

}
