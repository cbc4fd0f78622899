/*
 * Posts a RestartInput with no parameters and returns the untyped reply; success shows only
 * through a zero error code, read with isOk().
 */
package milato.y2.cmd.controller;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.controller.RestartInput;

/**
 * Restarts the controller's application, which ends every session.
 */
public class RestartCmd
		extends Y2ReqCmd<Object> {
	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c)
			throws Y2Exception {
		return y2c.replySimple(y2c.post(new RestartInput()));
	}
}
