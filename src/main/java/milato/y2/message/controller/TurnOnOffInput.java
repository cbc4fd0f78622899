/*
 * Carries the on flag; its Y2Request function name is turnonoff.
 */
package milato.y2.message.controller;

public class TurnOnOffInput {
	private boolean on;

	public TurnOnOffInput(boolean on) {
		this.on = on;
	}
}
