/*
 * Loads, holds and releases the game's shared media as static fields that the rest of the game
 * reads directly: parsed XML roots, atlas-backed and standalone sprites, frame animations, fonts,
 * scene2d styles, sound effects and music. Callers run loadXml first and then loadAll, which runs
 * loadTextures and then loadAudio. populateSound inside loadAudio reads the unit-types XML root
 * from loadXml. It also appends to the sound list that loadTextures creates, so changing either
 * order leaves a null to dereference. setupUI runs at the end of loadTextures because its styles
 * need the fonts built just before it, and dispose releases what the load methods created.
 * playSound and playMusic gate playback on the Settings flags.
 */
package com.brarorio.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.brarorio.pixelsoldiers.assetobject.NamedSprite;
import com.brarorio.pixelsoldiers.assetobject.SoundAsset;
import com.brarorio.pixelsoldiers.assetobject.UnitAssetContainer;
import com.brarorio.pixelsoldiers.logic.SpeechBubble;
import com.brarorio.pixelsoldiers.reference.colour.Colour;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.uihelpers.AnimateSprite;
import com.brarorio.pixelsoldiers.uihelpers.SandboxMapImage;
import com.brarorio.pixelsoldiers.xml.GameXml;
import com.brarorio.pixelsoldiers.xml.LeaderNameXml;
import com.brarorio.pixelsoldiers.xml.LeaderTraitXml;
import com.brarorio.pixelsoldiers.xml.LevelXml;
import com.brarorio.pixelsoldiers.xml.TraitXml;
import com.brarorio.pixelsoldiers.xml.TutorialXml;
import com.brarorio.pixelsoldiers.xml.UnitTypeXml;
import com.brarorio.pixelsoldiers.xml.UnitXml;
import com.brarorio.pixelsoldiers.xml.WeaponXml;

import java.util.ArrayList;

public class Assets {

    /**
     * Set true only as the last statement of loadTextures, after setupUI, so code that polls it
     * sees every texture, font and style field assigned; dispose does not reset it.
     */
    public static boolean loadTexturesFinished = false;
    /**
     * Gain passed to both playSound and playMusic; at 1.0 everything plays at full volume, and
     * only the Settings flags silence playback in this class.
     */
    static final float volume = 1.0f;
    public static final float volumeMenuMarch = 0.1f;

    public static final int CASUALTY_SPRITES_PER_UNIT = 6;
    public static final int PARCHMENT_SHADOW_OFFSET = 12;

    public static final float IN_GAME_ANIMATE_SPEED = 0.2f;
    /**
     * Shared by the hangar crew loop and the menu band's drummer and fifer in loadTextures; the
     * smoke, explosion, leader and victory animations use the other speed constants.
     */
    static final float MARCH_ANIMATE_SPEED = 0.059f;
    public static final float SMOKE_ANIMATE_SPEED = 0.04f;
    static final float bandAnimateSpeed = 0.069f;
    /**
     * Passed as the first argument of the eleven-frame gun smoke AnimateSprite built in
     * loadTextures.
     */
    static final float gunSmokeAnimateSpeed = 5f;

    /**
     * Filled by AssetUnit.populateUnitAndFlagSpriteList during loadTextures; each entry is
     * released through its own dispose in dispose.
     */
    public static ArrayList<UnitAssetContainer> unitAssetContainers;
    /**
     * Receives the unit flags from AssetUnit first and then, when the game offers simple flags,
     * one "<country> Simple" entry per country appended by populateSimpleFlags.
     */
    public static ArrayList<NamedSprite> flagSprites;
    /**
     * Holds one entry per distinct sound name found in the unit-types XML. populateSound scans it
     * by name before loading, so a sound shared by several unit types is loaded once.
     */
    public static ArrayList<SoundAsset> soundAssets;
    /**
     * Recreated empty each time loadSandboxMapImages runs, then filled with one image per .png
     * found.
     */
    public static ArrayList<SandboxMapImage> sandboxMapImageList;

    /**
     * Sprite over the "whitePixel" atlas region. whitePixelShadow is a second Sprite over the same
     * region, so tinting the shadow leaves this one white.
     */
    public static Sprite whitePixel;
    public static Sprite deadPixel;
    public static Sprite menuBackgroundSprite;
    public static Sprite menuForegroundSprite;
    public static Sprite menuBackgroundNightSprite;
    public static Sprite menuForegroundNightSprite;

    //shadows
    public static Sprite whitePixelShadow;
    /**
     * Shadow sprites in the game world, menu and sandbox each come from their own region under
     * "shadow/" in the atlas.
     */
    public static Sprite infantryGameWorldShadow;
    public static Sprite cavalryGameWorldShadow;
    public static Sprite unitShadowMenuInfantry;
    public static Sprite unitShadowMenuHorse;
    public static Sprite shadowSandbox;
    public static Sprite shadowSandboxHorse;
    public static AnimateSprite gunSmoke;
    /**
     * Neither turn sprite is assigned by loadTextures, so dispose null-checks both before
     * releasing them.
     */
    public static Sprite dayTurn;
    public static Sprite nightTurn;

    //icons
    public static Sprite star;
    public static Sprite diamond;
    public static Sprite inspireIcon;
    public static Sprite fastForwardAiIconTrue;
    public static Sprite fastForwardAiIconFalse;

    //reused ones
    public static Sprite selected;
    public static Sprite selectedTerrain;
    public static AnimateSprite commandRadius;
    public static AnimateSprite possibleMove;
    public static AnimateSprite possibleAttack;
    public static AnimateSprite possibleRush;
    public static Sprite parchment;

    //terrain
    public static Sprite[] trench; //3 sprites
    public static Sprite[] trenchBack; //3 sprites
    //air
    public static Sprite airfield;
    public static Sprite hanger;
    public static AnimateSprite hangerCrew;
    public static AnimateSprite hangerCrewRest;
    public static Sprite battlefieldFromAir;
    public static Sprite sky;
    public static AnimateSprite breach;
    public static AnimateSprite explosion;
    public static AnimateSprite explosionAir;
    public static AnimateSprite explosionBullet;
    public static AnimateSprite explosionSea;

    /**
     * Length and order follow GameJP.COUNTRY: index i is built from the country name at index i of
     * getCountryNameString, like the other per-country arrays below.
     */
    public static AnimateSprite[] leaderSprite; //one per country
    public static Sprite standardBearerPole;
    public static AnimateSprite[] countryProgressMarchingSprite;
    public static AnimateSprite loadingInfantrySprite;
    public static AnimateSprite[] victorySoldierSprite;
    public static Sprite[] victorySoldierWeaponSprite;
    /**
     * Stays null when the game has one campaign or fewer, because loadTextures only builds it
     * above that count; dispose checks for null.
     */
    public static Sprite[] campaignShotSprite;

    public static AnimateSprite drummer;
    public static AnimateSprite fifer;
    public static Sprite bandShadow;
    /**
     * Holds the id returned by the most recent sound.play. It keeps -1 until playSound plays
     * something with sound effects enabled.
     */
    static long lastPlayedSoundId = -1;
    static String lastPlayedSoundString = "";

    public static Sprite logo;
    public static Sprite victory;

    public static Sprite braroRioLogo;

    //fonts
    public static BitmapFont fontNormal;
    public static BitmapFont fontNormalSmall;
    public static BitmapFont fontGameWorld;
    public static BitmapFont fontTextButton;
    public static BitmapFont fontSandboxNumbers;
    public static BitmapFont fontAir;

    //labels
    public static Label.LabelStyle labelStyle;
    public static Label.LabelStyle labelStyleParchment;
    public static Label.LabelStyle labelTinyNightStyle;
    public static Label.LabelStyle labelWhiteStyle;
    public static Label.LabelStyle labelTinyStyle;
    public static Label.LabelStyle labelStyleGameProgress;
    public static Label.LabelStyle labelStyleSandboxNumbers;
    public static Label.LabelStyle labelStyleAir;
    public static Label.LabelStyle labelStyleRecoveryNumbers;

    //buttons n such
    public static TextureAtlas textureAtlas;
    /**
     * Supplies the regions that setupUI adds to the skin; dispose releases it just before the
     * skin.
     */
    public static TextureAtlas buttonAtlas;
    /**
     * Every drawable in setupUI is looked up from this skin by region name.
     */
    public static Skin skin;

    public static Drawable parchmentButtonPatch;
    public static Drawable parchmentPatch;
    public static Drawable parchmentNightPatch;
    public static Drawable parchmentPatchFullScreen;
    public static Drawable parchmentPatchHq;
    public static Drawable darkBackGround;
    public static ScrollPane.ScrollPaneStyle scrollPaneStyle;
    public static TextButton.TextButtonStyle textButtonStyle;
    public static TextButton.TextButtonStyle textButtonStyleBurgundy;
    public static TextButton.TextButtonStyle textButtonStyleRed;
    public static TextButton.TextButtonStyle textButtonStyleGreen;
    public static TextButton.TextButtonStyle menuButtonStyle;
    public static TextButton.TextButtonStyle menuRedButtonStyle;
    public static TextButton.TextButtonStyle twitterButtonStyle;

    public static ImageButton.ImageButtonStyle nextUnitButtonStyle;
    public static ImageButton.ImageButtonStyle nextRoutedUnitButtonStyle;
    public static TextButton.TextButtonStyle creditsButtonStyle;
    public static TextButton.TextButtonStyle webButtonStyle;
    public static TextButton.TextButtonStyle discordButtonStyle;
    public static TextField.TextFieldStyle textFieldStyle;

    //country buttons
    public static ImageButton.ImageButtonStyle[] imageButtonCountryStyle;

    //ninepatch
    public static NinePatchDrawable ninePatch;

    //music
    public static Music menuMusic;
    public static Music marchIntro;
    /**
     * Only the tracks for the current game's branch of the switch in loadAudio are created. The
     * fields of the other branches stay null, which is why dispose null-checks them.
     */
    public static Music battleEndMusic; //games without dedicated end music
    public static Music playerVictoryMusic; //waterloo/saratoga
    public static Music playerDefeatMusic; //waterloo/saratoga
    public static Music confederateVictoryMusic; //bull run/gettysburg
    public static Music unionVictoryMusic; //bull run/gettysburg

    //audio FX
    public static Sound fireworkSound;
    public static Sound clickSound;
    public static Sound paperSound;
    public static Sound chargeSound;
    public static Sound cheerSound;
    public static Sound explosionLandSound;
    public static Sound explosionWaterSound;
    public static Sound bulletImpactSound;
    public static Sound casualties_1_sound;
    public static Sound casualties_2_sound;
    public static Sound airToAirFireSound;

    public static final String TEXTURE_PACKER_IN_DIR = "-packin";
    /**
     * The atlas paths opened in loadTextures and setupUI begin with this same "$packed" folder
     * name.
     */
    public static final String TEXTURE_PACKER_OUT_DIR = "$packed";

    //XML files
    public static XmlReader.Element whatsNewXmlRoot;
    /**
     * Each root is the parsed top element of one file under strings/, assigned in loadXml and read
     * later by the XML builder classes and by populateSound.
     */
    public static XmlReader.Element levelStatsXmlRoot;
    public static XmlReader.Element levelsXmlRoot;
    public static XmlReader.Element stringsUiXmlRoot;
    public static XmlReader.Element stringsXmlRoot;
    public static XmlReader.Element creditsXmlRoot;
    public static XmlReader.Element unitStatsXmlRoot;
    public static XmlReader.Element unitTypesXmlRoot;
    public static XmlReader.Element weaponsXmlRoot;
    public static XmlReader.Element traitXmlRoot;
    public static XmlReader.Element tutorialXmlRoot;
    public static XmlReader.Element leaderNamesXmlRoot;
    public static XmlReader.Element leaderTraitXmlRoot;
    /**
     * loadXml does not parse this root, unlike the others above.
     */
    public static XmlReader.Element planesXmlRoot;


    /**
     * Delegates to GameXml.buildGameXml. loadXml does not call it, so callers invoke it on its
     * own.
     */
    public static void loadGameXml(){
        GameXml.buildGameXml();
    }
    /**
     * Parses all thirteen files into their root fields before any builder runs, so every builder
     * can read any root. A missing or malformed file makes XmlReader throw, which skips the rest
     * of the method. Must run before loadAll, because populateSound reads unitTypesXmlRoot.
     */
    public static void loadXml(){

        whatsNewXmlRoot = new XmlReader().parse(Gdx.files.internal("strings/whatsNew.xml"));
        levelStatsXmlRoot = new XmlReader().parse(Gdx.files.internal("strings/levelStats.xml"));
        levelsXmlRoot = new XmlReader().parse(Gdx.files.internal("strings/levels.xml"));
        stringsUiXmlRoot = new XmlReader().parse(Gdx.files.internal("strings/stringsUi.xml"));
        stringsXmlRoot = new XmlReader().parse(Gdx.files.internal("strings/strings.xml"));
        creditsXmlRoot = new XmlReader().parse(Gdx.files.internal("strings/credits.xml"));
        unitStatsXmlRoot = new XmlReader().parse(Gdx.files.internal("strings/unitStats.xml"));
        unitTypesXmlRoot = new XmlReader().parse(Gdx.files.internal("strings/unitTypes.xml"));
        weaponsXmlRoot = new XmlReader().parse(Gdx.files.internal("strings/weapon.xml"));
        traitXmlRoot = new XmlReader().parse(Gdx.files.internal("strings/traits.xml"));
        tutorialXmlRoot = new XmlReader().parse(Gdx.files.internal("strings/tutorials.xml"));
        leaderNamesXmlRoot = new XmlReader().parse(Gdx.files.internal("strings/generals.xml"));
        leaderTraitXmlRoot = new XmlReader().parse(Gdx.files.internal("strings/leaderTraits.xml"));

        // The builders run in this fixed sequence only after every root above is set, so new
        // parses belong above this block.
        TraitXml.buildXmls();
        TutorialXml.buildXmls();
        LeaderNameXml.buildXmls();
        LeaderTraitXml.buildXmls();
        WeaponXml.buildWeaponXmls();
        UnitTypeXml.buildUnitTypeXmls();
        UnitXml.buildUnitXmls();
        UnitXml.buildSandboxUnitOrders();
        StringXml.buildXmls();
        LevelXml.buildLevelXmls();

    }



    /**
     * Runs loadTextures before loadAudio. The order matters because populateSound appends to
     * soundAssets, and loadTextures is the method that creates that list.
     */
    public static void loadAll(){
        Loggy.Log("Assets load All");
        loadTextures();
        loadAudio();
        Loggy.Log("Assets finished");

    }

    /**
     * Loads sandbox map images, opens the packed atlas and builds the unit and flag sprites. It
     * then builds the standalone and atlas sprites, the animations, the fonts and finally the UI
     * styles, and sets loadTexturesFinished last.
     */
    public static void loadTextures(){


        // Map images come straight from files and do not depend on the atlas opened next.
        loadSandboxMapImages();
        // Every findRegion below reads this atlas. In libGDX a missing region name returns null,
        // and building a Sprite from null throws, so a renamed region stops loading at the line
        // that asks for it.
        textureAtlas = new TextureAtlas("$packed/packedImages.atlas");

        // soundAssets is created here even though loadAudio fills it, which is another reason
        // loadTextures must run first.
        unitAssetContainers = new ArrayList<>();
        flagSprites = new ArrayList<>();
        soundAssets = new ArrayList<>();

        // The unit flags are added before populateSimpleFlags runs, so the simple flags end up
        // after them in flagSprites.
        AssetUnit.populateUnitAndFlagSpriteList();
        populateSimpleFlags();

        // Menu scenery loads as standalone Texture files outside the atlas. Each sprite owns its
        // Texture, and dispose releases it through getTexture.
        menuBackgroundSprite = new Sprite(new Texture("menuBackground.png"));
        menuForegroundSprite = new Sprite(new Texture("menuForeground.png"));
        menuBackgroundNightSprite = new Sprite(new Texture("menuBackgroundNight.png"));
        menuForegroundNightSprite = new Sprite(new Texture("menuForegroundNight.png"));

        whitePixel = new Sprite(textureAtlas.findRegion("whitePixel"));
        deadPixel = new Sprite(textureAtlas.findRegion("deadPixel"));



        //shadows
        infantryGameWorldShadow = new Sprite(textureAtlas.findRegion("shadow/infantryGameWorldShadow"));
        cavalryGameWorldShadow = new Sprite(textureAtlas.findRegion("shadow/cavalryGameWorldShadow"));
        unitShadowMenuInfantry = new Sprite(textureAtlas.findRegion("shadow/shadowMenu"));
        unitShadowMenuHorse = new Sprite(textureAtlas.findRegion("shadow/shadowMenuHorse"));
        shadowSandbox = new Sprite(textureAtlas.findRegion("shadow/shadowSandbox"));
        shadowSandboxHorse = new Sprite(textureAtlas.findRegion("shadow/shadowSandboxHorse"));
        // Built as a separate Sprite over the same region so the tint set next does not change
        // whitePixel.
        whitePixelShadow = new Sprite(textureAtlas.findRegion("whitePixel"));
        // RGBA (0, 0, 0, 0.5) is black at 50% opacity.
        whitePixelShadow.setColor(0,0,0,0.5f);

        // Eleven frames, gunSmoke0 to gunSmoke10, are passed in order after the speed argument.
        Sprite gunSmoke0 = new Sprite(textureAtlas.findRegion("gunSmoke/gunSmoke/gunSmoke0"));
        Sprite gunSmoke1 = new Sprite(textureAtlas.findRegion("gunSmoke/gunSmoke/gunSmoke1"));
        Sprite gunSmoke2 = new Sprite(textureAtlas.findRegion("gunSmoke/gunSmoke/gunSmoke2"));
        Sprite gunSmoke3 = new Sprite(textureAtlas.findRegion("gunSmoke/gunSmoke/gunSmoke3"));
        Sprite gunSmoke4 = new Sprite(textureAtlas.findRegion("gunSmoke/gunSmoke/gunSmoke4"));
        Sprite gunSmoke5 = new Sprite(textureAtlas.findRegion("gunSmoke/gunSmoke/gunSmoke5"));
        Sprite gunSmoke6 = new Sprite(textureAtlas.findRegion("gunSmoke/gunSmoke/gunSmoke6"));
        Sprite gunSmoke7 = new Sprite(textureAtlas.findRegion("gunSmoke/gunSmoke/gunSmoke7"));
        Sprite gunSmoke8 = new Sprite(textureAtlas.findRegion("gunSmoke/gunSmoke/gunSmoke8"));
        Sprite gunSmoke9 = new Sprite(textureAtlas.findRegion("gunSmoke/gunSmoke/gunSmoke9"));
        Sprite gunSmoke10 = new Sprite(textureAtlas.findRegion("gunSmoke/gunSmoke/gunSmoke10"));
        gunSmoke = new AnimateSprite(gunSmokeAnimateSpeed, gunSmoke0, gunSmoke1, gunSmoke2, gunSmoke3, gunSmoke4, gunSmoke5, gunSmoke6, gunSmoke7, gunSmoke8, gunSmoke9, gunSmoke10);

        //various icons
        Assets.star = new Sprite(textureAtlas.findRegion("icons/star"));
        Assets.diamond = new Sprite(textureAtlas.findRegion("icons/diamond"));
        Assets.inspireIcon = new Sprite(textureAtlas.findRegion("icons/inspire"));
        Assets.fastForwardAiIconTrue = new Sprite(textureAtlas.findRegion("icons/fastForwardAiTrue"));
        Assets.fastForwardAiIconFalse = new Sprite(textureAtlas.findRegion("icons/fastForwardAiFalse"));

        // SpeechBubble takes its own regions from this atlas, and dispose calls
        // SpeechBubble.disposeAssets to match.
        SpeechBubble.loadAssets(textureAtlas);

        selected = new Sprite(textureAtlas.findRegion("selected"));
        selectedTerrain = new Sprite(textureAtlas.findRegion("selectedTerrain"));

        // The command radius animation plays six distinct frames, cr0 to cr5, in order.
        final float CR_SPEED = 0.05f;
        Sprite cr0 = new Sprite(textureAtlas.findRegion("commandRadius0"));
        Sprite cr1 = new Sprite(textureAtlas.findRegion("commandRadius1"));
        Sprite cr2 = new Sprite(textureAtlas.findRegion("commandRadius2"));
        Sprite cr3 = new Sprite(textureAtlas.findRegion("commandRadius3"));
        Sprite cr4 = new Sprite(textureAtlas.findRegion("commandRadius4"));
        Sprite cr5 = new Sprite(textureAtlas.findRegion("commandRadius5"));
        commandRadius = new AnimateSprite(CR_SPEED, cr0, cr1, cr2, cr3, cr4, cr5);

        final float CR_SPEED_1 = 0.05f;
        Sprite pm0 = new Sprite(textureAtlas.findRegion("possibleMove/0"));
        Sprite pm1 = new Sprite(textureAtlas.findRegion("possibleMove/1"));
        Sprite pm2 = new Sprite(textureAtlas.findRegion("possibleMove/2"));
        Sprite pm3 = new Sprite(textureAtlas.findRegion("possibleMove/3"));
        // Frames run 0, 1, 2, 3, 2, 1 and then wrap back to 0, so the six-step cycle pulses out
        // and back without showing frame 0 or frame 3 twice in a row. possibleAttack and
        // possibleRush use the same pattern.
        possibleMove = new AnimateSprite(CR_SPEED_1, pm0, pm1, pm2, pm3, pm2, pm1);

        final float CR_SPEED_2 = 0.05f;
        Sprite pa0 = new Sprite(textureAtlas.findRegion("possibleAttack/0"));
        Sprite pa1 = new Sprite(textureAtlas.findRegion("possibleAttack/1"));
        Sprite pa2 = new Sprite(textureAtlas.findRegion("possibleAttack/2"));
        Sprite pa3 = new Sprite(textureAtlas.findRegion("possibleAttack/3"));
        possibleAttack = new AnimateSprite(CR_SPEED_2, pa0, pa1, pa2, pa3, pa2, pa1);

        final float CR_SPEED_3 = 0.05f;
        Sprite pr0 = new Sprite(textureAtlas.findRegion("possibleRush/0"));
        Sprite pr1 = new Sprite(textureAtlas.findRegion("possibleRush/1"));
        Sprite pr2 = new Sprite(textureAtlas.findRegion("possibleRush/2"));
        Sprite pr3 = new Sprite(textureAtlas.findRegion("possibleRush/3"));
        possibleRush = new AnimateSprite(CR_SPEED_3, pr0, pr1, pr2, pr3, pr2, pr1);

        //trench
        final int NUM_TRENCH_SPRITES = 3;
        trench = new Sprite[NUM_TRENCH_SPRITES];
        trenchBack = new Sprite[NUM_TRENCH_SPRITES];
        for(int i=0; i < NUM_TRENCH_SPRITES; i++){
            trench[i] = new Sprite(textureAtlas.findRegion("terrain/trench/" + i));
            trenchBack[i] = new Sprite(textureAtlas.findRegion("terrain/trench/back" + i));
        }

        //airfield
        airfield = new Sprite(textureAtlas.findRegion("airfield/airfield"));
        hanger = new Sprite(textureAtlas.findRegion("airfield/hanger"));
        // The working crew loop runs at the march speed, and the resting loop below runs at the
        // in-game speed; each has two frames.
        hangerCrew = new AnimateSprite(MARCH_ANIMATE_SPEED,
            new Sprite(textureAtlas.findRegion("airfield/hangerCrew/0")),
            new Sprite(textureAtlas.findRegion("airfield/hangerCrew/1"))
        );
        hangerCrewRest = new AnimateSprite(IN_GAME_ANIMATE_SPEED,
            new Sprite(textureAtlas.findRegion("airfield/hangerCrew/rest0")),
            new Sprite(textureAtlas.findRegion("airfield/hangerCrew/rest1"))
        );

        battlefieldFromAir = new Sprite(textureAtlas.findRegion("airfield/battlefield"));
        sky = new Sprite(textureAtlas.findRegion("airfield/sky"));

        Sprite b0 = new Sprite(textureAtlas.findRegion("terrain/breach/0"));
        Sprite b1 = new Sprite(textureAtlas.findRegion("terrain/breach/1"));
        Sprite b2 = new Sprite(textureAtlas.findRegion("terrain/breach/2"));
        Sprite b3 = new Sprite(textureAtlas.findRegion("terrain/breach/3"));
        breach = new AnimateSprite(SMOKE_ANIMATE_SPEED, b0, b1, b2, b3);

        // All four explosion variants share this count of five frames. Each reads
        // "terrain/<variant>/0" to "4" and plays at the smoke speed.
        final int NUM_EXPLOSION_SPRITES = 5;
        Sprite[] explosionSprite = new Sprite[NUM_EXPLOSION_SPRITES];
        for(int i=0; i < NUM_EXPLOSION_SPRITES; i++) explosionSprite[i] = new Sprite(textureAtlas.findRegion("terrain/explosion/" + i));
        explosion = new AnimateSprite(SMOKE_ANIMATE_SPEED, explosionSprite);

        Sprite[] explosionAirSprite = new Sprite[NUM_EXPLOSION_SPRITES];
        for(int i=0; i < NUM_EXPLOSION_SPRITES; i++) explosionAirSprite[i] = new Sprite(textureAtlas.findRegion("terrain/explosionAir/" + i));
        explosionAir = new AnimateSprite(SMOKE_ANIMATE_SPEED, explosionAirSprite);

        Sprite[] explosionSeaSprite = new Sprite[NUM_EXPLOSION_SPRITES];
        for(int i=0; i < NUM_EXPLOSION_SPRITES; i++) explosionSeaSprite[i] = new Sprite(textureAtlas.findRegion("terrain/explosionSea/" + i));
        explosionSea = new AnimateSprite(SMOKE_ANIMATE_SPEED, explosionSeaSprite);

        Sprite[] explosionBulletSprite = new Sprite[NUM_EXPLOSION_SPRITES];
        for(int i=0; i < NUM_EXPLOSION_SPRITES; i++) explosionBulletSprite[i] = new Sprite(textureAtlas.findRegion("terrain/explosionBullet/" + i));
        explosionBullet = new AnimateSprite(SMOKE_ANIMATE_SPEED, explosionBulletSprite);

        //General
        int numCountries = GameJP.COUNTRY.getNumCountries();
        leaderSprite = new AnimateSprite[numCountries];
        for(int i=0; i< leaderSprite.length; i++){
            Sprite gen0 = new Sprite(textureAtlas.findRegion("units/" + GameJP.COUNTRY.getCountryNameString()[i] + "/Leader/0"));
            Sprite gen1 = new Sprite(textureAtlas.findRegion("units/" + GameJP.COUNTRY.getCountryNameString()[i] + "/Leader/1"));
            leaderSprite[i] = new AnimateSprite(IN_GAME_ANIMATE_SPEED, gen0, gen1);
        }

        standardBearerPole = new Sprite(textureAtlas.findRegion("units/Weapons/standardBearerPole"));

        //campaign progress pages
        int numCountriesProgress = GameJP.COUNTRY.getNumCountries();
        countryProgressMarchingSprite = new AnimateSprite[numCountriesProgress];
        for(int i=0; i < countryProgressMarchingSprite.length; i++){
            Sprite s0 = new Sprite(textureAtlas.findRegion("units/" + GameJP.COUNTRY.getCountryNameString()[i] + "/Progress Marching/right0"));
            Sprite s1 = new Sprite(textureAtlas.findRegion("units/" + GameJP.COUNTRY.getCountryNameString()[i] + "/Progress Marching/right1"));
            countryProgressMarchingSprite[i] = new AnimateSprite(IN_GAME_ANIMATE_SPEED, s0, s1);
        }

        //battles

        Sprite li0 = new Sprite(textureAtlas.findRegion("units/Loading Infantry/right0"));
        Sprite li1 = new Sprite(textureAtlas.findRegion("units/Loading Infantry/right1"));
        loadingInfantrySprite = new AnimateSprite(IN_GAME_ANIMATE_SPEED, li0, li1);

        // Each country gets a two-frame victory soldier and a separate weapon sprite at the same
        // index in the two arrays.
        int numCountriesVictory = GameJP.COUNTRY.getNumCountries();
        victorySoldierSprite = new AnimateSprite[numCountriesVictory];
        victorySoldierWeaponSprite = new Sprite[numCountriesVictory];
        for(int i=0; i < victorySoldierSprite.length; i++){
            Sprite vs0 = new Sprite(textureAtlas.findRegion("units/" + GameJP.COUNTRY.getCountryNameString()[i] + "/Victory/0"));
            Sprite vs1 = new Sprite(textureAtlas.findRegion("units/" + GameJP.COUNTRY.getCountryNameString()[i] + "/Victory/1"));
            victorySoldierSprite[i] =  new AnimateSprite(IN_GAME_ANIMATE_SPEED, vs0, vs1);
            victorySoldierWeaponSprite[i] = new Sprite(textureAtlas.findRegion("units/" + GameJP.COUNTRY.getCountryNameString()[i] + "/Victory/weapon"));
        }

        // Regions "campaignShots/0" to "campaignShots/n-1" are read only when n, the number of
        // campaigns, is above 1.
        if(GameJP.COUNTRY.getNumCampaigns() > 1) {
            int numCampaigns = GameJP.COUNTRY.getNumCampaigns();
            campaignShotSprite = new Sprite[numCampaigns];
            for (int i = 0; i < campaignShotSprite.length; i++) {
                campaignShotSprite[i] = new Sprite(textureAtlas.findRegion("campaignShots/" + i));
            }
        }

        // Drummer and fifer each have two frames at the march speed and share the single band
        // shadow loaded below.
        Sprite d0 = new Sprite(textureAtlas.findRegion("units/Menu Band/drummer0"));
        Sprite d1 = new Sprite(textureAtlas.findRegion("units/Menu Band/drummer1"));
        drummer = new AnimateSprite(MARCH_ANIMATE_SPEED, d0, d1);


        Sprite f0 = new Sprite(textureAtlas.findRegion("units/Menu Band/fife0"));
        Sprite f1 = new Sprite(textureAtlas.findRegion("units/Menu Band/fife1"));
        fifer = new AnimateSprite(MARCH_ANIMATE_SPEED, f0, f1);

        bandShadow = new Sprite(textureAtlas.findRegion("units/Menu Band/shadow"));

        parchment = new Sprite(textureAtlas.findRegion("parchment"));

        // Like the menu scenery, these three images load as standalone Textures rather than atlas
        // regions.
        Assets.logo = new Sprite(new Texture("menu/logo.png"));
        Assets.victory = new Sprite(new Texture("menu/victory.png"));
        Assets.braroRioLogo = new Sprite(new Texture("braroRioLogo.png"));

        // Each font pairs a .fnt descriptor with its page image. The false argument leaves glyphs
        // unflipped on the y axis.
        fontNormal =  new BitmapFont(Gdx.files.internal("font/fontNormal.fnt"), Gdx.files.internal("font/fontNormal.png"), false);
        fontNormalSmall =  new BitmapFont(Gdx.files.internal("font/fontNormalSmall.fnt"), Gdx.files.internal("font/fontNormalSmall.png"), false);
        fontGameWorld =  new BitmapFont(Gdx.files.internal("font/fontGameWorld.fnt"), Gdx.files.internal("font/fontGameWorld_0.png"), false);
        fontTextButton =  new BitmapFont(Gdx.files.internal("font/fontButton.fnt"), Gdx.files.internal("font/fontButton_0.png"), false);
        fontSandboxNumbers =  new BitmapFont(Gdx.files.internal("font/fontSandboxNumbers.fnt"), Gdx.files.internal("font/fontSandboxNumbers_0.png"), false);
        fontAir =  new BitmapFont(Gdx.files.internal("font/fontAir.fnt"), Gdx.files.internal("font/fontAir.png"), false);


        // Only fontNormal and fontGameWorld get a default red color. The label styles in setupUI
        // set their own colors.
        fontNormal.setColor(1, 0, 0, 1); // red
        fontGameWorld.setColor(1, 0, 0, 1);

        // setupUI builds label, text field and button styles from the fonts above, so it has to
        // stay after them.
        setupUI();

        // Set last, so it only becomes true when every step above completed without throwing.
        Assets.loadTexturesFinished = true;
    }

    /**
     * Creates the fixed sound effects, then the per-unit sounds through populateSound, then user
     * maps and ambience, then music. The end-of-battle music depends on which game is running.
     */
    public static void loadAudio(){

        fireworkSound = Gdx.audio.newSound(Gdx.files.internal("sound/firework.wav"));
        chargeSound = Gdx.audio.newSound(Gdx.files.internal("sound/charge.wav"));
        cheerSound = Gdx.audio.newSound(Gdx.files.internal("sound/cheer.ogg"));
        clickSound = Gdx.audio.newSound(Gdx.files.internal("sound/click.ogg"));
        paperSound = Gdx.audio.newSound(Gdx.files.internal("sound/paper.ogg"));
        explosionLandSound = Gdx.audio.newSound(Gdx.files.internal("sound/explosionLand.ogg"));
        explosionWaterSound = Gdx.audio.newSound(Gdx.files.internal("sound/explosionWater.ogg"));
        bulletImpactSound = Gdx.audio.newSound(Gdx.files.internal("sound/bulletImpact.ogg"));
        casualties_1_sound = Gdx.audio.newSound(Gdx.files.internal("sound/casualties_1.ogg"));
        casualties_2_sound = Gdx.audio.newSound(Gdx.files.internal("sound/casualties_2.ogg"));
        airToAirFireSound = Gdx.audio.newSound(Gdx.files.internal("sound/airToAirFireSound.ogg"));
        // Needs unitTypesXmlRoot from loadXml and the soundAssets list created in loadTextures.
        populateSound();

        //user maps and ambience
        AssetsUserMaps.gatherUserMaps();
        AssetsAmbience.loadAudio();

        menuMusic = Gdx.audio.newMusic(Gdx.files.internal("music/menuMusic.ogg"));
        marchIntro = Gdx.audio.newMusic(Gdx.files.internal("music/marchIntro.ogg"));

        // Exactly one branch runs. Two labels load a player victory and defeat pair, two others
        // load the two side-victory tracks, and any other game loads only battleEndMusic.
        switch (GameJP.getPixelSoldiersGame()){
            case waterlooGame:
            case saratogaGame:
                playerVictoryMusic = Gdx.audio.newMusic(Gdx.files.internal("music/playerVictory.mp3"));
                playerDefeatMusic = Gdx.audio.newMusic(Gdx.files.internal("music/playerDefeat.mp3"));
                break;
            case bullRunGame:
            case gettysburgGame:
                confederateVictoryMusic = Gdx.audio.newMusic(Gdx.files.internal("music/confederateVictory.ogg"));
                unionVictoryMusic = Gdx.audio.newMusic(Gdx.files.internal("music/unionVictory.ogg"));
                break;

            default:
                battleEndMusic = Gdx.audio.newMusic(Gdx.files.internal("music/battleEnd.ogg"));
                break;
        }


    }

    /**
     * Plays only when Settings.soundEffectsEnabled is true. Otherwise nothing plays and
     * lastPlayedSoundId keeps its previous value.
     */
    public static void playSound(Sound sound){

        if(Settings.soundEffectsEnabled == true){
            lastPlayedSoundId = sound.play(volume);
        }

    }

    /**
     * Returns without touching the track when music is disabled. Otherwise it sets the volume on
     * every call, but play and setLooping run only when the track is not already playing. For
     * example, playMusic(track, false) on a track that is already looping keeps it looping.
     */
    public static void playMusic(Music music, boolean looping){


        if(Settings.musicEnabled == false){
            return;
        }

        music.setVolume(volume);

        if(music.isPlaying() == false){
            music.play();
            music.setLooping(looping);
        }

    }

    /**
     * Ignores the music setting, so a track started before music was turned off can still be
     * stopped. On a track that is not playing it does nothing.
     */
    public static void stopMusic(Music music){
        if(music.isPlaying() == true){
            music.stop();
        }
    }

    /**
     * Builds the skin from the packed atlas and derives every style from it. Skin.getDrawable
     * throws when a name is absent, so a missing region stops setup at that line.
     */
    public static void setupUI(){

        skin = new Skin();

        buttonAtlas = new TextureAtlas("$packed/packedImages.atlas");
        skin.addRegions(buttonAtlas);

        // The array length and the loop bound both come from getNumCountries, so index i here
        // lines up with index i of the per-country sprites in loadTextures.
        imageButtonCountryStyle = new ImageButton.ImageButtonStyle[GameJP.COUNTRY.getNumCountries()];

        for (int i=0; i < GameJP.COUNTRY.getNumCountries(); i++) {

            imageButtonCountryStyle[i] = new ImageButton.ImageButtonStyle();
            imageButtonCountryStyle[i].up = skin.getDrawable("buttons/" + GameJP.COUNTRY.getCountryNameString()[i] + "/button.up");
            imageButtonCountryStyle[i].down = skin.getDrawable("buttons/" + GameJP.COUNTRY.getCountryNameString()[i] + "/button.down");
            imageButtonCountryStyle[i].disabled = skin.getDrawable("buttons/" + GameJP.COUNTRY.getCountryNameString()[i] + "/button.disabled");

            // A pressed offset of (1, -1) shifts the button content one unit right and one down
            // while pressed. Most text button styles below use the same offsets.
            imageButtonCountryStyle[i].pressedOffsetX = 1;
            imageButtonCountryStyle[i].pressedOffsetY = -1;
        }

        //labels
        labelStyle = new Label.LabelStyle( fontNormal, Color.BLACK);
        labelStyleParchment = new Label.LabelStyle( fontNormal, Color.BLACK);
        labelStyleParchment.background = skin.getDrawable("parchment");

        labelWhiteStyle = new Label.LabelStyle( fontNormal, Color.WHITE);
        labelTinyStyle = new Label.LabelStyle( fontNormalSmall, Color.BLACK);
        labelTinyNightStyle = new Label.LabelStyle( fontNormalSmall, Color.WHITE);
        labelStyleGameProgress = new Label.LabelStyle( fontTextButton, Color.WHITE);
        labelStyleSandboxNumbers = new Label.LabelStyle( fontSandboxNumbers, Color.WHITE);
        // The air and recovery labels take their colors from Colour constants instead of libGDX
        // Color.
        labelStyleAir = new Label.LabelStyle( fontAir, Colour.COLOR_CASUALTIES);
        labelStyleRecoveryNumbers = new Label.LabelStyle( fontGameWorld, Colour.COLOR_RECOVERED);

        //ninepatch
        parchmentPatch =  skin.getDrawable("parchmentPatch");
        parchmentPatchHq =  skin.getDrawable("parchmentPatchHq");

        parchmentButtonPatch =  skin.getDrawable("parchmentButtonPatch");
        parchmentPatchFullScreen =  skin.getDrawable("parchmentPatchFullScreen");
        parchmentNightPatch =  skin.getDrawable("parchmentNightPatch");

        // Each of the five parchment drawables gets a minimum height of 50, so layouts size them
        // to at least that.
        parchmentPatch.setMinHeight(50);
        parchmentPatchHq.setMinHeight(50);
        parchmentButtonPatch.setMinHeight(50);
        parchmentPatchFullScreen.setMinHeight(50);
        parchmentNightPatch.setMinHeight(50);

        darkBackGround =  skin.getDrawable("darkBackGround");

        // Only the vertical knob and the background are set, and the other ScrollPaneStyle fields
        // keep their defaults.
        scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        scrollPaneStyle.vScrollKnob = skin.getDrawable("scrollPaneVScrollKnob");
        scrollPaneStyle.background = skin.getDrawable("parchment");

        //textbuttons
        textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up = skin.getDrawable("button.up");
        textButtonStyle.down = skin.getDrawable("button.down");
        textButtonStyle.disabled = skin.getDrawable("button.disabled");
        textButtonStyle.disabledFontColor = Color.GRAY;
        textButtonStyle.pressedOffsetX = 1;
        textButtonStyle.pressedOffsetY = -1;
        // Only this default style sets unpressedOffsetY, which moves its content 10 units down
        // when not pressed. The other text button styles keep the default of 0.
        textButtonStyle.unpressedOffsetY = -10;
        textButtonStyle.font = fontTextButton;

        twitterButtonStyle = new TextButton.TextButtonStyle();
        twitterButtonStyle.up = skin.getDrawable("twitter.up");
        twitterButtonStyle.down = skin.getDrawable("twitter.down");
        twitterButtonStyle.pressedOffsetX = 1;
        twitterButtonStyle.pressedOffsetY = -1;
        twitterButtonStyle.font = fontTextButton;

        webButtonStyle = new TextButton.TextButtonStyle();
        webButtonStyle.up = skin.getDrawable("web.up");
        webButtonStyle.down = skin.getDrawable("web.down");
        webButtonStyle.pressedOffsetX = 1;
        webButtonStyle.pressedOffsetY = -1;
        webButtonStyle.font = fontTextButton;

        discordButtonStyle = new TextButton.TextButtonStyle();
        discordButtonStyle.up = skin.getDrawable("discord.up");
        discordButtonStyle.down = skin.getDrawable("discord.down");
        discordButtonStyle.pressedOffsetX = 1;
        discordButtonStyle.pressedOffsetY = -1;
        discordButtonStyle.font = fontTextButton;

        creditsButtonStyle = new TextButton.TextButtonStyle();
        creditsButtonStyle.up = skin.getDrawable("creditsButton.up");
        creditsButtonStyle.down = skin.getDrawable("creditsButton.down");
        creditsButtonStyle.pressedOffsetX = 1;
        creditsButtonStyle.pressedOffsetY = -1;
        creditsButtonStyle.font = fontTextButton;

        // The red, burgundy and green styles reuse the default style's disabled drawable and gray
        // disabled text, and differ only in their up and down images.
        textButtonStyleRed = new TextButton.TextButtonStyle();
        textButtonStyleRed.up = skin.getDrawable("buttonRed.up");
        textButtonStyleRed.down = skin.getDrawable("buttonRed.down");
        textButtonStyleRed.disabled = skin.getDrawable("button.disabled");
        textButtonStyleRed.disabledFontColor = Color.GRAY;
        textButtonStyleRed.pressedOffsetX = 1;
        textButtonStyleRed.pressedOffsetY = -1;
        textButtonStyleRed.font = fontTextButton;

        textButtonStyleBurgundy = new TextButton.TextButtonStyle();
        textButtonStyleBurgundy.up = skin.getDrawable("buttonBurgundy.up");
        textButtonStyleBurgundy.down = skin.getDrawable("buttonBurgundy.down");
        textButtonStyleBurgundy.disabled = skin.getDrawable("button.disabled");
        textButtonStyleBurgundy.disabledFontColor = Color.GRAY;
        textButtonStyleBurgundy.pressedOffsetX = 1;
        textButtonStyleBurgundy.pressedOffsetY = -1;
        textButtonStyleBurgundy.font = fontTextButton;

        textButtonStyleGreen = new TextButton.TextButtonStyle();
        textButtonStyleGreen.up = skin.getDrawable("buttonGreen.up");
        textButtonStyleGreen.down = skin.getDrawable("buttonGreen.down");
        textButtonStyleGreen.disabled = skin.getDrawable("button.disabled");
        textButtonStyleGreen.disabledFontColor = Color.GRAY;
        textButtonStyleGreen.pressedOffsetX = 1;
        textButtonStyleGreen.pressedOffsetY = -1;
        textButtonStyleGreen.font = fontTextButton;

        // The two menu styles set no disabled drawable and no pressed offsets, so their content
        // does not shift when pressed.
        menuButtonStyle = new TextButton.TextButtonStyle();
        menuButtonStyle.up = skin.getDrawable("menu.up");
        menuButtonStyle.down = skin.getDrawable("menu.down");
        menuButtonStyle.font = fontTextButton;

        menuRedButtonStyle = new TextButton.TextButtonStyle();
        menuRedButtonStyle.up = skin.getDrawable("menuRed.up");
        menuRedButtonStyle.down = skin.getDrawable("menuRed.down");
        menuRedButtonStyle.font = fontTextButton;


        // This style has a disabled drawable, but nextRoutedUnitButtonStyle below does not.
        nextUnitButtonStyle = new ImageButton.ImageButtonStyle();
        nextUnitButtonStyle.up = skin.getDrawable("nextUnit.up");
        nextUnitButtonStyle.down = skin.getDrawable("nextUnit.down");
        nextUnitButtonStyle.disabled = skin.getDrawable("nextUnit.disabled");

        nextRoutedUnitButtonStyle = new ImageButton.ImageButtonStyle();
        nextRoutedUnitButtonStyle.up = skin.getDrawable("nextRouter.up");
        nextRoutedUnitButtonStyle.down = skin.getDrawable("nextRouter.down");

        // The text field draws fontNormal in black on parchmentPatch, so parchmentPatch must be
        // assigned earlier in this method. One drawable serves as both cursor and selection.
        textFieldStyle = new TextField.TextFieldStyle();
        textFieldStyle.font = fontNormal;
        textFieldStyle.fontColor = Color.BLACK;
        textFieldStyle.cursor = (skin.getDrawable("textFieldCursor"));
        textFieldStyle.selection = (skin.getDrawable("textFieldCursor"));
        textFieldStyle.background = (parchmentPatch);

    }

    /**
     * Lists the .png files in the internal "maps/sandbox/" folder and wraps each in a
     * SandboxMapImage in listing order. With no matches the list stays empty.
     */
    public static void loadSandboxMapImages(){
        sandboxMapImageList = new ArrayList<>();

        FileHandle[] images = Gdx.files.internal("maps/sandbox/").list(".png");
        for (int i = 0; i < images.length; i++) {
            SandboxMapImage sandboxMapImage = new SandboxMapImage(images[i]);
            sandboxMapImageList.add(sandboxMapImage);
        }
    }

    /**
     * Derives three names from each "type" element: soundFire, soundFire plus "Volley", and
     * soundMove. For example, soundFire "rifle" tries "sound/rifle.wav", then "sound/rifle.ogg",
     * and gives the volley name "rifleVolley". Any name that already has an entry is skipped.
     */
    public static void populateSound(){

        //sounds
        Array<XmlReader.Element> typeXmls = Assets.unitTypesXmlRoot.getChildrenByName("type");
        for(int i=0; i < typeXmls.size; i++){
            XmlReader.Element typeXml = typeXmls.get(i);
            String soundFireString = typeXml.get("soundFire");
            String soundFireVolleyString = typeXml.get("soundFire") + "Volley";
            String soundMoveString = typeXml.get("soundMove");

            //fire
            boolean fireAlreadyDone = false;
            // Linear scan of the whole list for an entry whose name matches, using contentEquals.
            for(int j=0; j < Assets.soundAssets.size(); j++){
                if(Assets.soundAssets.get(j).getName().contentEquals(soundFireString)){
                    fireAlreadyDone = true;
                }
            }
            if(fireAlreadyDone == false) {
                final String fileName = "sound/"+soundFireString;
                // The .wav file is tried first, and when newSound throws, the .ogg file is tried.
                // If both fail, the program prints an error and exits with status 0, so a missing
                // fire sound stops start-up.
                try {
                    Assets.soundAssets.add(new SoundAsset(soundFireString, Gdx.audio.newSound(Gdx.files.internal(fileName + ".wav")) ) {} );
                }catch (Exception e) {
                    try {
                        Assets.soundAssets.add(new SoundAsset(soundFireString, Gdx.audio.newSound(Gdx.files.internal(fileName + ".ogg")) ) {} );
                    }catch (Exception e2) {
                        // The message reports e from the .wav attempt, not e2 from the .ogg
                        // attempt.
                        System.err.println("Caught Exception: " + e.getMessage() + ": FIRE SOUND NOT FOUND: " + fileName);
                        System.exit(0);
                    }
                }
            }

            //fire volley
            boolean fireVolleyAlreadyDone = false;
            // Same lookup for the volley name. Unlike the fire and move sounds, a missing volley
            // file adds no entry and does not stop loading.
            for(int j=0; j < Assets.soundAssets.size(); j++){
                if(Assets.soundAssets.get(j).getName().contentEquals(soundFireVolleyString)){
                    fireVolleyAlreadyDone = true;
                }
            }
            if(fireVolleyAlreadyDone == false) {
                final String fileName = "sound/"+soundFireVolleyString;
                try {
                    Assets.soundAssets.add(new SoundAsset(soundFireVolleyString, Gdx.audio.newSound(Gdx.files.internal(fileName + ".wav")) ) {} );
                }catch (Exception e) {
                    try{
                        Assets.soundAssets.add(new SoundAsset(soundFireVolleyString, Gdx.audio.newSound(Gdx.files.internal(fileName + ".ogg")) ) {} );
                    }catch (Exception e2) {
                        //volley sound is optional
                    }
                }
            }
            //walk
            boolean walkAlreadyDone = false;
            for(int j=0; j < Assets.soundAssets.size(); j++){
                if(Assets.soundAssets.get(j).getName().contentEquals(soundMoveString)){
                    walkAlreadyDone = true;
                }
            }
            // The move sound follows the fire sound's rule: try .wav, then .ogg, then print an
            // error and exit.
            if(walkAlreadyDone == false) {
                final String fileName = "sound/"+soundMoveString;

                //first try wav
                try {
                    Assets.soundAssets.add(new SoundAsset(soundMoveString, Gdx.audio.newSound(Gdx.files.internal(fileName + ".wav")) ) {} );
                }catch (Exception e) {
                    //then try ogg
                    try {
                        Assets.soundAssets.add(new SoundAsset(soundMoveString, Gdx.audio.newSound(Gdx.files.internal(fileName + ".ogg")) ) {} );
                    }catch (Exception e2) {
                        //both wav and ogg not found
                        System.err.println("Caught Exception: " + e.getMessage() + ": MOVE SOUND NOT FOUND: " + fileName);
                        System.exit(0);
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless GameXml reports the simple-flag option for this game. For a country name
     * X, it adds a NamedSprite "X Simple" built from the region "flags/X Simple".
     */
    private static void populateSimpleFlags(){
        if(!GameXml.isSimpleFlagsOptionAvailableForGame()) return;

        String[] countryStrings = GameJP.COUNTRY.getCountryNameString();
        for(int i=0; i<countryStrings.length; i++){
            String flagName = countryStrings[i] + " Simple";


            try{
                // A missing region returns null from findRegion and the Sprite constructor then
                // throws. The catch turns that into an error message and an exit with status 0.
                flagSprites.add(new NamedSprite(flagName, new Sprite(textureAtlas.findRegion("flags/" + flagName))));
            }catch (Exception e) {
                System.err.println("Caught Exception: " + e.getMessage() + ": FLAG SPRITE NOT FOUND: flags/" + flagName);
                System.exit(0);
            }
        }
    }



    /**
     * Releases the containers, flags, sounds and map images, then ambience, music, effects, fonts,
     * sprites and animations, then the button atlas and skin, and textureAtlas last. loadTextures
     * and loadAudio must have run first, since the lists, fonts and most sprites are dereferenced
     * without null checks.
     */
    public static void dispose(){
        Loggy.Log("Disposing Assets...");
        for(int i=0; i < Assets.unitAssetContainers.size(); i++){
            Assets.unitAssetContainers.get(i).dispose();
        }

        for(int i=0; i < Assets.flagSprites.size(); i++){
            Assets.flagSprites.get(i).dispose();
        }

        for(int i=0; i < Assets.soundAssets.size(); i++){
            Assets.soundAssets.get(i).dispose();
        }

        for(int i=0; i < Assets.sandboxMapImageList.size(); i++){
            Assets.sandboxMapImageList.get(i).dispose();
        }

        AssetsAmbience.dispose();

        menuMusic.dispose();
        marchIntro.dispose();
        // These five tracks are null-checked because the switch in loadAudio sets only one
        // branch's fields.
        if(playerVictoryMusic != null) playerVictoryMusic.dispose();
        if(playerDefeatMusic != null) playerDefeatMusic.dispose();
        if(confederateVictoryMusic != null) confederateVictoryMusic.dispose();
        if(unionVictoryMusic != null) unionVictoryMusic.dispose();
        if(battleEndMusic != null) battleEndMusic.dispose();

        // Each fixed effect is released only when the field is set.
        if(clickSound != null) clickSound.dispose();
        if(paperSound != null) paperSound.dispose();
        if(fireworkSound != null) fireworkSound.dispose();
        if(airToAirFireSound != null) airToAirFireSound.dispose();
        if(chargeSound != null) chargeSound.dispose();
        if(cheerSound != null) cheerSound.dispose();
        if(explosionLandSound != null) explosionLandSound.dispose();
        if(explosionWaterSound != null) explosionWaterSound.dispose();
        if(bulletImpactSound != null) bulletImpactSound.dispose();
        if(casualties_1_sound != null) casualties_1_sound.dispose();
        if(casualties_2_sound != null) casualties_2_sound.dispose();


        // The six fonts are released without checks, so they must have been created by
        // loadTextures.
        fontNormal.dispose();
        fontNormalSmall.dispose();
        fontGameWorld.dispose();
        fontTextButton.dispose();
        fontSandboxNumbers.dispose();
        fontAir.dispose();

        Assets.standardBearerPole.getTexture().dispose();

        Assets.menuBackgroundSprite.getTexture().dispose();
        Assets.menuForegroundSprite.getTexture().dispose();
        Assets.menuBackgroundNightSprite.getTexture().dispose();
        Assets.menuForegroundNightSprite.getTexture().dispose();

        Assets.whitePixel.getTexture().dispose();
        Assets.deadPixel.getTexture().dispose();
        Assets.whitePixelShadow.getTexture().dispose();
        Assets.infantryGameWorldShadow.getTexture().dispose();
        Assets.cavalryGameWorldShadow.getTexture().dispose();
        Assets.unitShadowMenuInfantry.getTexture().dispose();
        Assets.unitShadowMenuHorse.getTexture().dispose();
        Assets.shadowSandbox.getTexture().dispose();
        Assets.shadowSandboxHorse.getTexture().dispose();
        // AnimateSprite fields are released through their own dispose rather than through
        // getTexture.
        Assets.gunSmoke.dispose();

        // Released only if some other code assigned them, since loadTextures does not.
        if(Assets.dayTurn != null) Assets.dayTurn.getTexture().dispose();
        if(Assets.nightTurn != null) Assets.nightTurn.getTexture().dispose();

        Assets.parchment.getTexture().dispose();
        SpeechBubble.disposeAssets();

        Assets.star.getTexture().dispose();
        Assets.diamond.getTexture().dispose();

        Assets.fastForwardAiIconTrue.getTexture().dispose();
        Assets.fastForwardAiIconFalse.getTexture().dispose();
        Assets.inspireIcon.getTexture().dispose();

        Assets.selected.getTexture().dispose();
        Assets.selectedTerrain.getTexture().dispose();

        Assets.commandRadius.dispose();
        Assets.possibleMove.dispose();
        Assets.possibleAttack.dispose();
        Assets.possibleRush.dispose();

        for(int i=0; i < trench.length; i++) trench[i].getTexture().dispose();
        for(int i=0; i < trenchBack.length; i++) trenchBack[i].getTexture().dispose();

        Assets.airfield.getTexture().dispose();
        Assets.hanger.getTexture().dispose();
        Assets.hangerCrew.dispose();
        Assets.hangerCrewRest.dispose();
        Assets.battlefieldFromAir.getTexture().dispose();
        Assets.sky.getTexture().dispose();

        Assets.breach.dispose();
        Assets.explosion.dispose();
        Assets.explosionAir.dispose();
        Assets.explosionBullet.dispose();
        Assets.explosionSea.dispose();

        for(int i=0; i< Assets.leaderSprite.length; i++){
            Assets.leaderSprite[i].dispose();
        }

        for(int i=0; i< Assets.victorySoldierSprite.length; i++){
            Assets.victorySoldierSprite[i].dispose();
        }
        for(int i=0; i< Assets.victorySoldierWeaponSprite.length; i++){
            Assets.victorySoldierWeaponSprite[i].getTexture().dispose();
        }

        // Null when the game has one campaign or fewer, because loadTextures skipped building it.
        if(Assets.campaignShotSprite != null) {
            for (int i = 0; i < Assets.campaignShotSprite.length; i++) {
                Assets.campaignShotSprite[i].getTexture().dispose();
            }
        }
        for(int i=0; i< Assets.countryProgressMarchingSprite.length; i++){
            Assets.countryProgressMarchingSprite[i].dispose();
        }
        Assets.loadingInfantrySprite.dispose();

        // buttonAtlas, whose regions fill the skin, is released just before the skin.
        buttonAtlas.dispose();
        skin.dispose();
        Assets.logo.getTexture().dispose();
        Assets.victory.getTexture().dispose();

        braroRioLogo.getTexture().dispose();

        // textureAtlas is null-checked and released after everything that took regions from it.
        if(textureAtlas != null) {
            textureAtlas.dispose();
        }
        Loggy.Log("Disposing Assets Complete");
    }

}
