/*
 * Plain holder of settings for a text input box: an event, the starting text, a hint, a title, and
 * a length limit that defaults to 10.
 */
package com.brarorio.pixelsoldiers.state.textInputState;

import com.brarorio.pixelsoldiers.state.message.EventJp;

public class InputBoxInfo {
	public EventJp eventJp;
	public  String textFieldText = "";
	public  String hint = "";
	public  String title = "";
	public  int maxStringLength = 10;
	
}
