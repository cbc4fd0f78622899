package milato.y2.cmd.controller;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.controller.Reset2FactoryInput;

/**
 * Puts the screen's settings back to their factory values.
 */
public class Reset2FactoryCmd
		extends Y2ReqCmd<Object> {
	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c)
			throws Y2Exception {
		// This takes no arguments and resets all settings.
		return y2c.replySimple(y2c.post(new Reset2FactoryInput()));
	}
}
