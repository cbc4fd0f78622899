/*
 * Stores one Y2Screen reference when built and declares nothing more.
 */
package milato.y2;

public class Y2DynamicManager {

	private final Y2Screen screen;

	public Y2DynamicManager(Y2Screen screen) {
		this.screen = screen;
	}
}
