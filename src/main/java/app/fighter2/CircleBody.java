package app.fighter2;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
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
        // Dynamic body at the given position
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(x, y);
        body = world.createBody(bodyDef);

        // Circle shape definition
        Shape shape = new CircleShape();
        shape.setRadius(radius);

        // Create fixture for collision (friction 0.9, restitution 0.25, density 1), colliding
        // with everything
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.friction = 0.9f;
        fixtureDef.restitution = 0.25f;
        fixtureDef.density = 1.0f;
        Fixture fixture = body.createFixture(fixtureDef);
        // The contact handler reads this user data to tell spawned circles from other fixtures.
        fixture.setUserData(this); // Mark as CircleBody

        body.setFixedRotation(true); // Prevent rotation
        shape.dispose(); // Free the native shape
    }
}
