/*
 * Keeps a level's country lists: the countries in play, the AI-only countries and two team lists.
 * init must run before any getter, because it creates the lists empty; Level.build calls it. A
 * player number is a country's position in countriesList, and the lookups below convert between
 * the two.
 */
package com.brarorio.pixelsoldiers.level;

import com.brarorio.pixelsoldiers.settings.Settings;

import java.util.ArrayList;
import java.util.List;

public class LevelCountries {
    private ArrayList<Integer> countriesAiOnlyList;
    private List<Integer> countriesList;
    private ArrayList<Integer> teamList0;    /** Primary teamlist */
    private ArrayList<Integer> teamList1;    /** Secondary teamlist */

    void init()
    {
        this.countriesAiOnlyList = new ArrayList<Integer>();
        this.countriesList = new ArrayList<Integer>();
        this.teamList0 = new ArrayList<Integer>();
        this.teamList1 = new ArrayList<Integer>();
    }

    public List<Integer> getCountriesList()
    {
        return countriesList;
    }

    public List<Integer> getTeamList0(){return teamList0;}
    public List<Integer> getTeamList1(){return teamList1;}


    public List<Integer> getCountriesAiOnlyList()
    {
        return countriesAiOnlyList;
    }

    public boolean isOnCountriesAiOnlyList(int country)
    {
        // Linear scan; each Integer is unboxed before being compared with country.
        for (int i=0; i<countriesAiOnlyList.size(); i++)
        {
            if (country == countriesAiOnlyList.get(i))
            {
                return true;
            }
        }
        return false;
    }

    public int getPlayerCountry()
    {
        // Reads the global setting rather than anything stored in this object.
        return Settings.playerCurrentCountry;
    }

    public int getNumCountries()
    {
        return countriesList.size();
    }

    /**
     * Returns 0 both when country sits first and when it is absent.
     */
    public int getPlayerNumThisCountryIs(int country)
    {
        for (int i=0; i<countriesList.size(); i++)
        {
            if (countriesList.get(i) == country)
            {
                return i;
            }
        }
        return 0;
    }

    public int getCountryThisPlayerIsPlayingAs(int playerNum)
    {
        // playerNum is a list index; one outside the list throws IndexOutOfBoundsException.
        return countriesList.get(playerNum);
    }

    public int getCountryAtIndex(int index)
    {
        return countriesList.get(index);
    }
}
