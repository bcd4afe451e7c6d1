/*
 * Holds trait IDs that must match the IDs in the leader trait data, and picks a trait a leader
 * lacks by scanning the loaded trait list from a random start.
 */
package com.brarorio.pixelsoldiers.reference.traits;

import com.brarorio.pixelsoldiers.StaticObjectStorage;
import com.brarorio.pixelsoldiers.leadership.Leader;
import com.brarorio.pixelsoldiers.xml.LeaderTraitXml;

public class LeaderTraits {

    //the id is XML file dependent
    public final static int TRAIT_BRAVE = 2;
    public final static int TRAIT_BLOODY = 3;
    public final static int TRAIT_FAST_TRENCH = 1;
    public final static int TRAIT_DOCTOR = 4;
    public final static int TRAIT_SHARPSHOOTER = 5;
    public final static int TRAIT_STRONG_CONSTITUTION = 6;
    public final static int TRAIT_WOODSMAN = 7;
    public final static int TRAIT_DARING = 8;

    /**
     * Visits each index of the trait list once, starting at a random index and wrapping to 0, and
     * returns the first ID the leader lacks. With 8 traits and a start of 6, it checks 6, 7, 0, 1
     * … 5. Returns -1 if the leader holds every trait or the entries are missing.
     */
    public static int getTraitThatLeaderDoesntHaveYet(Leader leader){
        int newTrait = -1;

        int xmlArraySize = LeaderTraitXml.getNumberOfTraits();
        int startingPoint = StaticObjectStorage.RANDOM.nextInt(LeaderTraitXml.getNumberOfTraits());

        for(int i = 0; i < xmlArraySize; i++){
            LeaderTraitXml leaderTraitXml = LeaderTraitXml.getLeaderTraitXmlFromIndex(startingPoint);
            int candidateID = -1;
            if(leaderTraitXml != null){
                candidateID = leaderTraitXml.getId();
            }
            if(candidateID != -1 && !leader.isHasTrait(candidateID)){
                return candidateID;
            }
            startingPoint++;
            if(startingPoint >= LeaderTraitXml.getNumberOfTraits()){
                startingPoint = 0;
            }
        }
        return newTrait;
    }
}
