package com.brarorio.androidsetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.XmlReader;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.xml.GameXml;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A game's launcher as Android starts it, under Robolectric, with the game's own apk (pom.xml runs
 * each subclass in its own fork with its game's test_config.properties).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public abstract class LauncherTest {
    private final Class<? extends AndroidApplication> launcher;
    private final GameJP.PixelSoldiersGame game;
    private final String assetsDir;
    ActivityController<? extends AndroidApplication> controller;

    /**
     * assetsDir is a folder name under assets/, read relative to the working directory.
     */
    LauncherTest(Class<? extends AndroidApplication> launcher, GameJP.PixelSoldiersGame game, String assetsDir) {
        this.launcher = launcher;
        this.game = game;
        this.assetsDir = assetsDir;
    }

    /**
     * Starts the launcher, then runs GameJP.setupGame, which the game's first frame would call
     * (the rest of that frame loads the art). Robolectric has no GL: a stand-in draws nothing, and
     * the GL thread gets no surface, so libGDX creates the game only if the test hands it one; a
     * created game's pause would then wait for a frame that never comes.
     */
    AndroidApplication launch(boolean firstSurface) {
        // setup() takes the activity through create, start, resume and visible, as Android would.
        controller = Robolectric.buildActivity(launcher).setup();
        // Set after setup, so any GL the launcher left in Gdx.gl is replaced and every later GL
        // call reaches the proxy.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {GL20.class, GL10.class}, (proxy, method, args) -> {
                    if (method.getName().matches("glGet(Shader|Program)iv")) { // compiled and linked
                        ((IntBuffer) args[2]).put(0, (int) args[1] == GL20.GL_COMPILE_STATUS
                                || (int) args[1] == GL20.GL_LINK_STATUS ? 1 : 0);
                    }
                    Class<?> type = method.getReturnType(); // ids (shaders, textures...) are 1
                    if (type == int.class) return 1;
                    if (type == String.class) return "";
                    // Other primitives get their zero from a fresh one-element array; void and
                    // object returns get null.
                    return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
                });
        if (firstSurface) { // GameJP.create and resize, as on the GL thread
            ((AndroidGraphics) Gdx.graphics).onSurfaceChanged((GL10) Gdx.gl, GameJP.V_WIDTH, GameJP.V_HEIGHT);
        }
        // Called here because, with no GL thread, the first frame that would call it never runs.
        GameJP.setupGame();
        return controller.get();
    }

    @Test
    public void launcherStartsItsGameOnItsOwnData() throws Exception {
        AndroidApplication activity = launch(true);

        // The launcher must keep the screen on and lock it to landscape, either way round.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertSame(activity, Gdx.app);
        assertTrue(activity.getApplicationListener() instanceof GameJP);
        // The same constant, so the launcher chose its own game rather than a default one.
        assertSame(game, GameJP.getPixelSoldiersGame());
        // Compared with the asset file itself, so a launcher reading another game's data fails
        // here.
        XmlReader.Element ownGame = new XmlReader().parse(Files.readString(Path.of("assets", assetsDir, "strings",
                "game.xml"))).getChildByName("gameStats");
        assertEquals(ownGame.get("settingsKey"), GameXml.getSettingsKey());
    }
}
