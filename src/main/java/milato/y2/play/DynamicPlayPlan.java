/*
 * Wraps the DynamicPlayInput built by DynamicPlayFile.generate and hands it back unchanged through
 * getCommand.
 */
package milato.y2.play;

import milato.y2.message.prog.DynamicPlayInput;

public class DynamicPlayPlan {
	private final DynamicPlayInput command;

	public DynamicPlayPlan(DynamicPlayInput command) {
		this.command = command;
	}

	public DynamicPlayInput getCommand() {
		return command;
	}
}
