/*
 * Holds the shared sprites and timing rules for the short icon bubbles shown above units.
 * loadAssets must run before getSprite or disposeAssets, because it creates the static list they
 * read. It registers one entry per bubble type other than NONE, and the charge-fail entry holds
 * two sprites that getSprite alternates between. update counts each unit's showing time once per
 * call and resets the bubble to NONE after TIME_TO_SHOW. isOverrideExistingSpeechOk decides
 * whether a new bubble may replace the current one.
 */
package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.ArrayList;
import java.util.List;

public class SpeechBubble {

    /**
     * Background drawn behind the icons, loaded separately from the entries in
     * speechBubbleSprites.
     */
    public static Sprite speechBubbleBackgroundSprite;
    /**
     * Corners of the white area in the background run from (1,4) to (31,10), a region 30 wide and
     * 6 high.
     */
    public static final float SPEECH_BUBBLE_BACK_WHITE_AREA_BOTTOM_LEFT_X = 1.0f;
    public static final float SPEECH_BUBBLE_BACK_WHITE_AREA_BOTTOM_LEFT_Y = 4.0f;
    public static final float SPEECH_BUBBLE_BACK_WHITE_AREA_TOP_RIGHT_X = 31.0f;
    public static final float SPEECH_BUBBLE_BACK_WHITE_AREA_TOP_RIGHT_Y = 10.0f;
    /**
     * A bubble is cleared once its counter passes 50, so a counter starting at 0 stays up through
     * 50 update calls and is cleared on the 51st.
     */
    private static final int TIME_TO_SHOW = 50;

    /**
     * Searched linearly by getSprite; order does not matter because each type appears once.
     */
    private static List<SpeechBubbleSprite> speechBubbleSprites;

    /**
     * NONE means no bubble: update skips it, and getSprite finds no entry for it and returns null.
     */
    public enum SpeechBubbleType {
        NONE,
        SPEECH_BUBBLE_ENEMY_SPOTTED,
        SPEECH_BUBBLE_CHARGE,
        SPEECH_BUBBLE_RALLY_SUCCESS,
        SPEECH_BUBBLE_RALLY_FAIL,
        SPEECH_BUBBLE_CHARGE_SUCCESS,
        SPEECH_BUBBLE_CHARGE_FAIL,
        RUSH_DISORDER, NIGHT_DISORDER, DAMAGE_DISORDER, JUST_ROUTED, INSPIRE, FLANKING
    }

    public static void loadAssets(TextureAtlas atlas) {
        speechBubbleBackgroundSprite = new Sprite(atlas.findRegion("icons/speechBubbleBackground"));
        speechBubbleSprites = new ArrayList<>();
        speechBubbleSprites.add(new SpeechBubbleSprite(SpeechBubbleType.SPEECH_BUBBLE_ENEMY_SPOTTED,new Sprite(atlas.findRegion("icons/speechBubble/enemySpotted"))));
        speechBubbleSprites.add(new SpeechBubbleSprite(SpeechBubbleType.SPEECH_BUBBLE_CHARGE,new Sprite(atlas.findRegion("icons/speechBubble/speechBubbleCharge"))));
        speechBubbleSprites.add(new SpeechBubbleSprite(SpeechBubbleType.SPEECH_BUBBLE_RALLY_SUCCESS,new Sprite(atlas.findRegion("icons/speechBubble/speechBubbleRally"))));
        speechBubbleSprites.add(new SpeechBubbleSprite(SpeechBubbleType.SPEECH_BUBBLE_RALLY_FAIL,new Sprite(atlas.findRegion("icons/speechBubble/speechBubbleRallyFail"))));
        // The only entry with two sprites; successive getSprite calls alternate between chargeFail
        // and chargeFail2.
        speechBubbleSprites.add(new SpeechBubbleSprite(SpeechBubbleType.SPEECH_BUBBLE_CHARGE_FAIL, new Sprite(atlas.findRegion("icons/speechBubble/chargeFail")),new Sprite(atlas.findRegion("icons/speechBubble/chargeFail2"))));
        speechBubbleSprites.add(new SpeechBubbleSprite(SpeechBubbleType.SPEECH_BUBBLE_CHARGE_SUCCESS,new Sprite(atlas.findRegion("icons/speechBubble/speechBubbleChargeSuccess"))));
        speechBubbleSprites.add(new SpeechBubbleSprite(SpeechBubbleType.RUSH_DISORDER,new Sprite(atlas.findRegion("icons/speechBubble/speechBubbleRushDisorder"))));
        speechBubbleSprites.add(new SpeechBubbleSprite(SpeechBubbleType.DAMAGE_DISORDER,new Sprite(atlas.findRegion("icons/speechBubble/speechBubbleDamageDisorder"))));
        speechBubbleSprites.add(new SpeechBubbleSprite(SpeechBubbleType.NIGHT_DISORDER,new Sprite(atlas.findRegion("icons/speechBubble/speechBubbleNightDisorder"))));
        speechBubbleSprites.add(new SpeechBubbleSprite(SpeechBubbleType.JUST_ROUTED,new Sprite(atlas.findRegion("icons/speechBubble/speechBubbleJustRouted"))));
        speechBubbleSprites.add(new SpeechBubbleSprite(SpeechBubbleType.INSPIRE,new Sprite(atlas.findRegion("icons/speechBubble/speechBubbleInspire"))));
        speechBubbleSprites.add(new SpeechBubbleSprite(SpeechBubbleType.FLANKING,new Sprite(atlas.findRegion("icons/speechBubble/flanking"))));
    }

    public static boolean isOverrideExistingSpeechOk(SpeechBubbleType currSpeechBubble, SpeechBubbleType newSpeechBubble) {

        // currSpeechBubble - the current speech bubble to be showing - 'chargeFail'
        // newSpeechBubble - the other speech bubble that wants to display, eg 'damageDisorder' - anything else can overwrite at this point

        if (currSpeechBubble == SpeechBubbleType.SPEECH_BUBBLE_CHARGE_FAIL) {
            if (newSpeechBubble == SpeechBubbleType.DAMAGE_DISORDER) {
                return false;
            }
        }

        return true;
    }

    public static void update(List<Unit> unitList) {
        int unitListSize = unitList.size();
        Unit unit;
        for (int i = 0; i < unitListSize; i++) {
            unit = unitList.get(i);
            switch(unit.getSpeechBubble()) {

                case NONE: break;
                // Every type except NONE advances the timer.
                default:
                    unit.setSpeechBubbleTimeShowing(unit.getSpeechBubbleTimeShowing() + 1);
                    if (unit.getSpeechBubbleTimeShowing() > TIME_TO_SHOW) {
                        unit.setSpeechBubble(SpeechBubbleType.NONE);
                    }
                    break;
            }
        }
    }

    public static void disposeAssets() {
        for (int i = 0; i < speechBubbleSprites.size(); i++) {
            speechBubbleSprites.get(i).dispose();
        }
    }

    /**
     * Returns null for NONE or any type without an entry; each call also moves that entry's index
     * on, so repeated charge-fail lookups alternate images.
     */
    public static Sprite getSprite(SpeechBubbleType speechBubbleType) {
        SpeechBubbleSprite speechBubbleSprite;
        for (int i = 0; i < speechBubbleSprites.size(); i++) {
            speechBubbleSprite = speechBubbleSprites.get(i);
            if (speechBubbleType == speechBubbleSprite.getSpeechBubble()) {
                return speechBubbleSprite.getSprite();
            }
        }
        return null;
    }

    /**
     * Pairs a bubble type with one or more sprites and a rotating index; because entries are
     * static, the index is shared by every unit showing that type.
     */
    private static class SpeechBubbleSprite {
        SpeechBubbleType speechBubble;
        final Sprite[] sprites;
        int spriteInListToShowNext = 0;

        SpeechBubbleSprite(SpeechBubbleType speechBubbleType, Sprite... sprites) {
            this.speechBubble = speechBubbleType;
            this.sprites = sprites;
        }
        public SpeechBubbleType getSpeechBubble() {
            return speechBubble;
        }
        /**
         * Returns the sprite at the index, then advances it and wraps to 0: with two sprites the
         * sequence is 0,1,0,1, and with one sprite it always returns index 0.
         */
        public Sprite getSprite() {
            Sprite spriteToReturn = sprites[spriteInListToShowNext];
            spriteInListToShowNext++;
            if (spriteInListToShowNext >= sprites.length) {
                spriteInListToShowNext = 0;
            }
            return spriteToReturn;
        }
        /**
         * Disposes the texture behind each sprite rather than the sprite object itself.
         */
        void dispose() {
            for (int i =0; i < sprites.length; i++) {
                sprites[i].getTexture().dispose();
            }
        }

    }
}
