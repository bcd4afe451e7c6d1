package com.brarorio.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessFileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;
import com.brarorio.pixelsoldiers.state.StateManager;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Test harness: one game started as the desktop start starts it, on its own asset folder
 * (assets/<dir>), with libGDX's headless backend, a GL stand-in that draws nothing, and frames
 * driven from the test thread.
 */
public class HeadlessGame {
    public final GameJP gameJP;
    public final StateManager stateManager;
    private final Set<Integer> keysDown = new HashSet<>();
    private int keyJustPressed = Integer.MIN_VALUE;
    private InputProcessor inputProcessor;

    public HeadlessGame(GameJP.PixelSoldiersGame game, String dir) {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        config.preferencesDirectory = ".prefs-test/";
        deleteAll(new File(System.getProperty("user.home"), config.preferencesDirectory));
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        Gdx.gl = Gdx.gl20 = glStandIn();
        Gdx.input = keyboard(Gdx.input);
        Gdx.files = gameFiles(new File("assets", dir).getAbsoluteFile(), Gdx.files);
        gameJP = new GameJP(game, new PlatformHandler());
        gameJP.create();
        stateManager = gameJP.stateManager;
    }

    /** Renders frames, as the backend would, until the condition holds; fails after 20 s. */
    public void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            frame();
        }
    }

    public void frame() {
        gameJP.render();
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The name of the screen the state manager runs now (e.g. "MenuState", "GameState"). */
    public String screen() {
        try {
            java.lang.reflect.Field current = StateManager.class.getDeclaredField("curState");
            current.setAccessible(true);
            return ((com.brarorio.pixelsoldiers.state.StateInterface) current.get(stateManager)).getStateName();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The input processor the game installed last: where libGDX delivers keys and the wheel. */
    public InputProcessor input() {
        return inputProcessor;
    }

    /**
     * Presses a key with the given keys held, as the desktop backend delivers it: after a frame
     * (no hand is that quick), keyDown to the installed processor, a frame that sees the key as
     * just pressed, keyUp.
     */
    public void key(int keycode, int... held) {
        frame();
        for (int k : held) keysDown.add(k);
        keyJustPressed = keycode;
        inputProcessor.keyDown(keycode);
        frame();
        keyJustPressed = Integer.MIN_VALUE;
        inputProcessor.keyUp(keycode);
        keysDown.clear();
    }

    /** Clicks the first visible button on the stage that shows the given text. */
    public void click(Stage stage, String text) {
        Actor label = find(stage.getRoot(), text);
        if (label == null) {
            java.util.List<Actor> all = new java.util.ArrayList<>();
            collect(stage.getRoot(), Actor.class, all);
            StringBuilder shown = new StringBuilder();
            for (Actor actor : all) {
                if (actor instanceof Label) shown.append(" [").append(((Label) actor).getText()).append(']');
                if (actor instanceof TextButtonJP) shown.append(" <").append(((TextButtonJP) actor).getText()).append('>');
            }
            throw new AssertionError("no button " + text + " among" + shown);
        }
        Actor button = label;
        while (button != null && !(button instanceof Button)) button = button.getParent();
        click(stage, button != null ? button : label);
    }

    /** Clicks a button of the menu screen shown now. */
    public void clickMenu(String text) {
        click(stateManager.menuState.menuStateStage.getStage(), text);
        frame();
    }

    /** Clicks a button of the message box shown now, then lets the box close. */
    public void clickBox(String text) {
        runUntil(stateManager::isMessageBoxActive);
        click(stateManager.messageState.getStage(), text);
        frame();
    }

    /**
     * Answers every screen between the battle's start and the player's control, as a player who
     * reads on would: message boxes, briefing pages, turn start, tutorials, 2-player pass; returns
     * once the player's control (deployment included) has held for a few updates.
     */
    public void playToPlayerControl() {
        GameState battle = stateManager.gameState;
        long end = System.currentTimeMillis() + 30000;
        long calmSince = Long.MAX_VALUE;
        while (true) {
            if (System.currentTimeMillis() > end) throw new AssertionError("player control not reached, mode " + battle.getMode());
            frame();
            boolean calm = !stateManager.isFadeActive() && !stateManager.isMessageBoxActive()
                    && battle.getMode() == GameState.MODE_GAME_PLAYER_CONTROL;
            calmSince = calm ? Math.min(calmSince, System.currentTimeMillis()) : Long.MAX_VALUE;
            if (stateManager.isFadeActive()) continue;
            if (stateManager.isMessageBoxActive()) {
                clickFirst(stateManager.messageState.getStage());
                continue;
            }
            if (battle.gameStateStage == null) continue;
            Stage stage = battle.gameStateStage.getStage();
            int mode = battle.getMode();
            if (mode == GameState.MODE_GAME_BRIEFING) {
                click(stage, find(stage.getRoot(), "To battle!") != null ? "To battle!" : ">");
            } else if (mode == GameState.MODE_GAME_TURN_START_HUMAN_PLAYER) {
                click(stage, "Fight!");
            } else if (mode == GameState.MODE_GAME_TUTORIAL) {
                click(stage, "Ok");
            } else if (mode == GameState.MODE_GAME_2_PLAYER_PASS) {
                click(stage, "Ready");
            } else if (mode == GameState.MODE_GAME_PLAYER_CONTROL && System.currentTimeMillis() - calmSince > 100) {
                return;
            }
        }
    }

    private void clickFirst(Stage stage) {
        java.util.List<Actor> buttons = new java.util.ArrayList<>();
        collect(stage.getRoot(), TextButtonJP.class, buttons);
        click(stage, buttons.get(0));
    }

    /** Clicks the image button at the given index (in stage order) of the menu screen. */
    public void clickMenuImageButton(int index) {
        java.util.List<Actor> buttons = new java.util.ArrayList<>();
        collect(stateManager.menuState.menuStateStage.getStage().getRoot(), ImageButton.class, buttons);
        click(stateManager.menuState.menuStateStage.getStage(), buttons.get(index));
        frame();
    }

    public static <T extends Actor> void collect(Group group, Class<T> type, java.util.List<Actor> found) {
        for (Actor actor : group.getChildren()) {
            if (!actor.isVisible()) continue;
            if (type.isInstance(actor)) found.add(actor);
            if (actor instanceof Group) collect((Group) actor, type, found);
        }
    }

    /** Taps the stage at a point (stage coordinates): clicks the topmost touchable actor there. */
    public static void tap(Stage stage, float x, float y) {
        click(stage, stage.hit(x, y, true));
    }

    /** Clicks an actor of the stage, as a touch down and up on it. */
    public static void click(Stage stage, Actor actor) {
        for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(stage);
            actor.fire(event);
        }
    }

    /** Whether a visible label or button on the stage shows the given text. */
    public static boolean shows(Stage stage, String text) {
        return find(stage.getRoot(), text) != null;
    }

    private static Actor find(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            if (!actor.isVisible()) continue;
            if (actor instanceof Label && text.contentEquals(((Label) actor).getText())) return actor;
            if (actor instanceof TextButtonJP && text.contentEquals(((TextButtonJP) actor).getText())) return actor;
            if (actor instanceof Group) {
                Actor found = find((Group) actor, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteAll(child);
        file.delete();
    }

    private static Files gameFiles(final File root, final Files files) {
        return (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[]{Files.class}, (proxy, method, args) -> {
            if (method.getName().equals("internal")
                    || (method.getName().equals("getFileHandle") && args[1] == Files.FileType.Internal)) {
                return new HeadlessFileHandle(new File(root, (String) args[0]), Files.FileType.Absolute);
            }
            return method.invoke(files, args);
        });
    }

    /** The headless input, but keeping the processor the game sets and the keys pressed in key(). */
    private Input keyboard(final Input mock) {
        return (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class[]{Input.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "setInputProcessor": inputProcessor = (InputProcessor) args[0]; return null;
                case "getInputProcessor": return inputProcessor;
                case "isKeyJustPressed": return (Integer) args[0] == keyJustPressed;
                case "isKeyPressed": return (Integer) args[0] == keyJustPressed || keysDown.contains(args[0]);
                default: return method.invoke(mock, args);
            }
        });
    }

    private static GL20 glStandIn() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int pname = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            }
            if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
            Class<?> type = method.getReturnType();
            if (type == int.class) return 1;
            if (type == boolean.class) return false;
            if (type == float.class) return 0f;
            if (type == String.class) return "";
            return null;
        });
    }
}
