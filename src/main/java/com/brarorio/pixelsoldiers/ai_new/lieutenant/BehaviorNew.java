/*
 * The two-step contract each lieutenant behavior implements: destination, then attack.
 */
package com.brarorio.pixelsoldiers.ai_new.lieutenant;

import com.brarorio.pixelsoldiers.unit.Unit;

public interface BehaviorNew {
    void doDestinationBehavior(Unit unit);
    void doAttackBehavior(Unit unit);
}
