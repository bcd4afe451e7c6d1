/*
 * Draws the end-of-campaign victory screen each frame through a fixed 1280x720 camera. It reads
 * animation time and fireworks from the owning EndCampaignState. Layers are drawn in order: the
 * night background, a row of the player's country's animated soldiers with weapons and periodic
 * flags, the night foreground, the fireworks, and finally the victory logo. renderSoldiers draws
 * into the batch that render has already begun.
 */
package com.brarorio.pixelsoldiers.endcampaign;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.uihelpers.AnimateSprite;

public class EndCampaignRender {
	
	float logoW = 574;
	float logoH = 194;
	
	EndCampaignState endGameState;
	
	OrthographicCamera cam;
	SpriteBatch batch;
	
	EndCampaignRender(EndCampaignState endGameState) {
		this.endGameState = endGameState;
		batch = new SpriteBatch();
		
		// Centring at (640,360) maps world coordinates to 0..1280 by 0..720, with the origin at
		// the bottom left.
		cam = new OrthographicCamera(1280, 720);
	    cam.position.set(640, 360, 0);
	}
	
	public void render() {
		
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		cam.update();
		batch.setProjectionMatrix(cam.combined);
		batch.begin();
		
		Sprite bgSprite = Assets.menuBackgroundNightSprite;
		bgSprite.setBounds(0, 0, 1280, 720);
		bgSprite.draw(batch);
		
		AnimateSprite s = Assets.victorySoldierSprite[Settings.playerCurrentCountry];
		Sprite w = Assets.victorySoldierWeaponSprite[Settings.playerCurrentCountry];
		Sprite f = GameJP.COUNTRY.getFlag(GameJP.COUNTRY.getCountryNameString()[Settings.playerCurrentCountry]);
		renderSoldiers(s, f ,w);

		// Drawn after the soldiers so the foreground overlaps the bottom of the row.
		bgSprite = Assets.menuForegroundNightSprite;
		bgSprite.setBounds(0, 0, 1280, 720);
		bgSprite.draw(batch);
		
		// Fireworks
		for (int i = 0 ; i < EndCampaignState.NUM_FIREWORKS ; i++){
			endGameState.fireworks.get(i).renderFireWorks(batch);	
		}
		
		// Centres the logo and places it 40 px below the top: x = 640 - 287 = 353, y = 720 - 194 -
		// 40 = 486.
		float x = 640 - logoW/2;
		float y = 720 - logoH - 40;
		Sprite logoSprite = Assets.victory;
		logoSprite.setBounds(x, y, logoW, logoH);
		logoSprite.draw(batch);

		batch.end();
	}
	
	void renderSoldiers(AnimateSprite s, Sprite f, Sprite w) {
		float spriteW;
		float spriteH;
		
		// Soldiers are drawn at five times their first frame's region size.
		spriteW = ( s.getFirstKeyFrame().getRegionWidth()*5);
		spriteH = (s.getFirstKeyFrame().getRegionHeight()*5);
		
		int numberOfSoldiers = 60;
		int numberOfSoldiersBetweenFlags = 7;
		// Starting at 3, the counter reaches 7 on the fourth soldier (i = 3), which gets the first
		// flag; after that every seventh soldier gets one (i = 10, 17, ...).
		int flagCounter = numberOfSoldiersBetweenFlags/2;
		int flagSpace = 5;
		
		// Starts one sprite width off-screen so that the first step puts soldier 0 at x = 5.
		float x = (-spriteW) ;

		float y = 100;
		float w1 , h1;
		

		for (int i = 0 ; i < numberOfSoldiers ; i ++){
			
			x += spriteW + flagSpace;
			Sprite p = s.getKeyFrame(endGameState.stateTime, 0);
			p.setBounds(x,y,spriteW,spriteH);
			p.draw(batch);
			float yWeapon = p.getY();
			
			// The weapon sits 5 px higher on the second animation frame.
			if (s.getKeyFrameNumber(endGameState.stateTime, 0) == 1){
				yWeapon += 5;
			}
			
			w.setBounds(p.getX(),  yWeapon, p.getWidth(), p.getHeight());
			w.draw(batch);
			
			flagCounter++;
			if (flagCounter == numberOfSoldiersBetweenFlags){
				flagCounter = 0;
				w1 = (f.getRegionWidth()*5);
				h1 = (f.getRegionHeight()*5);
				
				
				// The flag shares the soldier's x and sits 45 px above the weapon, so it rises
				// with the weapon on frame 1.
				f.setBounds(x, yWeapon+45, w1, h1);
				f.draw(batch);
			}
		}
	}
}
