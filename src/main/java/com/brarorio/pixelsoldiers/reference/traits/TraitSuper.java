/*
 * Pairs a trait's numeric ID with its string key; the package-private constructor lets only
 * subclasses in this package call it.
 */
package com.brarorio.pixelsoldiers.reference.traits;

public abstract class TraitSuper {
    private int id;
    private String databaseKey;

    TraitSuper(int id, String databaseKey){
        this.id = id;
        this.databaseKey = databaseKey;
    }

    public int getID(){
        return this.id;
    }

    public String getDatabaseKey(){
        return this.databaseKey;
    }
}
