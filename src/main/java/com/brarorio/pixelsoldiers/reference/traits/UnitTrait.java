/*
 * Lists unit traits as TraitSuper objects. getListOfTraits builds a new list on each call, holding
 * only TraitHighRecovery (ID 1), since 0 is NONE.
 */
package com.brarorio.pixelsoldiers.reference.traits;

import java.util.ArrayList;

public class UnitTrait {

    public static int NONE = 0;

    public ArrayList<TraitSuper> getListOfTraits(){
        ArrayList<TraitSuper> listOfTraits = new ArrayList<TraitSuper>();

        listOfTraits.add(new TraitHighRecovery());

        return listOfTraits;
    }

    //Zero is NONE
    public class TraitHighRecovery extends TraitSuper{
        public final static int ID = 1;
        TraitHighRecovery() {
            super(ID, "highRecovery");
        }
    }
}
