/*
 * Enter, execute and exit hooks implemented by the general attack, await, decide and defence
 * states.
 */
package com.brarorio.pixelsoldiers.ai.behavior.interfaces;

import com.brarorio.pixelsoldiers.ai.entities.General;

public interface BehaviorGeneral {
    void enter(General aiGeneral);
    void execute(General aiGeneral);
    void exit(General aiGeneral);
}
