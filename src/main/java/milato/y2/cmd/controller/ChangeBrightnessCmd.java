/*
 * Sends one brightness value in a SetBrightnessInput and returns the screen's untyped reply. The
 * value is passed on unchecked, so its allowed range is whatever the screen accepts.
 */
package milato.y2.cmd.controller;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.controller.SetBrightnessInput;

/**
 * Sets a fixed brightness.
 */
public class ChangeBrightnessCmd
		extends Y2ReqCmd<Object> {
	private int brightness;

	public ChangeBrightnessCmd(int brightness) {
		this.brightness = brightness;
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c)
			throws Y2Exception {
		return y2c.replySimple(y2c.post(new SetBrightnessInput(this.brightness)));
	}
}
