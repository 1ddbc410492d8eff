package app.game.item;

import com.badlogic.gdx.math.Vector2;

import java.util.Random;

/**
 * Holds a position copied from its source and shifts it once at construction according to kind and
 * direction.
 */
public class PatternMover {

	public int kind;
	public int variant;
	public int counter;
	public int direction;
	public boolean finished = false;
	public float stateTime = 0f;

	public Vector2 position;
	public Random random;
	public int id;
	
	// shifts the start position according to the pattern kind
	public final void move(){
		// Kinds not listed leave the position unchanged. Random kinds also choose variant: 8 and
		// 13 pick 0 to 2, 9 picks 0 to 3, 10 and 11 pick 0 or 1.
		switch(kind) {
			case 1:
				position.y -= 0.7f;
				break;
			case 2:
				position.x -= 1.5f * direction;
				break;
			case 8:
			case 13:
				variant = random.nextInt(3);
				// nextFloat is in [0,1), so position.x gains between -1.3 and 0.7 and position.y between -0.5 and
				// 0.5.
				position.x += 0.7f - random.nextFloat() * 2;
				position.y += 0.5f - random.nextFloat() * 1;
				break;
			case 9:
				variant = random.nextInt(4);
				position.x += 0.7f - random.nextFloat() / 2;
				position.y += 0.5f - random.nextFloat() * 1;
				break;
			case 10:
				variant = random.nextInt(2);
				position.x += 0.7f - random.nextFloat() * 2;
				position.y += 0.5f - random.nextFloat() * 1;
				break;
			case 11:
				variant = random.nextInt(2);
				if(variant == 0)
					position.x += 1.5f * direction;
				position.y += 0.5f - random.nextFloat() * 1;
				break;
			case 12:
				position.x += 0.7f - random.nextFloat() * 2;
				position.y += 0.5f - random.nextFloat() * 1;
				break;
			case 14:
				position.x -= 1.5f * direction;
				break;
			case 15:
				position.x -= 0.75f * direction;
				position.y -= 0.70f;
				break;
			case 16:
				position.y -= 0.70f;
				break;
			case 17:
				position.x -= direction;
				position.y -= 0.50f;
				// Direction changes sign after each call, so repeated moves alternate sides: with
				// direction 2, position.x shifts by -2, then +2.
				direction = -direction;
				break;
			case 18:
				position.x += 0.2f * direction;
				break;
		}
	}
	
	public PatternMover(Vector2 position, int kind, int direction){
		this.kind = kind;
		this.direction = direction;
		// The position is copied, so moving never alters the caller's vector.
		this.position = new Vector2(position);
		this.random = new Random();
		move();
		// The id is drawn after move(), so it comes after any random values move() used.
		id = random.nextInt();
	}
	
	public PatternMover(Vector2 position, int kind, int direction, int counter){
		this.kind = kind;
		this.direction = direction;
		this.counter = counter;
		this.position = new Vector2(position);
		this.random = new Random();
		move();
		id = random.nextInt();
	}
	
}
