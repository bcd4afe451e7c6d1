/*
 * Static factories for the widgets of a shooting forecast panel: a title label, a centred HP
 * label, the unit's flag image, and charge and loss labels whose text comes from AttackLogic, all
 * styled with Assets.labelStyle.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.logic.AttackLogic;
import com.brarorio.pixelsoldiers.unit.Unit;

public class ForecastTableWidgets {
    static Label getTitle() {
        String string = "";
        Label label = new Label(string, Assets.labelStyle);
        label.setText("Shooting Forecast");
        return label;
    }

    static Label getHpLabel(Unit unit) {
        String string = unit.getHp() + "";
        Label label = new Label(string, Assets.labelStyle);
        label.setAlignment(Align.center);
        return label;
    }

    static Image getLabelFlag(Unit unit) {
        return new Image(unit.sprites.getFlag().getSprite());
    }

    static Label getChargeLabel(AttackLogic al) {
        Label label = new Label(al.getChargeForecastString(), Assets.labelStyle);
        label.setAlignment(Align.center);
        return label;
    }

    static Label getUnitLossLabel(AttackLogic al, boolean isAttacker) {
        String string;

        if (isAttacker) {
            // The loss string gets a leading minus, so a forecast of "3" shows as "-3"; isAttacker
            // picks which side's forecast is used.
            string = "-" + al.getAttackerLossForecastString();
        } else {
            string = "-" + al.getDefenderLossForecastString();
        }
        Label label = new Label(string, Assets.labelStyle);
        // Both the label and its lines of text are aligned to the top.
        label.setAlignment(Align.top, Align.top);
        return label;
    }
}
