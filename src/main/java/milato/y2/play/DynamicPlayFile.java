package milato.y2.play;

import milato.y2.message.prog.DynamicPlayInput;

/**
 * A program file, as writeProgramOnly returns it, for the screen to play at once.
 */
public class DynamicPlayFile {
	private final String program;

	public DynamicPlayFile(String program) {
		this.program = program;
	}

	/**
	 * Each call builds a new command from the same program. Nothing is sent here.
	 */
	public DynamicPlayPlan generate() {
		return new DynamicPlayPlan(new DynamicPlayInput(program));
	}
}
