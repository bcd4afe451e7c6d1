/*
 * Enter, execute and exit hooks for a behaviour state driven by a colonel.
 */
package com.brarorio.pixelsoldiers.ai.behavior.interfaces;

import com.brarorio.pixelsoldiers.ai.entities.Colonel;

public interface BehaviorColonel {
    void enter(Colonel aiColonel);
    void execute(Colonel aiColonel);
    void exit(Colonel aiColonel);
}
