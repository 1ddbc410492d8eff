package app.game.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.dravevo.animeclashofthemultiverse.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HandleDispatcherTest {

    @Test
    public void aTapReachesTheHandleUnderItOnly() {
        Phone phone = Phone.start();
        phone.game.setScreen(null);
        List<String> heard = new ArrayList<>();
        List<TouchHandle> handles = new ArrayList<>();
        // The asserts below expect the tap at (110, 90) to land inside this handle and the one at
        // (300, 300) to land outside it.
        handles.add(new RectHandle(100, 100, 40, new TouchHandle.Listener() {
            @Override
            public void onRelease() {
            }

            @Override
            public void onPress() {
                heard.add("click");
            }

            @Override
            public void onReset() {
                // The asserts expect "down" before "click", so onReset runs when the touch goes
                // down and onPress runs when it is released on the handle.
                heard.add("down");
            }
        }));
        OrthographicCamera camera = new OrthographicCamera();
        // The camera matches Phone's 800x480 y-up view, so a tap's point is also the world point
        // the handle is tested against.
        camera.setToOrtho(false, 800, 480);
        Gdx.input.setInputProcessor(new HandleDispatcher(handles, camera));

        // A tap away from the handle triggers no callback at all, not even onReset.
        phone.tap(300, 300);
        assertEquals(0, heard.size());
        phone.tap(110, 90);
        assertEquals(List.of("down", "click"), heard);
        // A touch that starts on the handle and ends outside it is no click.
        phone.touch(android.view.MotionEvent.ACTION_DOWN, 100, 100);
        phone.frames(1);
        // Only the touch-down's onReset is heard, because the release falls outside the handle.
        phone.touch(android.view.MotionEvent.ACTION_UP, 400, 400);
        phone.frames(1);
        assertEquals(List.of("down", "click", "down"), heard);
    }

    @Test
    public void anOblongHandleKeepsItsShapeWhenMovedAndReset() {
        Phone phone = Phone.start();
        phone.game.setScreen(null);
        List<String> heard = new ArrayList<>();
        RectHandle handle = new RectHandle(400, 240, 100, 40, new TouchHandle.Listener() {
            @Override
            public void onRelease() {
            }

            @Override
            public void onPress() {
            }

            @Override
            public void onReset() {
                heard.add("down");
            }
        });
        OrthographicCamera camera = new OrthographicCamera();
        camera.setToOrtho(false, 800, 480);
        Gdx.input.setInputProcessor(new HandleDispatcher(List.of(handle), camera));

        // After the move, the tap 30 above the new point is expected to miss the 40-high handle.
        handle.setPosition(400, 300);
        phone.tap(400, 330);
        assertEquals(0, heard.size());
        handle.resetPosition();
        // This point is 40 across from the reset position, inside the width of 100, so a hit shows
        // the handle went back with its oblong shape and not a 40-wide one.
        phone.tap(440, 240);
        assertEquals(List.of("down"), heard);
    }

    @Test
    public void aTouchReleasedOnAnAreaItDidNotStartOnIsNoPress() {
        Phone phone = Phone.start();
        phone.game.setScreen(null);
        List<String> heard = new ArrayList<>();
        RectArea area = new RectArea(100, 100, 40, 40, 1, new Sprite(), new Sprite());
        area.callback = new TouchArea.AreaCallback() {
            @Override
            public void onRelease() {
            }

            @Override
            public void onPress() {
                heard.add("press");
            }

            @Override
            public void onReset() {
            }
        };
        OrthographicCamera camera = new OrthographicCamera();
        camera.setToOrtho(false, 800, 480);
        Gdx.input.setInputProcessor(new TouchAreaDispatcher(List.of(area), camera));

        // The touch starts off the area and is released on it, and the assert expects no onPress.
        phone.touch(android.view.MotionEvent.ACTION_DOWN, 300, 300);
        phone.frames(1);
        phone.touch(android.view.MotionEvent.ACTION_UP, 100, 100);
        phone.frames(1);
        assertEquals(0, heard.size());
    }
}
