/*
 * Builds, for each country, the list of unit definitions that have positive sandbox points, in
 * display order. build() must run before getList(). Each build() call appends one list per
 * country, so the list index equals the country index only after a single call.
 */
package com.brarorio.pixelsoldiers.entities;

import com.brarorio.game.GameJP;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.xml.UnitXml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SandboxUnitXmlOrderLists {

    private ArrayList<ArrayList<UnitXml>> lists = new ArrayList<ArrayList<UnitXml>>();

    public void build() {
        for (int c=0; c< GameJP.COUNTRY.getNumCountries(); c++) {
            ArrayList<UnitXml> list = new ArrayList<UnitXml>();
            for (int o=0; o<UnitXml.unitXmls.size(); o++) {
                UnitXml uX = UnitXml.unitXmls.get(o);
                if (uX.unitCountryInt == c) { // found a unit that matches given nation
                    // Units with zero or negative sandboxPoints are left out.
                    if (uX.sandboxPoints > 0) {
                        list.add(uX); // add it to our list
                    }
                }
            }


            // We order first alphabetically then numerically, then by main type.
            Collections.sort(list, new Comparator<UnitXml>() {
                @Override
                public int compare(UnitXml o1, UnitXml o2) {
                    // String.compareTo is case-sensitive, so uppercase initials sort before
                    // lowercase.
                    return o1.unitName.compareTo(o2.unitName);
                }
            });

            Collections.sort(list, new Comparator<UnitXml>() { // ordering by numerical value
                @Override
                public int compare(UnitXml o1, UnitXml o2) {
                    // Equal values return 0, so the stable sort keeps the earlier order of ties.
                    if (o1.sandboxPoints < o2.sandboxPoints) {
                        return -1;
                    }
                    else if (o1.sandboxPoints > o2.sandboxPoints) {
                        return 1;
                    }
                    return 0;
                }
            });

            Collections.sort(list, new Comparator<UnitXml>() { // ordering by main type
                @Override
                public int compare(UnitXml o1, UnitXml o2) {
                    // Lower mainType values come first.
                    if (o1.mainType < o2.mainType) {
                        return -1;
                    }
                    else if (o1.mainType > o2.mainType) {
                        return 1;
                    }
                    return 0;
                }
            });

            // Lists are added in loop order, so after one build() a list's index matches its
            // country.
            lists.add(list);
            Loggy.Log("SandboxUnitOrder size " + list.size());
        }

    }

    /**
     * Throws if build() has not run or the country is out of range.
     */
    public ArrayList<UnitXml> getList(int country) {
        return lists.get(country);
    }
}
