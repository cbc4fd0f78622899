/*
 * Wraps one Y2Screen, fixed at construction, and defines no further behaviour.
 */
package milato.y2;

public class Y2BulletinManager {

	private final Y2Screen screen;

	public Y2BulletinManager(Y2Screen screen) {
		this.screen = screen;
	}
}
