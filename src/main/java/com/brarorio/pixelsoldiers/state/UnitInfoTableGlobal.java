/*
 * Builds a full-screen unit information overlay and pushes it onto a caller-supplied Stack. The
 * overlay is three layers: a dark background, a transparent full-screen label that catches taps,
 * and a container of parchment panels showing an optional description, the unit's stats and its
 * weapon stats. A tap sets userWantsToClose, which the caller polls through isUserWantsToClose and
 * then answers by calling removeUnitInfoStackFromMainStack. buildNewTable must run before removal,
 * since it sets the stack references that removal uses, and each build replaces the references
 * from the previous one.
 */
package com.brarorio.pixelsoldiers.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.reference.unitinfotext.UnitInfoText;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.xml.UnitTypeXml;
import com.brarorio.pixelsoldiers.xml.UnitXml;

public class UnitInfoTableGlobal {
    /**
     * Set only by the tap listener and reset by every build, so it reflects taps on the current
     * overlay alone.
     */
    boolean userWantsToClose;
    boolean userSelectedPlane;
    Label labelStatsTitle;
    Label labelStats;
    Label labelStatsDescription;
    Label labelStatsTitleWeapon;
    Label labelStatsWeapon;
    Label labelStatsDescriptionWeapon;
    /**
     * Top layer holding the panels; returned to the caller by buildNewTable.
     */
    Table tableContainer;
    Table tableOverlayTapListener;
    Table tableDarkBackground;
    private Stack mainStack;
    private Stack unitInfoStack;
    UnitXml unitXml;

    public Table buildNewTable(UnitXml unitXml,
                               Stack mainStack,
                               int currentWeaponPointer) {
        // Without a unit, the stats text is produced from the XML data alone.
        return buildNewTable(unitXml, mainStack, currentWeaponPointer, null);
    }

    public Table buildNewTable(UnitXml unitXml,
                               Stack mainStack,
                               int currentWeaponPointer,
                               Unit unit
    ) {
        // An empty description makes the build leave out the description panel.
        return buildNewTable(unitXml, mainStack, currentWeaponPointer, unit, "");
    }

    public Table buildNewTable(final UnitXml unitXml,
                               final Stack mainStack,
                               final int currentWeaponPointer,
                               final Unit unit,
                               String description) {
        // Reset first so a close tap on an earlier overlay does not close this one immediately.
        userWantsToClose = false;
        userSelectedPlane = false;
        this.mainStack = mainStack;
        this.unitXml = unitXml;

        // Fills the parent and stretches the dark image over the whole screen, behind everything
        // else.
        tableDarkBackground = new Table(Assets.skin);
        tableDarkBackground.setFillParent(true);
        Image darkBackGround = new Image(Assets.darkBackGround);
        tableDarkBackground.add(darkBackGround).fill().expand();

        tableOverlayTapListener = new Table(Assets.skin);
        tableOverlayTapListener.setFillParent(true);
        // Empty label filling this table so taps on the overlay can be caught
        Label labelTapToContinue = new Label("", Assets.labelStyle);
        tableOverlayTapListener.add(labelTapToContinue).fill().expand();

        labelStatsTitle = new Label("", Assets.labelStyle);
        labelStatsTitle.setWrap(true);
        labelStatsTitle.setAlignment(Align.center);
        labelStats = new Label("", Assets.labelStyle);
        labelStats.setAlignment(Align.center, Align.left);
        labelStatsDescription = new Label("", Assets.labelStyle);
        labelStatsDescription.setWrap(true);
        labelStatsDescription.setAlignment(Align.center, Align.left);


        // Because the panels are Touchable.disabled and the container only passes touches to its
        // children, a tap on a panel also falls through to this full-screen label, so any tap on
        // the overlay closes it.
        labelTapToContinue.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.paperSound);
                userWantsToClose = true;
            }
        });

        // Built every time but only added to the container when the description is non-empty.
        Label labelDescription = new Label(description, Assets.labelStyle);
        labelDescription.setWrap(true);
        labelDescription.setAlignment(Align.center);
        Table tableDescription = new Table();
        tableDescription.defaults().width(500).pad(10);
        tableDescription.add(labelDescription).fill();
        tableDescription.setBackground(Assets.parchmentPatch);
        // Disabled so the panel does not swallow taps that should reach the tap-catching label.
        tableDescription.setTouchable(Touchable.disabled);


        Table tableStats = new Table();
        tableStats.defaults().width(500).pad(10);
        tableStats.add(labelStatsTitle).fill();
        tableStats.row();
        tableStats.add(labelStats).center();
        tableStats.row();
        tableStats.add(labelStatsDescription).fill();
        tableStats.setBackground(Assets.parchmentPatch);
        tableStats.setTouchable(Touchable.disabled);

        labelStatsTitleWeapon = new Label("", Assets.labelStyle);
        labelStatsTitleWeapon.setWrap(true);
        labelStatsTitleWeapon.setAlignment(Align.center);
        labelStatsWeapon = new Label("", Assets.labelStyle);
        labelStatsWeapon.setAlignment(Align.center, Align.center);
        labelStatsDescriptionWeapon = new Label("", Assets.labelStyle);
        labelStatsDescriptionWeapon.setWrap(true);
        labelStatsDescriptionWeapon.setAlignment(Align.center, Align.left);


        // Runs after all six stat labels exist and before the weapon check below, which reads the
        // text this call sets.
        setupText(currentWeaponPointer, unit);

        Table tableStatsWeapon = new Table();
        tableStatsWeapon.defaults().width(500).pad(10);
        tableStatsWeapon.add(labelStatsTitleWeapon).fill();
        tableStatsWeapon.row();
        tableStatsWeapon.add(labelStatsWeapon).center();
        tableStatsWeapon.row();
        tableStatsWeapon.add(labelStatsDescriptionWeapon).fill();
        tableStatsWeapon.setBackground(Assets.parchmentPatch);
        tableStatsWeapon.setTouchable(Touchable.disabled);

        tableContainer = new Table(Assets.skin);
        tableContainer.setFillParent(true);
        //only add description if the description isnt empty
        if (!description.contentEquals("")) {
            tableContainer.add(tableDescription);
            tableContainer.row();
        }
        tableContainer.defaults().pad(10);
        tableContainer.add(tableStats);

        //only add the weapon table if labelStatsWeapon is not empty
        if (labelStatsWeapon.getText().length > 0) {
            tableContainer.add(tableStatsWeapon).center();
        }

        //only the children of the container receive touches
        tableContainer.setTouchable(Touchable.childrenOnly);

        // A Stack draws its children in the order they are added, so the background is at the
        // bottom, the tap catcher in the middle and the panels on top.
        unitInfoStack = new Stack();

        unitInfoStack.add(tableDarkBackground);
        unitInfoStack.add(tableOverlayTapListener);
        unitInfoStack.add(tableContainer);

        // Added as the last child, so the overlay draws over the rest of mainStack until it is
        // removed.
        mainStack.addActor(unitInfoStack);

        return tableContainer;

    }

    /**
     * Removes only the stack built by the most recent buildNewTable call.
     */
    public void removeUnitInfoStackFromMainStack() {
        mainStack.removeActor(unitInfoStack);
    }

    public boolean isUserWantsToClose() {
        return userWantsToClose;
    }

    /**
     * With a null unitXml every label keeps its empty text.
     */
    private void setupText(int currentWeaponPointer, Unit unit) {
        if (unitXml != null) {
            UnitInfoText unitInfoReference = new UnitInfoText();

            // Appending an empty string turns the display name into the label text.
            labelStatsTitle.setText(unitXml.displayName + "");
            labelStats.setText(unitInfoReference.getStatsString(unitXml, currentWeaponPointer, unit));
            labelStatsDescription.setText(unitInfoReference.getDescription(unitXml));

            // The weapon panel title comes from the unit's type number, and the rest of its text
            // comes from the same UnitInfoText helper as the unit stats.
            labelStatsTitleWeapon.setText(UnitTypeXml.getWeaponStringFromType(unitXml.unitTypeInt) + "");
            labelStatsWeapon.setText(unitInfoReference.getStatsStringWeapon(unitXml));
            labelStatsDescriptionWeapon.setText(unitInfoReference.getDescriptionWeapon(unitXml));
        }
    }
}
