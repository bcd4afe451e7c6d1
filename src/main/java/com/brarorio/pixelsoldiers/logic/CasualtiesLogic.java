/*
 * Converts damage into casualties and places randomly positioned casualty sprites on the unit's
 * tile. It also plays a casualty sound and marks the unit dead once its hp reaches zero. `update`
 * ages the on-screen casualty and recovery numbers for ground and air units. The static helpers
 * give the fade alpha and rise of those numbers over a show time. That time shortens under AI
 * fast-forward or debug fast-forward.
 */
package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.assetobject.UnitAssetContainer;
import com.brarorio.pixelsoldiers.entities.CasualtyTile;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.RenderPositionUpdater;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CasualtiesLogic {

	/**
	 * Measured in `update` calls, since `timeRec` grows by one per call and is compared against
	 * this.
	 */
	public static final int CASUALTY_NUMBERS_TIME = 30;
	/**
	 * Scales the normal show time by the debug render speed; the int cast truncates any fraction.
	 */
	public static final int CASUALTY_NUMBERS_TIME_FAST_FORWARD_DEBUG = (int) (CASUALTY_NUMBERS_TIME / RenderPositionUpdater.UNIT_RENDER_MOVE_SPEED_FAST_DEBUG);
	public static final int CASUALTY_NUMBERS_TIME_FAST_FORWARD_AI = 15;
	public static final float CASUALTY_NUMBERS_SPEED = 80f;
	GameState gameState;
	private Random random;

	public CasualtiesLogic(GameState gameState) {
		this.gameState = gameState;
		random = new Random();
	}

	/**
	 * Fades in over the first 20% of the show time and out over the last 20%, staying at 1 in
	 * between. With a show time of 30, the fade window is 6, so time 3 gives 0.5, time 15 gives 1
	 * and time 27 gives 0.5.
	 */
	public static float getAlpha(GameState gameState, float time) {
		float showTime = getCasualtyNumbersShowTime(gameState);
		float topQuarter = showTime * 0.8f;
		float bottomQuarter = showTime - topQuarter;
		float result;
		if (time < bottomQuarter) {
			result = time / bottomQuarter;
		} else if (showTime - time < bottomQuarter) {
			result = (showTime - time) / bottomQuarter;
		} else {
			result = 1f;
		}

		return result;
	}

	public int addCasualties(Unit unit, int casualty) {
		ArrayList<CasualtyTile> casualtryTiles = gameState.gameWorld.casualtryTiles;
		float tileW = gameState.gameWorld.tileHelper.getTilePixelWidth();
		int scale = gameState.gameWorld.level.getScale();

		// For main type 0, a hit that would leave 50 hp or less takes all remaining hp. For
		// example, hp 60 hit for 15 leaves 45, so the casualty becomes 60. Other types are only
		// clamped so hp does not go below 0.
		if (unit.getMainType() == 0) {
			if (unit.getHp() - casualty <= 50) {
				casualty = unit.getHp();
			}
		} else if (unit.getHp() - casualty <= 0) {
			casualty = unit.getHp();
		}

		int numSprites = 0;

		// some unit types leave no casualty sprites
		if(!(unit.getMainType() == 3 || unit.getMainType() == 4 || unit.getMainType() == 6 || unit.getMainType() == 5)) {
			double hpCasualtyPerSprite;
			if (unit.getMainType() == 2) {
				hpCasualtyPerSprite = unit.getHpPerSprite();
			} else {
				// At any scale other than 1, hp per sprite is halved, which doubles the sprites
				// dropped.
				hpCasualtyPerSprite = (scale == 1) ? unit.getHpPerSprite() : unit.getHpPerSprite() / 2;
			}

			double existingCasualities = unit.getCasualties();
			double numSpriteLooseOut = existingCasualities / hpCasualtyPerSprite;
			// Counts the sprite boundaries crossed, taking the fractional part of earlier
			// casualties plus this casualty. With 10 hp per sprite, 25 existing and 17 new, 0.5 +
			// 1.7 floors to 2 sprites.
			numSprites = (int) Math.floor(numSpriteLooseOut + (casualty / hpCasualtyPerSprite) - Math.floor(numSpriteLooseOut));
		}

		for (int i = 0; i < numSprites; i++) {
			int sprite = random.nextInt(6);
			// `minX` is the tile width minus the chosen dead sprite's width; `nextInt` needs it to
			// be positive.
			int minX = (int) (tileW - UnitAssetContainer.getUnitAssetContainerFromNameCountryAndType(unit.getCountryString(), unit.getName(), unit.getTypeString()).getSpriteDead()[sprite].getWidth());
			int x = random.nextInt(minX);
			casualtryTiles.add(new CasualtyTile(unit.getPosition(), new Vector2(x, 0), unit.getId(), sprite));
		}

		if (numSprites == 1) {
			Assets.playSound(Assets.casualties_1_sound);
		} else if (numSprites > 1) {
			Assets.playSound(Assets.casualties_2_sound);
		}

		// Recorded only after the sprite count, because that count reads the unit's earlier
		// casualties.
		unit.addCasualties(casualty);

		if (unit.getHp() <= 0) {
			unit.setDead(true);
		}

		// Returns the clamped casualty, which can be larger or smaller than the amount requested.
		return casualty;
	}

	public void update() {
		casualtiesRecoveredTextUpdate(gameState.gameWorld.level.getUnits());
		casualtiesRecoveredTextUpdate(gameState.gameWorld.level.getAirUnits());
	}

	private void casualtiesRecoveredTextUpdate(List<Unit> units) {
		int numUnits = units.size();
		for (int i = 0; i < numUnits; i++) {
			Unit unit = units.get(i);

			if (unit.isHasRecentCasualtiesToShow()) {
				unit.updateCasualtyIndicator(getCasualtyNumbersShowTime(gameState));
			}

			// A `recentRec` of -1 means no recovery number is shown. `timeRec` counts updates and
			// clears the number once it exceeds the show time.
			if (unit.recentRec != -1) {
				unit.timeRec++;
				float showTime = getCasualtyNumbersShowTime(gameState);
				if (unit.timeRec > showTime) {
					unit.timeRec = 0;
					unit.recentRec = -1;
				}
			}
		}
	}

	/**
	 * AI fast-forward takes priority over debug fast-forward and gives 15. Otherwise the time is
	 * the debug-scaled value or 30.
	 */
	private static float getCasualtyNumbersShowTime(GameState gameState) {
		if(Settings.fastForwardAIEnabled &&
				!Settings.isHumanCountry(gameState.gameWorld.getTurnManager().getCurrCountry(), gameState.gameWorld.level)) {
			return CasualtiesLogic.CASUALTY_NUMBERS_TIME_FAST_FORWARD_AI;
		}
		if(GameJP.getDebugJP().isFastForwardDebug()) {
			return CasualtiesLogic.CASUALTY_NUMBERS_TIME_FAST_FORWARD_DEBUG;
		} else {
			return CasualtiesLogic.CASUALTY_NUMBERS_TIME;
		}
	}

	/**
	 * Rises by time/80. For example, time 10 gives 0.125, or 5 when reversed, since reversed time
	 * is multiplied by 40.
	 */
	public static float getPosY(float startY, float time, boolean reversed) {
		if(reversed) {
			time = time * 40;
		}
		return startY + (time / CasualtiesLogic.CASUALTY_NUMBERS_SPEED);
	}

}
