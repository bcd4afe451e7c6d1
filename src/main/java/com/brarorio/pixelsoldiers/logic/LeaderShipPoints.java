/*
 * Tracks each country's leadership points (remaining, per-turn income and cap) and spends them on
 * unit abilities: rally, reform, recover, quick march and inspire. Each ability has a canUnitX
 * check that the matching action repeats before it charges points and changes the unit, so calling
 * an action when it is not allowed does nothing. The message methods build the prompt text shown
 * before a choice, using the same chance and maximum helpers as the actions. setup must run before
 * any getter or action, because the three per-country arrays are only created there.
 */
package com.brarorio.pixelsoldiers.logic;

import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.reference.Era;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.Random;

public class LeaderShipPoints {
	
	public static final int MAX_LP = 5;
	public static final int START_LP = 5;
	public static final int TURN_LP = 5;
	public static final int COST_RECOVER = 1;
	public static final int COST_REFORM = 1;
	public static final int COST_RALLY = 1;
	public static final int COST_QUICK = 1;
	public static final int COST_INSPIRE = 3;
	
	public static final float LOSSES_RECOVERED_MAX = 0.3f;
	public static final float AI_RECOVERY_ATTEMPT_WHEN_HP_DECIMAL_LESS_THAN = 0.5f;
	
	/**
	 * Per-country arrays indexed by country number, created in setup.
	 */
	int[] pointsMax;
	int[] pointsPerTurn;
	int[] pointsRemaining;

	GameState gameState;
	
	Random random;
	
	public LeaderShipPoints(GameState gameState) {
		this.gameState = gameState;
		random = new Random();
	}
	
	/**
	 * Gives every country the same start values, sized from the current country count, so it must
	 * be called again if that count changes.
	 */
	public void setup() {
		int numCountries = GameJP.COUNTRY.getNumCountries();
		
		pointsMax = new int[numCountries];
		for(int country=0; country<numCountries; country++) {
			pointsMax[country] = MAX_LP;
		}
		
		pointsRemaining = new int[numCountries];
		for(int country=0; country<numCountries; country++) {
			pointsRemaining[country] = START_LP;
		}
		
		pointsPerTurn = new int[numCountries];
		for(int country=0; country<numCountries; country++) {
			pointsPerTurn[country] = TURN_LP;
		}
	}
	
	/**
	 * Adds the turn income, then clamps to the cap: 2 remaining plus 5 income gives 7, which is
	 * cut to 5.
	 */
	public void setupNewTurn(int country) {
		setLpRemaining(country, getLpRemaining(country) + getLpPerTurn(country));
		if(getLpRemaining(country) > getLpMax(country)) {
			setLpRemaining(country, getLpMax(country));
		}
	}
	
	/**
	 * A country index past the array end returns -1 instead of throwing; a negative index still
	 * throws.
	 */
	public int getLpRemaining(int country) {
		return country < pointsRemaining.length ? pointsRemaining[country] : -1;
	}
	
	public void setLpRemaining(int country, int newLP) {
		if(country < pointsRemaining.length) {
			pointsRemaining[country] = newLP;
		}
	}
	
	public int getLpPerTurn(int country) {
		return country < pointsPerTurn.length ? pointsPerTurn[country] : -1;
	}
	
	public void setLpPerTurn(int country, int newLP) {
		if(country < pointsPerTurn.length) {
			pointsPerTurn[country] = newLP;
		}
	}
	
	public int getLpMax(int country) {
		return country < pointsMax.length ? pointsMax[country] : -1;
	}
	
	public void setLpMax(int country, int newLP) {
		if(country < pointsMax.length) {
			pointsMax[country] = newLP;
		}
	}
	
	/**
	 * Only quick march is undone here, and no points are refunded because quick march is charged
	 * in quickMarchFinalizeMove, not when it starts.
	 */
	public void resetUnitAbilityStatusOnUndoMove(Unit unit) {
		quickMarchUndoUnit(unit);
		
	}
	
	public boolean canUnitRally(Unit unit) {
		return unit.getMoraleState() == 2 && getLpRemaining(unit.getCountry()) >= COST_RALLY && unit.getCanUseAbilities() && !unit.isQuickMarch();
	}
	
	/**
	 * On success the unit's turn ends: AI flags cleared, movement and attacks set to zero and
	 * abilities locked. Any morale test result other than 2 puts the unit back in state 0 and
	 * raises its rallied count, which messageRallyText reports.
	 */
	public void rallyUnit(Unit unit) {
		if(canUnitRally(unit)) {
			setLpRemaining(unit.getCountry(), getLpRemaining(unit.getCountry()) - COST_RALLY);
			
			unit.aiMoveTodo = false;
			unit.aiAttackTodo = false;
			
			unit.setMp(0);
			unit.setAttacksPerTurnRemaining(0);
			unit.setCanUseAbilities(false);
			if(MoraleLogic.moraleTestRally(unit, Settings.isHumanCountry(unit.getCountry(), gameState.gameWorld.level)) != 2) {
				unit.setMoraleState(0);
				unit.setSpeechBubble(3);
				unit.increaseRalliedTimes();
			} else {
				unit.setSpeechBubble(4);
			}
			
		}
	}
	
	public String messageRallyText(Unit unit) {
		
		// The morale score is a fraction, so 0.65 becomes 65 after truncation; it is then clamped
		// to 0 to 100 below.
		int rallyChance = (int)(MoraleLogic.getMoraleScoreToRally(unit) * 100);
		int rallyChanceModifierPercent = (int)(MoraleLogic.getRallyChanceModifier(unit) * 100);
		
		String rallyChanceModifierText = "";
		if(unit.getRalliedTimes() == 1) {
			rallyChanceModifierText = "\n(Routed once before)";
		} else if(unit.getRalliedTimes() > 1) {
			rallyChanceModifierText = "\n(Routed more than once)";
		}
		if(rallyChance > 100)
			rallyChance = 100;
		if(rallyChance < 0)
			rallyChance = 0;
		
		GameJP.Log("rallyChance ????????????= " + rallyChance);
		
		return "Our men are running from the field, sir! Shall we try to rally them?\n\nRally chance: " + rallyChance + "%" + rallyChanceModifierText;
	}
	
	public boolean canUnitReform(Unit unit) {
		return unit.getMoraleState() == 1 && getLpRemaining(unit.getCountry()) >= COST_REFORM && unit.getCanUseAbilities() && !unit.isQuickMarch();
	}
	
	public void reformUnit(Unit unit) {
		if(canUnitReform(unit)) {
			
			// Pending moves are finalised before the points are spent and the unit's turn is
			// ended.
			gameState.gameWorld.movementLogic.finaliseMoves();
			
			setLpRemaining(unit.getCountry(), getLpRemaining(unit.getCountry()) - COST_REFORM);
		
			unit.aiMoveTodo = false;
			unit.aiAttackTodo = false;
			
			unit.setMp(0);
			unit.setAttacksPerTurnRemaining(0);
			unit.setCanUseAbilities(false);
			
			
			int disorderRoll = random.nextInt(100);
			GameJP.Log("-reformUnit, disorderRoll = " + disorderRoll + " steadyGoodMoraleChance = " +  (int)(steadyGoodMoraleChance(unit) * 100));
			// With the chance at 1.0 the threshold is 100, so every roll from 0 to 99 passes and
			// the unit returns to morale state 0.
			if(disorderRoll < (int)(steadyGoodMoraleChance(unit) * 100)) {
				unit.setMoraleState(0);
				unit.setSpeechBubble(3);
			}
		}
	}
	
	private float steadyGoodMoraleChance(Unit unit) {
		return 1.0f;
	}
	
	public String messageSteadyText(Unit unit) {

		if(unit.getMainType() == 3) {
			return "Sir! The men on this ship are losing the will to fight! Shall we spend some time to steady the ship?";
		} else if(unit.getMainType() == 6) {
			return "Sir! The men in this tank are losing the will to fight! Shall we spend some time to build their courage?";
		} else if(Era.getEra() >= 3) {
			return "Sir! These men have have become suppressed! Shall we spend some time to steady the men?";
		} else {
			return "Sir! These men have have become a disordered rabble! Shall we spend some time to steady the men?";
		}
	}
	
	public boolean canUnitRecover(Unit unit) {
		// Recovery needs morale state 0, unused abilities, lost strength and at least one point; a
		// unit in quick march is refused.
		return unit.getMoraleState() == 0 && unit.getCanUseAbilities() && unit.getHp() < unit.getStartHp() && getLpRemaining(unit.getCountry()) >= COST_RECOVER && !unit.isQuickMarch();
	}

	public void recoverUnit(Unit unit) {
		if(canUnitRecover(unit)) {
			setLpRemaining(unit.getCountry(), getLpRemaining(unit.getCountry()) - COST_RECOVER);
			
			unit.setMoraleState(0);
			unit.aiMoveTodo = false;
			unit.aiAttackTodo = false;
			unit.setMp(0);
			unit.setAttacksPerTurnRemaining(0);
			unit.setCanUseAbilities(false);
			
			// The bound is maximum plus one so the roll covers 0 to the maximum inclusive; a
			// maximum of 0 always recovers 0.
			int recoveredHp = random.nextInt(recoverableLossesMaximum(unit) + 1);
			unit.recentRec = recoveredHp;
			unit.recoverHp(recoveredHp);
			
			int disorderRoll = random.nextInt(100);
			// A roll of 0 to 24 (25 percent) leaves the unit in morale state 1 after recovering.
			if(disorderRoll < (int)(recoverDisorderChance(unit) * 100)) {
				unit.setMoraleState(1);
			}
		}
	}
	
	/**
	 * Example with start 20 and current 10, so 10 lost: first recovery 10 × 0.3 = 3, after one
	 * earlier recovery 2.25 truncates to 2, after two or more 1.5 truncates to 1.
	 */
	private int recoverableLossesMaximum(Unit unit) {
		// the share of losses that can be recovered shrinks with each earlier recovery
		float recoverMax = LOSSES_RECOVERED_MAX;
		int recoverTimes = unit.getRecoverTimes();
		if(recoverTimes > 1) {
			recoverMax = 0.15f;
		} else if(recoverTimes == 1) {
			recoverMax = 0.22500001f;
		}
		return (int)((unit.getStartHp() - unit.getHp()) * recoverMax);
	}
	
	private float recoverDisorderChance(Unit unit) {
		return 0.25f;
	}
	
	public String messageRecoveryText(Unit unit) {
		String mainTypeText = "Sir, these men need to rest and reinforce! ";
		String mainTypeRecoveredText = "Soldiers recovered";
		
		if(unit.getMainType() == 6 || unit.getMainType() == 3 || unit.getMainType() == 5) {
			mainTypeText = "Sir, this unit is in need of repairs!. ";
			mainTypeRecoveredText = "Strength repaired";
		}
		
		// The range shown uses the same recoverableLossesMaximum as recoverUnit, so the prompt
		// matches the real roll bounds.
		return mainTypeText + "Recovery can only be done when a unit is in good morale, but may result in disorder. What shall we do, sir?"
				+ "\n\n" + mainTypeRecoveredText + ": 0" + " to " + recoverableLossesMaximum(unit) + "" + "\nDisorder risk: " + (int)(recoverDisorderChance(unit) * 100) + "%";
		
	}
	
	public boolean canUnitQuickMarch(Unit unit) {
		return unit.getMoraleState() == 0 &&  getLpRemaining(unit.getCountry()) >= COST_QUICK && unit.getMp() > 0 && unit.getCanUseAbilities();
	}
	
	public float rushDisorderChance(Unit unit) {
		return  0.25f;
	}
	
	/**
	 * The flag is set before the unit's targets and reachable tiles are rebuilt; returns false
	 * without changes when the check fails, and no points are spent yet.
	 */
	public boolean quickMarchUnit(Unit unit) {
		boolean marched = true;
		if(canUnitQuickMarch(unit)) {
			unit.setQuickMarch(true);
			gameState.gameWorld.attackLogic.collectTargets(unit);
			gameState.gameWorld.movementLogic.setRushTilesAvailableToMoveToList(unit);
			
		} else {
			marched = false;
		}
		return marched;
	}
	
	public void quickMarchUndoUnit(Unit unit) {
		if(unit.isQuickMarch()) {
			unit.setQuickMarch(false);
			unit.setCanUseAbilities(true);
			
		}
	}
	
	public void quickMarchFinalizeMove(Unit unit) {
		if(unit.isQuickMarch()) {
			// The quick march cost of 1 is charged only here, when the move is finalised.
			setLpRemaining(unit.getCountry(), getLpRemaining(unit.getCountry()) - 1);
			
			unit.setQuickMarch(false);
			unit.setCanUseAbilities(false);
			unit.setAttacksPerTurnRemaining(0);
			
			// Inspired units skip the 25 percent disorder roll after a quick march.
			if(!unit.isInspire()) {
				int disorderRoll = random.nextInt(100);
				if(disorderRoll < (int)(rushDisorderChance(unit) * 100)) {
					unit.setMoraleState(1);
					unit.setSpeechBubble(7);
				}
			}
		}
	}
	
	public boolean canUnitInspire(Unit unit) {
		return unit.getMoraleState() == 0 && getLpRemaining(unit.getCountry()) >= COST_INSPIRE && !unit.isInspire() && !unit.isQuickMarch();
	}
	
	public void inspireUnit(Unit unit) {
		if(canUnitInspire(unit)) {
			setLpRemaining(unit.getCountry(), getLpRemaining(unit.getCountry()) - COST_INSPIRE);
			unit.setInspire(true);
			unit.setCanUseAbilities(false);
			unit.setSpeechBubble(11);
		}
	}
	
	/**
	 * Refunds the full inspire cost and unlocks abilities, undoing inspireUnit.
	 */
	public void inspireUndoUnit(Unit unit) {
		if(unit.isInspire()) {
			setLpRemaining(unit.getCountry(), getLpRemaining(unit.getCountry()) + COST_INSPIRE);
			unit.setInspire(false);
			unit.setCanUseAbilities(true);
		}
	}

}
