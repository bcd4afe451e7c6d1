/*
 * Adds up a signed melee-point score for an attack, positive favouring the attacker and negative
 * the defender, of the kind MeleeCasualtiesCalculator takes. Each call stores the two units, then
 * adds the terms in turn: the cavalry-versus-close-order penalty, the melee ability difference,
 * the defender's morale, terrain and elevation, formation, flank, leader traits and hp difference.
 * The sub-modifiers keep state from their own getModifier calls, so the order of the terms
 * matters.
 */
package com.brarorio.pixelsoldiers.logic.forcasting.meleenew.modifiers;

import com.brarorio.pixelsoldiers.logic.forcasting.meleenew.UnitMelee;

public class MeleeModifiers {

    private UnitMelee attackerMelee;
    private UnitMelee defenderMelee;

    private MeleeModifierCavalryVsInfantry cavalryVsInfantryModifier;
    private MeleeModifierTerrain terrainModifier;
    private MeleeModifierFormation modifierFormation;
    private MeleeModifierFlank modifierFlank;
    private MeleeModifierLeaderTraits modifierLeaderTraits;

    public MeleeModifiers() {
        cavalryVsInfantryModifier = new MeleeModifierCavalryVsInfantry();
        terrainModifier = new MeleeModifierTerrain();
        modifierFormation = new MeleeModifierFormation();
        modifierFlank = new MeleeModifierFlank();
        modifierLeaderTraits = new MeleeModifierLeaderTraits();
    }

    public int getMeleePoints(UnitMelee attackerMelee, UnitMelee defenderMelee) {
        this.attackerMelee = attackerMelee;
        this.defenderMelee = defenderMelee;

        int meleePoints = 0;
        // This must come before getMeleeAbilityAdvantage, which reads the state this call stores
        // in cavalryVsInfantryModifier.
        meleePoints += cavalryVsInfantryModifier.getModifier(attackerMelee, defenderMelee);
        meleePoints += getMeleeAbilityAdvantage();
        meleePoints += getMoraleStateAdvantage();
        meleePoints += terrainModifier.getModifier(attackerMelee, defenderMelee);
        meleePoints += modifierFormation.getModifier(attackerMelee, defenderMelee);
        meleePoints += modifierFlank.getModifier(attackerMelee, defenderMelee);
        meleePoints += modifierLeaderTraits.getAttachedLeaderMeleeModifier(attackerMelee, defenderMelee);
        meleePoints += getHpAdvantage();

        return meleePoints;
    }

    private int getMeleeAbilityAdvantage() {
        // When the -2 penalty applies, the ability difference is dropped entirely rather than
        // added to it.
        if (cavalryVsInfantryModifier.isCavVsCloseOrderInf()) {
            return 0;
        }
        // Abilities are scaled by 10 before Math.round: 0.75 against 0.5 gives 7.5 - 5 = 2.5,
        // which rounds to 3, while -2.5 rounds to -2.
        return Math.round((attackerMelee.getMeleeAbility() * 10) - (defenderMelee.getMeleeAbility() * 10));
    }

    private int getMoraleStateAdvantage() {
        int moraleMeleeAdvantage = 0;
        // Only the defender's morale counts: state 0 gives -1, 1 gives +2, 2 gives +3, and any
        // other state gives 0.
        if (defenderMelee.getMoraleState() == 0) {
            moraleMeleeAdvantage = -1;
        } else if (defenderMelee.getMoraleState() == 1) {
            moraleMeleeAdvantage = 2;
        } else if (defenderMelee.getMoraleState() == 2) {
            moraleMeleeAdvantage = 3;
        }
        return moraleMeleeAdvantage;
    }

    private int getHpAdvantage() {
        final int one_hp_equals_1_melee_point = 100;
        final int max_melee_bonus_caused_by_hp = 4;
        final int min_melee_bonus_caused_by_hp = -max_melee_bonus_caused_by_hp;

        int attackerHp = attackerMelee.getHpBeforeCharge();
        int defenderHp = defenderMelee.getHpBeforeCharge();

        // Every 100 hp of difference is worth one point, truncated toward zero, so +250 gives 2,
        // -150 gives -1 and 99 gives 0; the clamps below hold the result to ±4, so +700 gives 4.
        int hpMeleeAdvantage = (int) ((attackerHp - defenderHp) / (float) one_hp_equals_1_melee_point);

        if (hpMeleeAdvantage > max_melee_bonus_caused_by_hp) {
            hpMeleeAdvantage = max_melee_bonus_caused_by_hp;
        }

        if (hpMeleeAdvantage < min_melee_bonus_caused_by_hp) {
            hpMeleeAdvantage = min_melee_bonus_caused_by_hp;
        }

        return hpMeleeAdvantage;
    }

}
