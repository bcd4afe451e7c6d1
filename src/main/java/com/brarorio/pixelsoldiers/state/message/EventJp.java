/*
 * Single-method callback that MsgBox runs when its Ok or No button is clicked.
 */
package com.brarorio.pixelsoldiers.state.message;

public interface EventJp {
    void triggered();
}
