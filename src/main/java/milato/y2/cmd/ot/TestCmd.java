/*
 * Posts a TestScreenInput with the enable flag given at construction and returns replySimple's
 * result; each call to accept posts again.
 */
package milato.y2.cmd.ot;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.ot.TestScreenInput;

/**
 * Turns the screen's test mode on or off.
 */
public class TestCmd
		extends Y2ReqCmd<Object> {
	private boolean enable;

	public TestCmd(boolean enable) {
		this.enable = enable;
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c)
			throws Y2Exception {
		return y2c.replySimple(y2c.post(new TestScreenInput(this.enable)));
	}
}
