/*
 * Builds a scene2d table that fills its parent and shows the dark background image. Clicking that
 * image plays the click sound and asks the overworld state to go back to the menu. Each getTable
 * call creates new widgets from the shared Assets skin and textures, along with a new listener
 * bound to the stored state.
 */
package com.brarorio.pixelsoldiers.state.overworld;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarorio.game.Assets;

public class OverWorldStateTable {
	OverWorldState overworldState;

	public OverWorldStateTable(OverWorldState overworldState) {
		this.overworldState = overworldState;
	}

	public Table getTable() {
		Table tableReturn = new Table(Assets.skin);
		// fill and expand stretch the inner background table over the outer table's whole cell.
		tableReturn.add(buildDarkBackgroundTable()).fill().expand();
		tableReturn.setFillParent(true);
		return tableReturn;
	}
	
	private Table buildDarkBackgroundTable() {
		Table tableDarkBackground = new Table(Assets.skin);
		Image imageBg = new Image(Assets.darkBackGround);
		imageBg.addListener(getBackToMenuListener());
		
		tableDarkBackground.add(imageBg).fill().expand().center();
		tableDarkBackground.setFillParent(true);
		return tableDarkBackground;
	}
	
	private ClickListener getBackToMenuListener() {
		ClickListener clickListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				overworldState.goBackToMenuState();
			}
		};
		return clickListener;
	}
}
