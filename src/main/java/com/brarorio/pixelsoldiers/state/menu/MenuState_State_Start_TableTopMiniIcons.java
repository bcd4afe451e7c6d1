/*
 * The top-right row of small icon buttons on the start screen. Three buttons open external pages
 * through Gdx.net.openURI, and the credits button switches to menu state 3. The row is built in
 * the constructor and pinned to the top-right corner of a container that fills its parent. It is
 * skipped when the debug settings hide the play buttons.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;

public class MenuState_State_Start_TableTopMiniIcons {
	
	public static final String BETA_LINK = "https://studio.example/topic/beta-thread/";
	/**
	 * Gap in pixels between icons, and between the row and the screen edge; each icon is 64 by 64.
	 */
	public static final float BUTTONS_BUFFER = 15;
	public static final float BUTTONS_H = 64;
	public static final float BUTTONS_W = 64;
	public static final String DISCORD_LINK = "https://chat.studio.example/invite";
	public static final String TWITTER_LINK = "https://social.studio.example/studio";
	public static final String WEB_LINK = "https://studio.example";
	public Table tableContainer;
	
	MenuState menuState;
	
	public MenuState_State_Start_TableTopMiniIcons(MenuState menuState){
		this.menuState = menuState;
		
		tableContainer = new Table(Assets.skin);
		tableContainer.setFillParent(true);
		
		if(!GameJP.getDebugJP().isHidePlayButtons()){
			// expand lets the cell take the free space, and top/right push the row into that
			// corner.
			tableContainer.add(buildSocialTable()).top().right().expand().pad(BUTTONS_BUFFER);
		}
		
	}
	
	private Table buildSocialTable() {		
		Table table = new Table(Assets.skin);
		TextButtonJP discordButton = new TextButtonJP("", Assets.discordButtonStyle);
		TextButtonJP webButton = new TextButtonJP("", Assets.webButtonStyle);
		TextButtonJP twitterButton = new TextButtonJP("", Assets.twitterButtonStyle);
		TextButtonJP creditsButton = new TextButtonJP("", Assets.creditsButtonStyle);
		
		// Every icon gets a right gap of 15 except the last, whose padRight(0) keeps the row flush
		// against the outer padding.
		table.defaults().width(BUTTONS_W).height(BUTTONS_H).padRight(BUTTONS_BUFFER);
		table.add(webButton);
		table.add(discordButton);
		table.add(twitterButton);
		table.add(creditsButton).padRight(0);
		
		// For beta builds, a button that opens the beta thread is created and a new row is begun
		// spanning three columns, 3 × 64 = 192 wide.
		if(menuState.menuThisGame.isBeta()){
			final TextButtonJP betaButton = new TextButtonJP("Beta Thread", Assets.textButtonStyleBurgundy);
			betaButton.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					Assets.playSound(Assets.clickSound);
					Gdx.net.openURI(BETA_LINK);
				}
			});
			
			table.row().colspan(3).width(3 * BUTTONS_W);
		}
		
		
		discordButton.addListener(new ClickListener(){
			  @Override
			  public void clicked(InputEvent event, float x, float y) {
				  Assets.playSound(Assets.clickSound);
				  Gdx.net.openURI(DISCORD_LINK);
			  }
		});
		
		webButton.addListener(new ClickListener(){
			  @Override
			  public void clicked(InputEvent event, float x, float y) {
				  Assets.playSound(Assets.clickSound);
				  Gdx.net.openURI(WEB_LINK);
			  }
		});
		
		twitterButton.addListener(new ClickListener(){
			  @Override
			  public void clicked(InputEvent event, float x, float y) {
				  Assets.playSound(Assets.clickSound);
				  Gdx.net.openURI(TWITTER_LINK);
			  }
		});
		
		// Unlike the other icons, credits changes the menu state instead of opening a page.
		creditsButton.addListener(new ClickListener(){
			  @Override
			  public void clicked(InputEvent event, float x, float y) {
				  Assets.playSound(Assets.clickSound);
				  menuState.menu_state_machine.changeState(3);
			  }
		});

		return table;
	}

	
	
}
