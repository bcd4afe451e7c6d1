/*
 * Shows the current tutorial message as a panel over a dark background. It has wrapped text on the
 * left and a picture above three buttons (">", "<", "Ok") on the right. All content and the button
 * actions come from TutorialLogic: the buttons call nextMessage, previousMessage or closedMessage.
 * update rebuilds the whole panel whenever TutorialLogic reports that it has changed, so a click
 * takes effect on screen through that rebuild, not by editing the widgets in place.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.reference.tutorials.TutorialLogic;
import com.brarorio.pixelsoldiers.scene2djp.ImageActorJp;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;

public class GameState_State_Tutorial extends GameState_State{

	/**
	 * This fixed width for the text column is also what the label wraps against.
	 */
	public static final float TUTORIAL_TEXT_LABEL_WIDTH = 700;

	GameState_State_Tutorial(GameState gameState) {
		super(gameState);
	}

	@Override
	public void init() {
		buildTable();
	}

	@Override
	public void update(double delta) {
		if(TutorialLogic.isJustUpdated())
		{
			// The flag is cleared only after the rebuild; without the reset, the panel would be
			// rebuilt on every frame.
			buildTable();
			TutorialLogic.setJustUpdatedBackToFalse();
		}
	}
	
	@Override
	public void render() {
	}

	private void buildTable() {
		// Clearing first keeps the old panel from staying underneath the new one.
		stack.clear();
		
		// The constructor text is a placeholder; it is replaced two lines below.
		Label labelTutorialInfo = new Label("TutorialLogic", Assets.labelStyle);
		labelTutorialInfo.setAlignment(Align.topLeft);
		labelTutorialInfo.setText(TutorialLogic.getTextToDisplay());
		labelTutorialInfo.setTouchable(Touchable.disabled);
		labelTutorialInfo.setWrap(true);
		
		Sprite spriteToDisplay = TutorialLogic.getSpriteToDisplay();
		// Messages without a picture fall back to the plain parchment sprite, so the picture cell
		// is never built around a null sprite.
		if(spriteToDisplay == null)
		{
			spriteToDisplay = Assets.parchment;
		}

		ImageActorJp imgTutorial = new ImageActorJp(spriteToDisplay);
		
		TextButtonJP tutorOk = new TextButtonJP("Ok", Assets.textButtonStyle);
		final TextButtonJP tutorBack = new TextButtonJP("<", Assets.textButtonStyle);
		final TextButtonJP tutorCont = new TextButtonJP(">", Assets.textButtonStyle);
		
		tutorBack.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The listener checks the disabled flag itself, so a disabled arrow plays no sound
				// and does not move the tutorial.
				if(!tutorBack.isDisabled())
				{
					Assets.playSound(Assets.clickSound);
					TutorialLogic.previousMessage();
				}
			}
		});
		
		tutorCont.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(!tutorCont.isDisabled())
				{
					Assets.playSound(Assets.clickSound);
					TutorialLogic.nextMessage();
				}
			}
		});
		
		tutorOk.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(!tutorOk.isDisabled())
				{
					Assets.playSound(Assets.clickSound);
					TutorialLogic.closedMessage(gameState);
				}
			}
		});
		
		// Only the two arrows take this flag, so "Ok" stays clickable and a message can always be
		// closed.
		boolean isButtonsDisabled = TutorialLogic.isButtonsDisabled();

		tutorBack.setDisabled(isButtonsDisabled);
		tutorCont.setDisabled(isButtonsDisabled);
		
		//picture table
		Table pictureTable = new Table(Assets.skin);
		// The picture is stretched to a fixed 300 by 185 whatever the sprite's own size.
		pictureTable.add(imgTutorial).width(300).height(185);
		pictureTable.setBackground(Assets.parchmentButtonPatch);
		
		//button container
		Table buttonContainer = new Table(Assets.skin);
		// The 300 default width lines the buttons up with the 300-wide picture above them.
		buttonContainer.defaults().width(300);
		buttonContainer.add(tutorCont).height(100).fill();
		buttonContainer.row();
		buttonContainer.add(tutorBack).height(100).fill();
		buttonContainer.row();
		buttonContainer.add(tutorOk).height(100).fill();
		buttonContainer.setBackground(Assets.parchmentButtonPatch);

		Table tablePicAndButtons = new Table(Assets.skin);
		tablePicAndButtons.add(pictureTable);
		tablePicAndButtons.row();
		tablePicAndButtons.add(buttonContainer);
		
		//table message
		Table tableMessage = new Table(Assets.skin);
		tableMessage.add(labelTutorialInfo).width(TUTORIAL_TEXT_LABEL_WIDTH).fill().expand().pad(10);
		tableMessage.setBackground(Assets.parchmentPatch);
		
		Table tableOuter = new Table(Assets.skin);
		// The message cell is at least as tall as the right-hand column, for example 185 for the
		// picture plus three 100-high buttons plus the backgrounds' padding, so the two parchments
		// end level.
		tableOuter.add(tableMessage).minHeight(tablePicAndButtons.getPrefHeight());
		tableOuter.add(tablePicAndButtons);
		
		
		Table tableContainer = new Table(Assets.skin);
		tableContainer.add(tableOuter);
		tableContainer.setBackground(Assets.darkBackGround);
		
		stack.add(tableContainer);
	}

	@Override
	public void exit() {
		
	}

}
