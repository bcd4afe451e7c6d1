package com.brarorio.pixelsoldiers.assetobject;

import com.badlogic.gdx.audio.Sound;

/**
 * A Sound that carries a name so it can be looked up by that name.
 */
public class SoundAsset {

    private String name;
    private Sound sound;

    public SoundAsset(String name, Sound sound){
        this.name = name;
        this.sound = sound;
    }

    public String getName(){
        return this.name;
    }

    public Sound getSound(){
        return this.sound;
    }

    /**
     * Frees the native sound; the Sound must not be played after this.
     */
    public void dispose(){
        sound.dispose();
    }
}
