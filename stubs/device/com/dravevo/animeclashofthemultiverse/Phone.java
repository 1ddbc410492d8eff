// Device stand-in: the host's part of a phone for AndroidLauncher under Robolectric (this machine has no GPU).
// It starts the activity with the real libGDX backend, gives it a GL that draws nothing, and does what the
// phone's GL thread does: the surface callback once, then one frame after another, and touches on the view.
package com.dravevo.animeclashofthemultiverse;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import app.game.Game;
import app.game.config.GameSaver;

import static org.robolectric.Shadows.shadowOf;

public class Phone {
    public static final float FRAME = 1 / 60f;
    public static final int WIDTH = 800, HEIGHT = 480;
    private static final Field LAST_FRAME_TIME = field("lastFrameTime");

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher launcher;
    public final AndroidGraphics graphics;
    public final Game game;

    /** Starts the app as a phone does, in a new process: activity, surface, first frame. */
    public static Phone start() {
        // A new process holds no preferences opened by an earlier one.
        GameSaver.prefs = null;
        // Media files play as one-second clips: the phone can decode them.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return new Phone();
    }

    private Phone() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        graphics = (AndroidGraphics) Gdx.graphics;
        graphics.setGL20(proxy(GL20.class));
        graphics.onSurfaceChanged(proxy(GL10.class), WIDTH, HEIGHT);
        game = (Game) launcher.getApplicationListener();
        frames(1);
    }

    /** Ends this activity as the system does when the app leaves, then starts it again in the same process. */
    public Phone restart() {
        // The phone's GL thread picks up the pause and the destroy that the activity waits for.
        Thread glThread = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                if (flag("pause") || flag("destroy")) graphics.onDrawFrame(null);
                SystemClock.sleep(5);
            }
        });
        glThread.start();
        launcher.finish();
        controller.pause().stop().destroy();
        glThread.interrupt();
        return new Phone();
    }

    private boolean flag(String name) {
        try {
            return field(name).getBoolean(graphics);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(String name) {
        try {
            Field field = AndroidGraphics.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs n frames of 1/60 s each, with what the main thread has queued in between. */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            // The backend measures a frame's time from the last one: make it 1/60 s.
            try {
                LAST_FRAME_TIME.setLong(graphics, System.nanoTime() - (long) (FRAME * 1e9));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            graphics.onDrawFrame(null);
            shadowOf(Looper.getMainLooper()).idle();
            // Frames run faster than real time, but assets load on a background thread in real time: while
            // the game loads, a frame takes as long as on a phone.
            if (game != null && !game.assets.isFinished()) {
                try {
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public void run(float seconds) {
        frames(Math.round(seconds / FRAME));
    }

    /** A tap at a point of the game's 800x480 view (y up, as the game's cameras see it). */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(1);
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, HEIGHT - y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
    }

    public Screen screen() {
        return game.getScreen();
    }

    /** Runs frames until the game shows a screen of the given type; fails after maxSeconds. */
    public <T> T runUntil(Class<T> type, float maxSeconds) {
        for (float t = 0; t <= maxSeconds; t += FRAME) {
            if (type.isInstance(screen())) {
                return type.cast(screen());
            }
            frames(1);
        }
        throw new AssertionError("no " + type.getSimpleName() + " after " + maxSeconds + " s; showing " + screen());
    }

    /**
     * A GL that draws nothing: every call succeeds, shaders compile and link, objects get fresh handles and
     * locations are found.
     */
    public static <T> T proxy(Class<T> type) {
        int[] handles = {0};
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, method, args) -> {
            String name = method.getName();
            Class<?> returns = method.getReturnType();
            // Shader queries give 1 only for compile and link status and 0 otherwise, and every
            // glGetIntegerv query gives 4096, where a real GL answers each parameter on its own.
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int pname = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
            } else if (name.equals("glGetIntegerv") && args[1] instanceof IntBuffer) {
                ((IntBuffer) args[1]).put(0, 4096);
            } else if (name.startsWith("glGen") && args != null && args.length == 2 && args[1] instanceof IntBuffer) {
                IntBuffer buffer = (IntBuffer) args[1];
                for (int i = 0; i < (Integer) args[0]; i++) buffer.put(buffer.position() + i, ++handles[0]);
            }
            // Every glGetString name, extensions included, gets the same version text and other
            // strings are empty, where a real GL answers each name apart.
            if (returns == String.class) return name.equals("glGetString") ? "OpenGL ES 2.0" : "";
            if (returns == int.class) {
                if (name.startsWith("glGen") || name.startsWith("glCreate")) return ++handles[0];
                if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
                return 0;
            }
            if (returns == boolean.class) return true;
            if (returns == float.class) return 0f;
            if (returns == long.class) return 0L;
            return null;
        }));
    }
}
