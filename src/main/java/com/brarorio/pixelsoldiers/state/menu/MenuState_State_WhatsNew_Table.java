/*
 * Builds the what's-new panel. It reads the text attribute of the "changes" element from the
 * loaded XML, turns its line markers into newlines, and shows the result in a scroll table with an
 * Ok button that returns to menu state 0. The parchment panel sits on a dark outer table, which is
 * wrapped in a Stack for the state to add.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.scene2djp.ScrollTableJp;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;

public class MenuState_State_WhatsNew_Table {
	
	MenuState menuState;
	
	public Stack tableStack;
	
	MenuState_State_WhatsNew_Table(MenuState menuState){
		this.menuState = menuState;
		
		tableStack = new Stack();
		
		tableStack.add(buildTable());
	}
	
	public Table buildTable(){
		String newsString = "";
		// Without a "changes" element, the text stays empty and the panel shows only the trailing
		// newline.
		if(Assets.whatsNewXmlRoot.getChildByName("changes") != null){
			newsString = Assets.whatsNewXmlRoot.getChildByName("changes").get("text");
		}
		
		// '^' and carriage returns both become newlines, so "a^b\r\nc" becomes "a\nb\n\nc" and a
		// CRLF pair leaves a blank line. A final newline is then appended.
		newsString = newsString.replace("^", "\n");
		newsString = newsString.replace("\r", "\n");
		newsString += "\n";
		
		final TextButtonJP whatsNewOkButtonJP = new TextButtonJP("Ok", Assets.textButtonStyle);
		
        whatsNewOkButtonJP.addListener(new ClickListener(){
	      @Override
	      public void clicked(InputEvent event, float x, float y) {
	    	  if(whatsNewOkButtonJP.isDisabled() == false){
	    		  Assets.playSound(Assets.clickSound);
	    		  menuState.menu_state_machine.changeState(0);
	    	  }
	    	}
	    });
	
		// Built with the text, 600 and 500, and centred alignment.
		ScrollTableJp scrollTableJp = new ScrollTableJp(newsString, 600, 500, Align.center);
		
		
		// The Ok button is added after the text, 100 high and filling its cell.
		scrollTableJp.add(whatsNewOkButtonJP).height(100).fill();
	
		scrollTableJp.setBackground(Assets.parchmentPatch);
		
		//OuterTable:
		Table table = new Table(Assets.skin);        
        table.add(scrollTableJp);
        // The dark background on the outer table sits behind the parchment scroll panel.
        table.setBackground(Assets.darkBackGround);
		
		return table;		
	}
	
}
