/*
 * A program name and a lock flag, both fixed at construction.
 */
package milato.y2.message.prog;

public class LockProgramInput {
	private String name;
	private boolean lock;

	public LockProgramInput(String name, boolean lock) {
		this.name = name;
		this.lock = lock;
	}
}
