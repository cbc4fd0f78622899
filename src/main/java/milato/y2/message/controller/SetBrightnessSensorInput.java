/*
 * Carries min and max; in a Y2Request it names setbrightnesssensor.
 */
package milato.y2.message.controller;

public class SetBrightnessSensorInput {
	private int min;
	private int max;

	public SetBrightnessSensorInput(int min, int max) {
		this.min = min;
		this.max = max;
	}
}
