/*
 * Declares an empty class with no fields or methods.
 */
package com.brarorio.pixelsoldiers.logic;

public class NightLogic {

}
