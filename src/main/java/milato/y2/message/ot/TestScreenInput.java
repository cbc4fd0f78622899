/*
 * A single enable flag for screen testing, fixed at construction.
 */
package milato.y2.message.ot;

public class TestScreenInput {
	private boolean enable;

	public TestScreenInput(boolean enable) {
		this.enable = enable;
	}
}
