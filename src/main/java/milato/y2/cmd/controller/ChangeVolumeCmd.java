/*
 * Posts the volume given at construction in a SetVolumeInput and returns the untyped reply. The
 * number is not range-checked here, so the screen decides what it accepts.
 */
package milato.y2.cmd.controller;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.controller.SetVolumeInput;

/**
 * Sets the volume.
 */
public class ChangeVolumeCmd
		extends Y2ReqCmd<Object> {
	private int volume;

	public ChangeVolumeCmd(int volume) {
		this.volume = volume;
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c)
			throws Y2Exception {
		return y2c.replySimple(y2c.post(new SetVolumeInput(this.volume)));
	}
}
