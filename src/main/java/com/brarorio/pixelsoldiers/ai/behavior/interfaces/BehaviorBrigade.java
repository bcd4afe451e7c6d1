/*
 * Enter, execute and exit hooks for a behaviour state driven by a brigadier.
 */
package com.brarorio.pixelsoldiers.ai.behavior.interfaces;

import com.brarorio.pixelsoldiers.ai.entities.Brigadier;

public interface BehaviorBrigade {
    void enter(Brigadier aiBrigadier);
    void execute(Brigadier aiBrigadier);
    void exit(Brigadier aiBrigadier);
}
