package app.fighter2;

import app.game.Game;

import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

public class BodySpawner
{
    public World world;
    public ArrayList<CircleBody> bodies = new ArrayList<>();
    public float spawnTimer = 0.0f;

    public BodySpawner(World world) {
        this.world = world;
    }

    // Spawns a circle every 0.4 s while the fighter is in state 9
    public final void spawnIfReady(Fighter fighter, float deltaTime) {

        if (fighter.state == 9) {
            spawnTimer += deltaTime;
            // With a 0.4 s period and about 60 updates per second, a circle appears roughly every
            // 24 frames. The timer resets to zero, so any overshoot past 0.4 is dropped.
            if (spawnTimer > 0.4f) {
                spawnTimer = 0.0f;
                bodies.add(new CircleBody(world, fighter.body.getPosition().x, fighter.body.getPosition().y, 0.2f));
                // Push the new circle with an impulse at its own position
                CircleBody b = bodies.get(bodies.size() - 1);
                b.body.applyLinearImpulse(
                    b.body.getMass() * ((b.random.nextInt(2)) * fighter.facing),            // Zero or along facing
                    b.body.getMass() * 5,           // Up
                    b.body.getPosition().x,                        // At the circle's position
                    b.body.getPosition().y,
                    true
                );
            }
        }
    }

    // Advances the circles and removes those that were hit
    public void update(float deltaTime, Fighter p1, Fighter p2) {

        // Both fighters share one timer, so when both are in state 9 each frame adds its delta
        // twice.
        spawnIfReady(p1, deltaTime);
        spawnIfReady(p2, deltaTime);

        for (int i = 0; i < bodies.size(); i++) {
            bodies.get(i).age += deltaTime;
            bodies.get(i).spin += 9f;
            if (bodies.get(i).hit) {
                if (bodies.get(i).fromLeft) {
                    p1.gainMeter(10);
                } else {
                    p2.gainMeter(10);
                }

                world.destroyBody(bodies.get(i).body);
                // Decrementing after removal keeps the loop from skipping the element that shifted
                // into this index.
                bodies.remove(i);
                Game.playSound(Game.sfxChargePoint);
                i--;
            }
        }
    }
}
