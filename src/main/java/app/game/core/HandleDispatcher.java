/*
 * Routes libGDX touch events to a list of TouchHandles. Each event is turned into camera world
 * coordinates and tested against the handles. A handle records the pointer that claimed it. Later
 * drag and up events only touch handles that hold that same pointer, and they drive the handle's
 * pressed and dragging flags and its listener calls.
 */
package app.game.core;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;
import java.util.List;

public class HandleDispatcher extends InputAdapter {

    public Camera camera;
    public List<TouchHandle> handles;
    public Vector3 point;

    public HandleDispatcher(List<TouchHandle> handles, Camera camera) {
        this.handles = handles;
        this.camera = camera;
        point = new Vector3();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        point.set(screenX, screenY, 0);
        // unproject turns screen pixels into world coordinates, the same space as the handles'
        // bounds. The single point vector is reused for every event.
        camera.unproject(point);
        for (TouchHandle handle : handles) {
            // Every handle under the touch is claimed, not just the first. A handle already held
            // by this pointer is skipped so onReset does not fire again.
            if (handle.contains(point) && handle.pointerId != pointer) {
                handle.pressed = true;
                handle.listener.onReset();
                handle.pointerId = pointer;
            }
        }
        // Returning false lets later input processors see the same touch.
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        point.set(screenX, screenY, 0);
        camera.unproject(point);
        for (TouchHandle handle : handles) {
            if (handle.pointerId == pointer) {
                handle.pressed = false;
                handle.pointerId = -1;
                // Only a lift inside the handle fires onPress; lifting outside just frees the
                // handle.
                if (handle.contains(point)) {
                    handle.listener.onPress();
                    handle.dragging = false;
                }
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        point.set(screenX, screenY, 0);
        camera.unproject(point);
        for (TouchHandle handle : handles) {
            if (handle.pointerId == pointer) {
                handle.pressed = false;
                if (handle.contains(point)) {
                    handle.dragging = true;
                } else {
                    // Leaving the handle after dragging inside fires onPress once. Dragging is
                    // then cleared so further moves outside do not repeat it.
                    if (handle.dragging) {
                        handle.listener.onPress();
                    }
                    handle.dragging = false;
                }
            }
        }
        return false;
    }
}
