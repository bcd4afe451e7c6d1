/*
 * Declares one static method whose body is empty, so calling it does nothing.
 */
package com.brarorio.pixelsoldiers.controls;

public class ControllerSupport {

    public static void ControllerSupportToMenuState (){
    }

}
