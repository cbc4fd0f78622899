/*
 * Wraps the DynamicUnitInput built by DynamicUnitFile.generate and hands it back unchanged through
 * getCommand.
 */
package milato.y2.play;

import milato.y2.message.prog.DynamicUnitInput;

public class DynamicUnitPlan {
	private final DynamicUnitInput command;

	public DynamicUnitPlan(DynamicUnitInput command) {
		this.command = command;
	}

	public DynamicUnitInput getCommand() {
		return command;
	}
}
