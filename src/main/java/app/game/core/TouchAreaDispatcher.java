/*
 * Routes touch events to TouchAreas, much like HandleDispatcher does for handles. Here a
 * touch-down sets dragging, and moving while inside sets pressed. A touch claims only the first
 * area under it and consumes the event.
 */
package app.game.core;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;
import java.util.List;

public class TouchAreaDispatcher extends InputAdapter {

    public Camera camera;
    public List<TouchArea> areas;
    public Vector3 point;

    public TouchAreaDispatcher(List<TouchArea> areas, Camera camera) {
        this.areas = areas;
        this.camera = camera;
        point = new Vector3();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        point.set(screenX, screenY, 0);
        camera.unproject(point);
        for (TouchArea area : areas) {
            if (area.contains(point)) {
                area.dragging = true;
                area.callback.onReset();
                area.pointerId = pointer;
                // Returning true stops the search and keeps later input processors from seeing
                // this touch, so overlapping areas earlier in the list win.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        point.set(screenX, screenY, 0);
        camera.unproject(point);
        for (TouchArea area : areas) {
            if (area.pointerId == pointer) {
                area.dragging = false;
                area.pointerId = -1;
                if (area.contains(point)) {
                    // onPress only fires when the finger lifts inside the area that this pointer
                    // claimed.
                    area.callback.onPress();
                    area.pressed = false;
                }
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        point.set(screenX, screenY, 0);
        camera.unproject(point);
        for (TouchArea area : areas) {
            if (area.pointerId == pointer) {
                area.dragging = false;
                if (area.contains(point)) {
                    area.pressed = true;
                } else {
                    // Moving out after being pressed inside fires onPress once. The flag is then
                    // cleared so later moves outside do not repeat it.
                    if (area.pressed) {
                        area.callback.onPress();
                    }
                    area.pressed = false;
                }
            }
        }
        return false;
    }
}
