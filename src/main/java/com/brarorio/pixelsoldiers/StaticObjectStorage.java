package com.brarorio.pixelsoldiers;

import java.util.Random;

//store single object per project, e.g a Random()
public class StaticObjectStorage {

    /**
     * A single Random shared by the whole project.
     */
    public static final Random RANDOM = new Random();

}
