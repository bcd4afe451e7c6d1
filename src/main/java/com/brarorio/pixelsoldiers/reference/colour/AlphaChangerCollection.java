package com.brarorio.pixelsoldiers.reference.colour;

import java.util.ArrayList;

/**
 * Holds alpha changers so one call advances them all once per update.
 */
class AlphaChangerCollection {

    private ArrayList<AlphaChanger> alphaChangerArrayList;

    AlphaChangerCollection() {
        this.alphaChangerArrayList =  new ArrayList<>();
    }

    /**
     * add a new alpha changer to the list
     */
    void add(AlphaChanger alphaChanger) {
        this.alphaChangerArrayList.add(alphaChanger);
    }

    /**
     * iterate through each alpha changer and call its update method
     */
    void update() {
        // Each changer steps exactly once per call, in insertion order.
        for (int i = 0; i < this.alphaChangerArrayList.size(); i++) {
            this.alphaChangerArrayList.get(i).update();
        }
    }
}
