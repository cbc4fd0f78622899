/*
 * Names the program file to play at once, fixed at construction.
 */
package milato.y2.message.prog;

public class DynamicPlayInput {
	private String program;

	public DynamicPlayInput(String program) {
		this.program = program;
	}
}
