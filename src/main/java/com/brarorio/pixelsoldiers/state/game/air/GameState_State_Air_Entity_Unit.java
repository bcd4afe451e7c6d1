/*
 * Draws one air unit as a scene2d actor on the air screen and turns touches on it into calls on
 * the air logic. The constructor attaches a touchDown listener, which selects the unit, and a
 * long-press listener, which opens the big unit info state, but only when
 * isPlaneBelongToActiveHumanCountry allows it. On each frame, draw first checks whether the unit
 * has died. A death starts an explosion whose clock advances in act. draw then paints the
 * selection marker, the ground shadow, the plane or explosion frame and the damage smoke, and
 * updates the casualty and low-fuel labels. Air locations 0 and 1 are drawn as parked, and
 * location 2 is the only one that can show the low-fuel warning.
 */
package com.brarorio.pixelsoldiers.state.game.air;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.assetobject.UnitAssetContainer;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.logic.CasualtiesLogic;
import com.brarorio.pixelsoldiers.logic.Players;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.unit.Unit;

public class GameState_State_Air_Entity_Unit extends Actor {
    private Unit unit;
    private GameState_State_Air gameState_state_air;

    /**
     * Actor size passed to setBounds by setAirLocationCoords on every placement, so getWidth and
     * getHeight in draw are always these values.
     */
    static final float WIDTH = 85f;
    static final float HEIGHT = 85f;
    static final int BUFFER_EDGE_SKY_AND_AIRFIELD_X = 10;
    static final int BUFFER_EDGE_SKY_AND_AIRFIELD_Y = 10;

    Label labelRecectCasualtiesAndRecovered;
    Label labelLowFuel;

    /**
     * Advances by half the frame delta in act while isExploding is set, and picks the explosion
     * animation frame.
     */
    float explosionStateTime = 0;
    /**
     * Set once by checkIfJustDestroyed. After that, draw stops checking for death, so the sound
     * and the overlay removal happen a single time.
     */
    boolean isExploding = false;

    GameState_State_Air_Entity_Unit(GameState_State_Air gameState_state_air, Unit unitUnder) {
        this.gameState_state_air = gameState_state_air;
        this.unit = unitUnder;
        setName(unitUnder.getId() + "");
        // Must run after unit and gameState_state_air are assigned, because
        // isPlaneBelongToActiveHumanCountry reads both.
        setupActions();

        labelRecectCasualtiesAndRecovered = new Label("", Assets.labelStyleAir);
        labelRecectCasualtiesAndRecovered.setAlignment(Align.center);
        labelRecectCasualtiesAndRecovered.setFontScale(3);

        labelLowFuel = new Label("FUEL", Assets.labelStyleAir);
        labelLowFuel.setAlignment(Align.center);
        labelLowFuel.setFontScale(2f);
        labelLowFuel.setTouchable(Touchable.disabled);
        labelLowFuel.setText("LOW\nFUEL");
        labelLowFuel.setStyle(Assets.labelStyleAir);
    }

    /**
     * Zeroing MP and attacks after repositioning makes hasMoved true, so the plane is drawn grey
     * from the next frame.
     */
    public void playerMoveToNewAirLocation(int newUnitAirLocationId) {
        unit.setAirLocation(newUnitAirLocationId);
        gameState_state_air.airEntityContainer.placeThisAirEntityUnitActorAtItsLocation(this);
        unit.setMp(0);
        unit.setAttacksPerTurnRemaining(0);
    }

    public void setAirLocationCoords(int x, int y) {
        setBounds(x, y, WIDTH, HEIGHT);
    }

    public int getAirLocation() {
        return unit.getAirLocation();
    }

    /**
     * setupActions runs only from the constructor, so touchability is fixed when the actor is
     * created and is not re-evaluated when the turn changes.
     */
    private void setupActions() {
        if (isPlaneBelongToActiveHumanCountry()) {
            setTouchable(Touchable.enabled);
            addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    Loggy.Log(getName() + " touchDown");
                    // Returning true keeps the rest of the touch on this actor. setSelectedUnitId
                    // also refreshes the small info table and the overlay highlights.
                    gameState_state_air.logic.setSelectedUnitId(unit.getId());
                    return true;
                }
            });

            addListener(new ActorGestureListener() {
                @Override
                public boolean longPress(Actor actor, float x, float y) {
                    Loggy.Log(getName() + " longPress");
                    // The big-info state looks up getSelectedUnitId, and the touchDown that begins
                    // every long press has already set that to this unit.
                    gameState_state_air.logic.setState(GameState_State_Air_Logic.STATE_GO_TO_BIG_UNIT_INFO);
                    return true;
                }
            });
        } else {
            setTouchable(Touchable.disabled);
        }
    }

    @Override
    protected void positionChanged() {
        super.positionChanged();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Once exploding, the death check is skipped so it cannot fire again.
        if(!isExploding) {
            checkIfJustDestroyed();
        }
        // One shared animation clock drives both the flying frames and the smoke, so all planes
        // animate in step.
        float f = (float) gameState_state_air.gameState.animationTimeShip.getAnimationTime();
        int selectedPlaneId = gameState_state_air.logic.getSelectedUnitId();
        if (unit.getId() == selectedPlaneId) {
            Sprite s = Assets.selected;
            s.setBounds(getX(), getY(), getWidth(), getHeight());
            s.draw(batch);
        }

        UnitAssetContainer uac = UnitAssetContainer.getUnitAssetContainerFromNameCountryAndType(unit.getCountryString(),
                unit.getName(), unit.getTypeString());
        Sprite unitSprite = null;
        Sprite shadow = null;
        Sprite breachSprite = Assets.breach.getKeyFrame(f, 0);

        if(isExploding) {
            unitSprite = Assets.explosionAir.getKeyFrame(explosionStateTime, 1);
        } else if (unit.getAirLocation() == 0 || unit.getAirLocation() == 1) {
            // parked planes don't animate and get a ground shadow
            unitSprite = unit.sprites.getUnitSpriteAnimatedBig(0);
            shadow = uac.getAircraftShadowGround();
        } else {
            unitSprite = unit.sprites.getUnitSpriteAnimatedBig(f);
        }

        if(shadow != null) {
            shadow.setFlip(false, false);
            shadow.setBounds(getX(), getY(), getWidth(), getHeight());
            shadow.setAlpha(1f);
            shadow.draw(batch);
        }

        // Once the explosion animation passes its last frame, the plane is no longer drawn. A dead
        // unit then shows no smoke or labels either.
        if(!isExploding || !Assets.explosionAir.isBeyondLastFrame(explosionStateTime)) {
            // Planes the player does not control are mirrored horizontally, and the smoke frame is
            // flipped to match.
            if (!isPlaneBelongToActiveHumanCountry()) {
                unitSprite.setFlip(true, false);
                breachSprite.setFlip(true, false);
            } else {
                unitSprite.setFlip(false, false);
                breachSprite.setFlip(false, false);
            }
            unitSprite.setBounds(getX(), getY(), getWidth(), getHeight());
            unitSprite.setAlpha(1f);
            // Grey marks a plane that is out of moves or out of attacks; see hasMoved.
            if (hasMoved()) {
                unitSprite.setColor(Color.GRAY);
            } else {
                unitSprite.setColor(Color.WHITE);
            }
            unitSprite.draw(batch);

            // The tint is reset so that later draws of the same sprite object do not inherit the
            // grey.
            unitSprite.setColor(Color.WHITE); //reset
        }

        //draw smoke damage
        if(showSmokeDamage()) {
            // Smoke sits 20 units above the plane's origin.
            breachSprite.setBounds(getX(), getY() + 20, getWidth(), getHeight());
            breachSprite.setAlpha(1f);
            breachSprite.draw(batch);
            // Breach frames come from shared Assets, so the flip is cleared for the next plane
            // drawn.
            breachSprite.setFlip(false, false);
        }
        drawRecentCasualties(batch, parentAlpha);
        drawLowFuelWarning(batch, parentAlpha);
    }

    private boolean showSmokeDamage() {
        // Example: at 49 HP smoke shows, at 50 it does not, and a dead unit never shows smoke.
        return unit.getHp() < 50 && !unit.isDead();
    }

    public void drawLowFuelWarning(Batch batch, float parentAlpha) {
        // Visibility is recomputed every frame. The label appears only for a live plane in
        // location 2 with fuel at or below 25, during the blink phase, so fuel 25 blinks and fuel
        // 26 does not.
        labelLowFuel.setVisible(false);
        if(unit.getFuel() <= 25 && !unit.isDead() && unit.getAirLocation() == 2) {
            if (gameState_state_air.gameState.gameWorld.colour.isAlphaBlinking) {
                labelLowFuel.setVisible(true);
            }
        }

        if(labelLowFuel.isVisible()) {
            float r = labelLowFuel.getColor().r;
            float g = labelLowFuel.getColor().g;
            float b = labelLowFuel.getColor().b;
            // Only alpha is forced to opaque; the style's RGB is kept.
            labelLowFuel.setColor(r, g, b, 1f);

            int w = (int) getWidth();
            int h = (int) getHeight();
            int x = (int) getX();
            int y = (int) getY();

            // The warning sits 5 units above the plane's origin.
            y += 5;
            labelLowFuel.setBounds(x, y, w, h);
        }
    }

    public void drawRecentCasualties(Batch batch, float parentAlpha) {
        // Casualties win over recovery when both are pending. Recovery shows for any recentRec of
        // 0 or more, so 0 displays as "+0".
        float stateTime = 0f;
        if (unit.isHasRecentCasualtiesToShow() && !unit.isDead()) {
            stateTime = unit.getTimeCas();
            labelRecectCasualtiesAndRecovered.setText("-" + unit.getRecentCas());
            labelRecectCasualtiesAndRecovered.setStyle(Assets.labelStyleAir);
            labelRecectCasualtiesAndRecovered.setVisible(true);
        } else if (unit.recentRec > -1 && !unit.isDead()) {
            stateTime = unit.timeRec;
            labelRecectCasualtiesAndRecovered.setText("+" + unit.recentRec);
            labelRecectCasualtiesAndRecovered.setStyle(Assets.labelStyleRecoveryNumbers);
            labelRecectCasualtiesAndRecovered.setVisible(true);
        } else {
            labelRecectCasualtiesAndRecovered.setVisible(false);
        }

        if (labelRecectCasualtiesAndRecovered.isVisible()) {
            float r = labelRecectCasualtiesAndRecovered.getColor().r;
            float g = labelRecectCasualtiesAndRecovered.getColor().g;
            float b = labelRecectCasualtiesAndRecovered.getColor().b;
            // CasualtiesLogic.getAlpha turns the elapsed stateTime into the label's fade.
            labelRecectCasualtiesAndRecovered.setColor(r, g, b, CasualtiesLogic.getAlpha(gameState_state_air.gameState, stateTime));

            int w = (int) getWidth();
            int h = (int) getHeight();
            int x = (int) getX();
            // h / 2 is integer division, so a height of 85 puts the base 42 units above getY().
            float yBase = getY() + (h / 2);

            // getPosY offsets the label from yBase according to stateTime, so the number drifts as
            // it fades.
            int y = (int) CasualtiesLogic.getPosY(yBase, stateTime, true);
            labelRecectCasualtiesAndRecovered.setBounds(x, y, w, h);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if(isExploding) {
            // Halving delta plays the explosion at half speed.
            explosionStateTime += (delta / 2f);
        }
    }

    int getId() {
        return unit.getId();
    }

    public boolean isActiveCountryUnit() {
        boolean isActiveCountryUnit = false;
        if(unit.getCountry() == gameState_state_air.gameState.gameWorld.getTurnManager().getCurrCountry()) {
            isActiveCountryUnit = true;
        }

        return isActiveCountryUnit;
    }

    /**
     * True when either resource is used up. Example: MP 3 with 0 attacks left counts as moved, and
     * MP 0 with 1 attack left does too.
     */
    boolean hasMoved() {
        boolean hasMoved = false;
        boolean isNoMoreMoves = false;
        boolean isNoMoreAttacks = false;

        if (unit.getMp() <= 0) {
            isNoMoreMoves = true;
        }

        if (unit.getAttacksPerTurnRemaining() < 1) {
            isNoMoreAttacks = true;
        }

        if (isNoMoreMoves || isNoMoreAttacks) {
            hasMoved = true;
        }

        return hasMoved;
    }

    boolean isHpFull() {
        boolean isHpFull = false;

        if(unit.getHp() == unit.getStartHp()) {
            isHpFull = true;
        }
        return isHpFull;
    }

    private void checkIfJustDestroyed() {
        // Runs every frame until the unit is seen dead, then flips isExploding so it is never
        // entered again.
        if(unit.isDead()) {
            Assets.playSound(Assets.explosionLandSound);
            setTouchable(Touchable.disabled);
            // Overlays are cleared at once so nothing stays attached to a plane that is only an
            // explosion now.
            gameState_state_air.logicEntityOverlays.removeOverlaysForJustDestroyedUnit(unit.getId());
            isExploding = true;
        }
    }

    public Unit getUnit() {
        return unit;
    }

    public boolean isDead() {
        return unit.isDead();
    }

    /**
     * There are three ways to be controllable. The plane belongs to a human country in a game with
     * any AI player. Or, in hot seat with no AI, it belongs to whichever country's turn it is. Or,
     * with the AI-plays-all debug flag set, it belongs to the country whose turn it is. Example:
     * two humans and no AI means the opponent's planes stay untouchable until their own turn.
     */
    public boolean isPlaneBelongToActiveHumanCountry() {
        boolean retval = false;
        boolean isAiPlaysAll = GameJP.getDebugJP().isAiPlaysAll();
        Level level = gameState_state_air.gameState.gameWorld.level;
        boolean isHumanCountry = Settings.isHumanCountry(unit.getCountry(), level);
        boolean isActiveUnit = isActiveCountryUnit();
        boolean isAnyAi = Players.isAnyAiPlayers(level);

        if(isHumanCountry && isAnyAi) {
            retval = true;
        } else if (!isAnyAi && isActiveUnit) { //hot seat
            retval = true;
        } else if (isAiPlaysAll && isActiveUnit) { //spectate
            retval = true;
        }
        return retval;
    }
}
