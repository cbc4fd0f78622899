/*
 * A single lock flag for the screen, fixed at construction.
 */
package milato.y2.message.ot;

public class LockScreenInput {
	private boolean lock;

	public LockScreenInput(boolean lock) {
		this.lock = lock;
	}
}
