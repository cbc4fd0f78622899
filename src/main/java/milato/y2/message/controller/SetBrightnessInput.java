/*
 * Carries one brightness value; its Y2Request function name is setbrightness.
 */
package milato.y2.message.controller;

public class SetBrightnessInput {
	private int brightness;

	public SetBrightnessInput(int brightness) {
		this.brightness = brightness;
	}
}
