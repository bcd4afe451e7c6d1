/*
 * Collects the files in the internal custom maps folder into a static list, and can put their
 * names, without extension, at the front of a list of level names.
 */
package com.brarorio.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.Collections;

public class AssetsUserMaps {

    public static String PATH_TO_CUSTOM_MAPS = "maps/custom/";

    public static ArrayList<FileHandle> userMaps = new ArrayList<>();


    public static void gatherUserMaps() {
        // Load in user maps.
        FileHandle dirHandle = Gdx.files.internal(PATH_TO_CUSTOM_MAPS);
        // Each call appends the folder's files again, so calling it twice gives every map twice.
        Collections.addAll(userMaps, dirHandle.list());
    }

    public static ArrayList<String> addUserMapLevelNamesToList(ArrayList<String> levels) {
        for (int x = 0; x < userMaps.size(); x++) {
            // Inserting at index 0 each time reverses the order: maps A and B with existing levels
            // [L] give [B, A, L].
            levels.add(0, userMaps.get(x).nameWithoutExtension());
        }
        return levels;
    }
}
