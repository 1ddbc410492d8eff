package app.fighter2;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Random;

public class CircleBody
{
    public Body body;
    public boolean hit = false;
    public boolean fromLeft = false;
    public float age = 0.0f;
    public float spin = 0.0f;

    public Random random = new Random();

    // Constructor: creates a circle body
    public CircleBody(World world, float x, float y, float radius) {
        // Dynamic body (type 2) at the given position
        long bodyAddr = world.jniCreateBody(world.c, 2, x, y, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, true, true,
                false, false, true, 1.0f);
        // The pooled body may still hold fixtures and joint entries from its last use; they must
        // be emptied before it is registered under the new native address.
        Body newBody = world.a.d();
        newBody.a = bodyAddr;

        // Return the fixtures left on the pooled body
        int i = 0;
        Array oldFixtures;
        while (true) {
            oldFixtures = newBody.d;
            if (i >= oldFixtures.b) {
                break;
            }
            ((Pool) newBody.c.b).a(oldFixtures.get(i));
            i++;
        }
        oldFixtures.clear();
        newBody.e.clear();
        // Registers the wrapper under its native address so contacts on this body resolve back to
        // it.
        world.d.k(newBody.a, newBody);
        body = newBody;

        // Circle shape definition
        Shape shape = new CircleShape();
        shape.jniSetRadius(shape.a, radius);

        // Create fixture for collision, colliding with everything
        long fixtureAddr = body.jniCreateFixture(body.a, shape.a, 0.9f, 0.25f, 1.0f, false, (short) 1, (short) -1,
                (short) 0);
        Fixture fixture = body.c.b.d();
        fixture.a = body;
        fixture.b = fixtureAddr;
        fixture.c = null;
        body.c.e.k(fixtureAddr, fixture);
        body.d.d(fixture);
        // The contact handler reads this user data to tell spawned circles from other fixtures.
        fixture.c = this; // Mark as CircleBody

        body.jniSetFixedRotation(body.a, true); // Prevent rotation
        shape.jniDispose(shape.a); // Free the native shape
    }
}
