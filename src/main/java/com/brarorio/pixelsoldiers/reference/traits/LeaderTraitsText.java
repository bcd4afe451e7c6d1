/*
 * Builds display text for leader traits from trait data looked up by ID: a title, a "title:
 * description" pair, or a list of either. An ID with no matching entry adds empty strings rather
 * than failing.
 */
package com.brarorio.pixelsoldiers.reference.traits;

import com.brarorio.pixelsoldiers.xml.LeaderTraitXml;

import java.util.ArrayList;

public class LeaderTraitsText {

    private static String getTraitTitle(int traitID){
        String traitTitleRead = "";
        LeaderTraitXml leaderTraitXml = LeaderTraitXml.getLeaderTraitXmlFromTraitID(traitID);
        if(leaderTraitXml != null){
            traitTitleRead = leaderTraitXml.getTitle();
        }

        return traitTitleRead;
    }

    private static String getTraitDescription(int traitID){
        String traitTitleRead = "";
        LeaderTraitXml leaderTraitXml = LeaderTraitXml.getLeaderTraitXmlFromTraitID(traitID);
        if(leaderTraitXml != null){
            traitTitleRead = leaderTraitXml.getDescription();
        }

        return traitTitleRead;
    }

    /**
     * Puts a single newline between titles, with none before the first or after the last. [a, b]
     * gives "TitleA\nTitleB", an empty list gives "", and an unknown ID adds an empty line.
     */
    public static String getTraitTitles(ArrayList<Integer> traitName){
        String traitStringForDisplay = "";

        //add title for each trait, add a line break if there are multiple traits to list
        for (int i = 0; i < traitName.size(); i++){
            if(i != 0){
                traitStringForDisplay+= "\n";
            }
            traitStringForDisplay+= getTraitTitle(traitName.get(i));
        }
        return traitStringForDisplay;
    }

    /**
     * Same joining as getTraitTitles but with a blank line between entries, each in the "Title:
     * Description" form.
     */
    public static String getListOfTraitTitlesAndDescriptions(ArrayList<Integer> traitName){
        String traitStringForDisplay = "";

        //add a blank line between traits if there are multiple traits to list
        for (int i = 0; i < traitName.size(); i++){
            if(i != 0){
                traitStringForDisplay+= "\n\n";
            }
            traitStringForDisplay+= getTraitTitleAndDescription(traitName.get(i));
        }
        return traitStringForDisplay;
    }

    /**
     * An unknown ID yields just ": ", because both lookups fall back to empty strings.
     */
    public static String getTraitTitleAndDescription(int traitID){
        return getTraitTitle(traitID) + ": " + getTraitDescription(traitID);
    }
}
