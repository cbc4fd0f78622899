/*
 * Carries the brightness array; its Y2Request function name is setbrightnesshalfhour.
 */
package milato.y2.message.controller;

public class SetBrightnessHalfHourInput {
	private int[] brightness;

	public SetBrightnessHalfHourInput(int[] brightness) {
		this.brightness = brightness;
	}
}
