/*
 * Public position, velocity and age; the constructor sets only the position.
 */
package unnamed;

public final class Particle {
	public int x;
	public int y;
	public int velocityX;
	public int velocityY;
	public int age;

	public Particle(final int x, final int y) {
		this.x = x;
		this.y = y;
	}
}
