/*
 * Draws the main menu scene each frame with one SpriteBatch under a fixed 1280x720 orthographic
 * camera: background first, then marching columns of soldiers, then a five-member band, then the
 * foreground on top. render() drives the whole pass. renderSoldiers builds a march order from
 * UnitXml.unitXmls once, then hands each unit's march animation to renderMarchingSoldiers.
 * Animation frames are picked with menuState.stateTime, and the column position comes from
 * menuState.menuWorld, so both must be ready before render() runs. The X of the last soldier drawn
 * is kept for getLastRenderedMarchingSpriteX.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.assetobject.UnitAssetContainer;
import com.brarorio.pixelsoldiers.uihelpers.AnimateSprite;
import com.brarorio.pixelsoldiers.xml.UnitXml;

import java.util.ArrayList;

public class MenuStateRender {

    MenuState menuState;

    private SpriteBatch batch;
    private OrthographicCamera cam;

    /**
     * X of the last soldier sprite drawn by renderMarchingSoldiers, and 0 until the first draw.
     * Units are drawn in march order and each column is drawn front to back, so after a frame this
     * is the leftmost figure of the last unit in the order.
     */
    private float lastRenderedMarchingSpriteX = 0;

    //Marching soldiers
    private ArrayList<UnitXml> menuMarchOrder;

    MenuStateRender(MenuState menuState){
        this.menuState = menuState;
        batch = new SpriteBatch();
        // Viewport of 1280x720 centred at (640, 360), which puts (0,0) at the bottom-left corner
        // to match the world coordinates used in the setBounds calls below.
        cam = new OrthographicCamera(1280, 720);
        cam.position.set(1280/2, 720/2, 0);
    }

    public void render() {
        // Clears the colour buffer to opaque red before anything is drawn.
        Gdx.gl.glClearColor( 1.0f, 0, 0, 1 );
        Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT );



        cam.update();
        batch.setProjectionMatrix(cam.combined);

        // Draw order sets the layering, because later draws cover earlier ones: background, then
        // soldiers, then band, then foreground over all of them.
        batch.begin();

        Sprite menuBackground = Assets.menuBackgroundSprite;
        menuBackground.setBounds(0, 0, 1280, 720);
        menuBackground.draw(batch);

        renderSoldiers();

        renderBand();

        Sprite menuForeground = Assets.menuForegroundSprite;
        menuForeground.setBounds(0, 0, 1280, 720);
        menuForeground.draw(batch);


        batch.end();
    }

    private void renderSoldiers(){
        // For each order value i from 0 to size-1, the loop scans every unit and appends those
        // whose menuMarchOrder equals i. Units with equal values keep their list order. A unit
        // whose value is negative or not below the unit count is never added. Example: three units
        // with orders 2, 0, 1 give [second, third, first].
        if (menuMarchOrder == null) {
            menuMarchOrder = new ArrayList<UnitXml>();

            // Sort units by their march order
            for (int i = 0; i < UnitXml.unitXmls.size(); i++) {
                for (int j = 0; j < UnitXml.unitXmls.size(); j++) {
                    UnitXml xml = UnitXml.unitXmls.get(j);
                    if (xml.menuMarchOrder == i) {
                        menuMarchOrder.add(xml);
                    }
                }
            }
        }

        for (int i = 0; i < menuMarchOrder.size(); i++) {
            UnitXml xml = menuMarchOrder.get(i);

            UnitAssetContainer unit = UnitAssetContainer.getUnitAssetContainerFromNameCountryAndType(
                    xml.unitCountry,
                    xml.unitName,
                    xml.unitTypeString
            );

            AnimateSprite soldier = unit.getanimateSpriteMarch();

            // mainType 1 is drawn as a cavalry column and 0 as an infantry column; units of any
            // other mainType are not drawn.
            if (xml.mainType == 1) {
                Sprite shadow = Assets.unitShadowMenuHorse;
                MenuStateRender render = menuState.menuStateRender;
                render.renderMarchingSoldiers(soldier, i, GameJP.COUNTRY.getFlag(xml.flag), xml.mainType);
            } else if (xml.mainType == 0) {
                Sprite shadow = Assets.unitShadowMenuInfantry;
                MenuStateRender render = menuState.menuStateRender;
                render.renderMarchingSoldiers(soldier, i, GameJP.COUNTRY.getFlag(xml.flag), xml.mainType);
            }
        }
    }

    private void renderBand() {
        // Both frames come from the same stateTime, so fifers and drummers animate in step. One
        // Sprite instance can be reused for several members because drawSingleBandMember sets its
        // bounds and draws it before the next call moves it.
        Sprite flute = Assets.fifer.getKeyFrame(menuState.stateTime, 0);
        Sprite drummer = Assets.drummer.getKeyFrame(menuState.stateTime, 0);

        drawSingleBandMember(flute, 0);
        drawSingleBandMember(drummer, 1);
        drawSingleBandMember(drummer, 2);
        drawSingleBandMember(drummer, 3);
        drawSingleBandMember(flute, 4);
    }

    private void drawSingleBandMember(Sprite sprite, int numBandMember) {
        float bandScale = 5;
        float bandSeparation  = 1 * 5f;

        float bandWidth = sprite.getRegionWidth()*bandScale;
        float bandHeight = sprite.getRegionHeight()*bandScale;
        // Example with a region 16 pixels wide: bandWidth is 80, so bandX = 640 - 200 - 12.5 +
        // 85n. Members 0 to 4 land at 427.5, 512.5, 597.5, 682.5 and 767.5.
        float bandX = (1280/2) - bandWidth/2*bandScale - bandSeparation/2*bandScale + (numBandMember*bandWidth) + (numBandMember*bandSeparation);
        float bandY = 20;
        sprite.setBounds(bandX, bandY, bandWidth, bandHeight);
        Sprite shadow = Assets.bandShadow;
        float shadowWidth = shadow.getRegionWidth()*5f;
        float shadowHeight = shadow.getRegionHeight()*5f;
        float shadowX = sprite.getX();
        // The shadow is centred vertically on the band's baseline at y=20, half below it and half
        // above.
        float shadowY = bandY - ((shadow.getRegionHeight()*5f)/2f);
        shadow.setBounds(shadowX, shadowY, shadowWidth, shadowHeight);
        shadow.draw(batch);
        sprite.draw(batch);
    }

    private void renderMarchingSoldiers(AnimateSprite animateSprite, int numInRank, Sprite flag, int type) {

        float shadowWidth = 0;
        float soldierWidth = 0;
        int countToRender = 0;

        Sprite shadow = null;

        // Type 0 draws 10 infantry figures and type 1 draws 5 cavalry figures, each with its own
        // shadow and flag offset. Any other type returns before anything is drawn.
        if (type == 0) {
            countToRender = 10;
            shadowWidth = -4;
            shadow = Assets.unitShadowMenuInfantry;
        } else if (type == 1){
            countToRender = 5;
            shadowWidth = -3;
            shadow = Assets.unitShadowMenuHorse;
        } else {
            return;
        }

        Sprite soldier = animateSprite.getKeyFrame(menuState.stateTime, 0);

        // Each later unit in the march order starts 400 pixels further left. Example: an
        // interpolated X of 1000 puts rank 2 at 200.
        float soldierX = menuState.menuWorld.getSoldiersXInterpolated() - (400*numInRank);

        soldierWidth = soldier.getRegionWidth()*5;
        float soldierHeight = soldier.getRegionHeight()*5;

        // The flag sits 20 pixels (infantry) or 15 pixels (cavalry) left of the lead soldier, at
        // y=155.
        flag.setBounds(soldierX + (shadowWidth*5), 150 + 5, flag.getRegionWidth() * 5, flag.getRegionHeight() * 5);
        flag.setAlpha(1);
        flag.draw(batch);

        for (int i = 0; i < countToRender; i++) {

            // Each following soldier steps left by one sprite width plus 5 pixels. Example: with
            // width 60, soldier 1 is at soldierX-65 and soldier 2 at soldierX-130.
            float xX = soldierX - (soldierWidth * i) - (i*5f);
            float xY = 100;

            float xWidth = soldierWidth;
            float xHeight = soldierHeight;

            soldier.setBounds(xX, xY, xWidth, xHeight);

            shadow.setBounds(soldier.getX(), xY - ((shadow.getRegionHeight() * 5f) / 2f), shadow.getRegionWidth() * 5f, shadow.getRegionHeight() * 5f);
            shadow.draw(batch);
            soldier.draw(batch);

        }

        lastRenderedMarchingSpriteX = soldier.getX();
    }

    float getLastRenderedMarchingSpriteX(){
        return lastRenderedMarchingSpriteX;
    }

}
