package app.game.core;

import c.c.a.g;
import c.c.a.q.h;
import c.c.a.r.k;
import java.util.List;

/**
 * Routes touch events, converted from screen to viewport coordinates, to the first matching area.
 */
public class TouchAreaDispatcher extends g {

    public h viewport;
    public List<TouchArea> areas;
    public k point;

    public TouchAreaDispatcher(List<TouchArea> areas, h viewport) {
        this.areas = areas;
        this.viewport = viewport;
        point = new k();
    }

    @Override
    public boolean a(int screenX, int screenY, int pointer, int button) {
        // The point is reused for every event, so no allocation happens per touch.
        point.e(screenX, screenY, 0);
        viewport.b(point);
        for (TouchArea area : areas) {
            if (area.contains(point)) {
                area.dragging = true;
                area.callback.onReset();
                area.pointerId = pointer;
                // Returning true stops at the first hit, so overlapping areas never both claim one
                // touch, and list order decides priority.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean b(int screenX, int screenY, int pointer, int button) {
        point.e(screenX, screenY, 0);
        viewport.b(point);
        for (TouchArea area : areas) {
            if (area.pointerId == pointer) {
                area.dragging = false;
                if (area.contains(point)) {
                    area.callback.onPress();
                    // onPress fires only if the release lands inside the area; a release outside
                    // only ends dragging.
                    area.pressed = false;
                }
            }
        }
        return false;
    }

    @Override
    public boolean c(int screenX, int screenY, int pointer) {
        point.e(screenX, screenY, 0);
        viewport.b(point);
        for (TouchArea area : areas) {
            if (area.pointerId == pointer) {
                area.dragging = false;
                if (area.contains(point)) {
                    area.pressed = true;
                } else {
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
