/*
 * Declares an empty class with no fields or methods.
 */
package com.brarorio.pixelsoldiers.state.overworld.ui;

public class OverWorldStack {

}
