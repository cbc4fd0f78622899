/*
 * Holds the Y2Screen given at construction and adds no other behaviour.
 */
package milato.y2;

public class Y2DiagnosisTool {

	private final Y2Screen screen;

	public Y2DiagnosisTool(Y2Screen screen) {
		this.screen = screen;
	}
}
