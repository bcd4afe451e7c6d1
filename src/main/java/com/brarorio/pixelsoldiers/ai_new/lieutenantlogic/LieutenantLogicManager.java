/*
 * Creates one instance of each lieutenant destination and action helper and hands them out through
 * getters. All seven helpers are built eagerly in the constructor from the same GameState
 * reference, so they all see one shared game state. The getters never create or replace a helper,
 * so repeated calls on one manager return the same objects.
 */
package com.brarorio.pixelsoldiers.ai_new.lieutenantlogic;

import com.brarorio.pixelsoldiers.state.game.GameState;

public class LieutenantLogicManager {

    /**
     * Kept after construction but not read again by this class; each helper receives this same
     * reference.
     */
    GameState gameState;

    LieutenantDestinationRebuildLogic lieutenantDestinationRebuildLogic;
    LieutenantDestinationVicLocLogic lieutenantDestinationVicLocLogic;
    LieutenantDestinationAttackLogic lieutenantDestinationAttackLogic;
    LieutenantDestinationTroopshipLogic lieutenantDestinationTroopshipLogic;
    LieutenantDestinationAhl lieutenantDestinationAhl;

    LieutenantAbilities lieutenantAbilities;
    LieutenantAttack lieutenantAttack;

    /**
     * The helpers are created in a fixed order here, so the GameState must already be usable when
     * the manager is built.
     */
    public LieutenantLogicManager (GameState gameState){
        this.gameState = gameState;

        lieutenantDestinationRebuildLogic = new LieutenantDestinationRebuildLogic(gameState);
        lieutenantDestinationVicLocLogic = new LieutenantDestinationVicLocLogic(gameState);
        lieutenantDestinationAttackLogic = new LieutenantDestinationAttackLogic(gameState);
        lieutenantDestinationTroopshipLogic = new LieutenantDestinationTroopshipLogic(gameState);
        lieutenantDestinationAhl = new LieutenantDestinationAhl(gameState);

        lieutenantAbilities = new LieutenantAbilities(gameState);
        lieutenantAttack = new LieutenantAttack(gameState);
    }

    public LieutenantDestinationRebuildLogic getLieutenantDestinationRebuildLogic() {
        return lieutenantDestinationRebuildLogic;
    }

    public LieutenantDestinationVicLocLogic getLieutenantDestinationVicLocLogic() {
        return lieutenantDestinationVicLocLogic;
    }

    public LieutenantDestinationAttackLogic getLieutenantDestinationAttackLogic() {
        return lieutenantDestinationAttackLogic;
    }

    public LieutenantDestinationTroopshipLogic getLieutenantDestinationTroopshipLogic() {
        return lieutenantDestinationTroopshipLogic;
    }

    public LieutenantDestinationAhl getLieutenantDestinationAhl() {
        return lieutenantDestinationAhl;
    }

    public LieutenantAbilities getLieutenantAbilities() {
        return lieutenantAbilities;
    }

    public LieutenantAttack getLieutenantAttack() {
        return lieutenantAttack;
    }
}
