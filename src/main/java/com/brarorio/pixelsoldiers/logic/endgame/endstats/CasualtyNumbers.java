/*
 * Tallies each country's losses at the end of a battle and turns every loss into victory points
 * for that country's enemies. Losses are split into casualties, missing and surrendered, each kept
 * per unit category. addup walks all level units once and routes each count by main type to the
 * matching per-country array. Each add call also pushes weighted points into the owning
 * EndBattleStats through addVictoryCasualtyPoints. reset must run before addup or any getter,
 * because it allocates the arrays sized by the country count; the getters then read back per-type
 * or per-country sums for the star rating.
 */
package com.brarorio.pixelsoldiers.logic.endgame.endstats;

import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.xml.UnitTypeXml;

// Main types: 0 infantry, 1 cavalry, 2 artillery, 3 ships, 4 troopship, 5 air, 6 tank, 7 hq
public class CasualtyNumbers {

    /**
     * Set once any dead ship is recorded as a casualty, missing or surrendered for any country;
     * only reset clears it.
     */
    boolean isShipLosses;

    /**
     * Each array below is indexed by country number and sized to the country count in reset;
     * troopships (type 4) share the ship arrays when read.
     */
    private int[] casualtiesInfantry;
    private int[] casualtiesCavalry;
    private int[] casualtiesArtillery;
    private int[] casualtiesShips;
    private int[] casualtiesAir;
    private int[] casualtiesHq;
    private int[] casualtiesTank;

    private int[] surrenderedInfantry;
    private int[] surrenderedCavalry;
    private int[] surrenderedArtillery;
    private int[] surrenderedShips;
    private int[] surrenderedAir;
    private int[] surrenderedHq;
    private int[] surrenderedTank;

    private int[] missingInfantry;
    private int[] missingCavalry;
    private int[] missingArtillery;
    private int[] missingShips;
    private int[] missingAir;
    private int[] missingHq;
    private int[] missingTank;

    /**
     * Owner whose victoryCasualtyPoints and point totals receive the points earned from these
     * losses.
     */
    EndBattleStats endBattleStats;

    CasualtyNumbers(EndBattleStats endBattleStats) {
        this.endBattleStats = endBattleStats;
    }

    /**
     * Replaces every array with a fresh zeroed one, so calling it again discards earlier tallies;
     * the arrays are null until the first call.
     */
    public void reset () {
        casualtiesInfantry = new int[GameJP.COUNTRY.getNumCountries()];
        casualtiesCavalry = new int[GameJP.COUNTRY.getNumCountries()];
        casualtiesArtillery = new int[GameJP.COUNTRY.getNumCountries()];
        casualtiesShips = new int[GameJP.COUNTRY.getNumCountries()];
        casualtiesAir = new int[GameJP.COUNTRY.getNumCountries()];
        casualtiesHq = new int[GameJP.COUNTRY.getNumCountries()];
        casualtiesTank = new int[GameJP.COUNTRY.getNumCountries()];

        surrenderedInfantry = new int[GameJP.COUNTRY.getNumCountries()];
        surrenderedCavalry = new int[GameJP.COUNTRY.getNumCountries()];
        surrenderedArtillery = new int[GameJP.COUNTRY.getNumCountries()];
        surrenderedShips = new int[GameJP.COUNTRY.getNumCountries()];
        surrenderedAir= new int[GameJP.COUNTRY.getNumCountries()];
        surrenderedHq= new int[GameJP.COUNTRY.getNumCountries()];
        surrenderedTank = new int[GameJP.COUNTRY.getNumCountries()];

        missingInfantry = new int[GameJP.COUNTRY.getNumCountries()];
        missingCavalry = new int[GameJP.COUNTRY.getNumCountries()];
        missingArtillery = new int[GameJP.COUNTRY.getNumCountries()];
        missingShips= new int[GameJP.COUNTRY.getNumCountries()];
        missingAir= new int[GameJP.COUNTRY.getNumCountries()];
        missingHq= new int[GameJP.COUNTRY.getNumCountries()];
        missingTank= new int[GameJP.COUNTRY.getNumCountries()];

        this.isShipLosses = false;
    }

    /**
     * Sums the three loss kinds for one category; for type 4 all three reads come from the ship
     * arrays, and an unknown type gives 0 + 0 + 0.
     */
    public int getCasultiesMissingSurrendered(int country, int mainType) {
        return getCasualties(country, mainType) + getMissing(country, mainType) + getSurrendered(country, mainType);
    }

    /**
     * All losses of one country across every category, e.g. 12 infantry casualties, 3 missing
     * cavalry and 1 surrendered HQ give 16; ships are summed once, so troopships add nothing
     * extra.
     */
    public int getCasultiesMissingSurrenderedTotal(int country) {
        return getCasualties(country) + getMissing(country) + getSurrendered(country);
    }

    /**
     * Get Amount of casualties for the selected country and main unit type
     * @param country
     * @param mainType
     * @return Amount of casualties of units of this mainType
     */
    public int getCasualties(int country, int mainType) {
        // Types 3 and 4 both read casualtiesShips; any type outside 0 to 7 falls through to 0.
        if (mainType == 0) {
            return this.casualtiesInfantry[country];
        } else if (mainType == 2) {
            return this.casualtiesArtillery[country];
        } else if (mainType == 1) {
            return this.casualtiesCavalry[country];
        } else if (mainType == 3) {
            return this.casualtiesShips[country];
        } else if (mainType == 4) {
            return this.casualtiesShips[country];
        } else if (mainType == 5) {
            return this.casualtiesAir[country];
        } else if (mainType == 7) {
            return this.casualtiesHq[country];
        } else if (mainType == 6) {
            return this.casualtiesTank[country];
        }
        return 0; // something went wrong here
    }

    /**
     * Uses the same type mapping as getCasualties, applied to the missing arrays.
     */
    private int getMissing(int country, int mainType) {
        if (mainType == 0) {
            return this.missingInfantry[country];
        } else if (mainType == 2) {
            return this.missingArtillery[country];
        } else if (mainType == 1) {
            return this.missingCavalry[country];
        } else if (mainType == 3) {
            return this.missingShips[country];
        } else if (mainType == 4) {
            return this.missingShips[country];
        } else if (mainType == 5) {
            return this.missingAir[country];
        } else if (mainType == 7) {
            return this.missingHq[country];
        } else if (mainType == 6) {
            return this.missingTank[country];
        }
        return 0; // something went wrong here
    }

    /**
     * Uses the same type mapping as getCasualties, applied to the surrendered arrays.
     */
    private int getSurrendered(int country, int mainType) {
        if (mainType == 0) {
            return this.surrenderedInfantry[country];
        } else if (mainType == 2) {
            return this.surrenderedArtillery[country];
        } else if (mainType == 1) {
            return this.surrenderedCavalry[country];
        } else if (mainType == 3) {
            return this.surrenderedShips[country];
        } else if (mainType == 4) {
            return this.surrenderedShips[country];
        } else if (mainType == 5) {
            return this.surrenderedAir[country];
        } else if (mainType == 7) {
            return this.surrenderedHq[country];
        } else if (mainType == 6) {
            return this.surrenderedTank[country];
        }
        return 0; // something went wrong here
    }

    /**
     * Adds up all seven arrays; the country index must be within the country count or the array
     * access throws.
     */
    private int getCasualties(int country) {
        return this.casualtiesInfantry[country]
                + this.casualtiesArtillery[country]
                + this.casualtiesCavalry[country]
                + this.casualtiesShips[country]
                + this.casualtiesAir[country]
                + this.casualtiesTank[country]
                + this.casualtiesHq[country];
    }

    private int getMissing(int country) {
        return this.missingInfantry[country]
                + this.missingArtillery[country]
                + this.missingCavalry[country]
                + this.missingShips[country]
                + this.missingAir[country]
                + this.missingTank[country]
                + this.missingHq[country];
    }

    private int getSurrendered(int country) {
        return this.surrenderedInfantry[country]
                + this.surrenderedArtillery[country]
                + this.surrenderedCavalry[country]
                + this.surrenderedShips[country]
                + this.surrenderedAir[country]
                + this.surrenderedTank[country]
                + this.surrenderedHq[country];
    }

    /**
     * Adds to the category's array and awards weighted points to the country's enemies: infantry
     * 1, cavalry 2, artillery 3, tank 4, air 5 and HQ 6 per loss. For example, 10 artillery
     * casualties give each enemy 30 points.
     */
    private void addCasualties(int casualties, int country, int mainType, boolean isDead) {
        switch (mainType) {
            case 0:
                this.casualtiesInfantry[country] += casualties;
                addVictoryCasualtyPoints(casualties, country);
                break;
            case 2:
                this.casualtiesArtillery[country] += casualties;
                addVictoryCasualtyPoints(casualties * 3, country);
                break;
            case 1:
                this.casualtiesCavalry[country] += casualties;
                addVictoryCasualtyPoints(casualties * 2, country);
                break;
            // A ship counts only when the unit is dead. It then adds one loss however large the
            // count, while the points are the count times 500 and the ship-loss flag is set.
            case 3:
                if (isDead) {
                    this.casualtiesShips[country] += 1;
                    addVictoryCasualtyPoints(casualties * 500, country);
                    this.isShipLosses = true;
                }
                break;
            // Troopships record nothing here; their casualties arrive through
            // addCasultiesTROOPSHIP under the carried type.
            case 4:
                break;
            case 5:
                this.casualtiesAir[country] += casualties;
                addVictoryCasualtyPoints(casualties * 5, country);
                break;
            case 7:
                this.casualtiesHq[country] += casualties;
                addVictoryCasualtyPoints(casualties * 6, country);
                break;
            case 6:
                this.casualtiesTank[country] += casualties;
                addVictoryCasualtyPoints(casualties * 4, country);
                break;
            default:
                break;
        }
    }

    /**
     * Files a troopship's casualties under the main type it turns into after disembarking, so they
     * are counted and weighted as that type; e.g. a troopship carrying infantry adds its
     * casualties to casualtiesInfantry at 1 point each.
     */
    void addCasultiesTROOPSHIP(Unit unit) {
        int mainTypeAfterDisembark = UnitTypeXml.getMainTypeFromSubType(unit.getTypeAfterDisembarkTroopShip());
        addCasualties(unit.getCasualties(),unit.getCountry(),mainTypeAfterDisembark, unit.isDead());
    }

    /**
     * Mirrors addCasualties for missing units, with the same weights and the same dead-only ship
     * rule.
     */
    private void addMissing(int missing, int country, int mainType, boolean isDead) {
        switch (mainType) {
            case 0:
                this.missingInfantry[country] += missing;
                addVictoryCasualtyPoints(missing, country);
                break;
            case 2:
                this.missingArtillery[country] += missing;
                addVictoryCasualtyPoints(missing * 3, country);
                break;
            case 1:
                this.missingCavalry[country] += missing;
                addVictoryCasualtyPoints(missing * 2, country);
                break;
            case 3:
                if (isDead) {
                    this.missingShips[country] += 1;
                    addVictoryCasualtyPoints(missing * 500, country);
                    this.isShipLosses = true;
                }
                break;
            case 4:
                break;
            case 5:
                this.missingAir[country] += missing;
                addVictoryCasualtyPoints(missing * 5, country);
                break;
            case 7:
                this.missingHq[country] += missing;
                addVictoryCasualtyPoints(missing * 6, country);
                break;
            case 6:
                this.missingTank[country] += missing;
                addVictoryCasualtyPoints(missing * 4, country);
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors addCasualties for surrendered units, with the same weights and the same dead-only
     * ship rule.
     */
    private void addSurrendered(int surrendered, int country, int mainType, boolean isDead) {
        switch (mainType) {
            case 0:
                this.surrenderedInfantry[country] += surrendered;
                addVictoryCasualtyPoints(surrendered, country);
                break;
            case 2:
                this.surrenderedArtillery[country] += surrendered;
                addVictoryCasualtyPoints(surrendered * 3, country);
                break;
            case 1:
                this.surrenderedCavalry[country] += surrendered;
                addVictoryCasualtyPoints(surrendered * 2, country);
                break;
            case 3:
                if (isDead) {
                    this.surrenderedShips[country] += 1;
                    addVictoryCasualtyPoints(surrendered * 500, country);
                    this.isShipLosses = true;
                }
                break;
            case 4:
                break;
            case 5:
                this.surrenderedAir[country] += surrendered;
                addVictoryCasualtyPoints(surrendered * 5, country);
                break;
            case 7:
                this.surrenderedHq[country] += surrendered;
                addVictoryCasualtyPoints(surrendered * 6, country);
                break;
            case 6:
                this.surrenderedTank[country] += surrendered;
                addVictoryCasualtyPoints(surrendered * 4, country);
                break;
            default:
                break;
        }
    }

    /**
     * Gives the full points to every country that isEnemy reports as hostile to the losing one, so
     * with two enemy countries both gain the whole amount; a country of -1 awards nothing.
     */
    private void addVictoryCasualtyPoints(int points, int country) {
        if (country == -1) {
            return;
        }
        for (int i = 0; i < GameJP.COUNTRY.getNumCountries(); i++) {
            // The third argument is true only in game mode 2.
            if (GameJP.COUNTRY.isEnemy(country, i, Settings.getGameMode() == 2)) {
                this.endBattleStats.victoryCasualtyPoints[i] += points;
                // Keeps each enemy's running total in step with its casualty points.
                this.endBattleStats.addVictoryTotalPoints(points, i);
            }
        }
    }

    /**
     * Reads each unit of the level once; call it only once per reset, since a second pass would
     * double every tally and point award.
     */
    void addup() {
        for (int i = 0; i < this.endBattleStats.gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = this.endBattleStats.gameState.gameWorld.level.getUnits().get(i);

            // Troopships take their casualties from the carried type, but missing and surrendered
            // below still pass main type 4, which those methods skip.
            if (unit.getMainType() == 4) {
                addCasultiesTROOPSHIP(unit);
            } else {
                addCasualties(unit.getCasualties(), unit.getCountry(), unit.getMainType(), unit.isDead());
            }

            addMissing(unit.getMissing(), unit.getCountry(), unit.getMainType(), unit.isDead());
            addSurrendered(unit.getSurrendered(), unit.getCountry(), unit.getMainType(), unit.isDead());
        }
    }
}
