/*
 * Posts an empty StopBreakListInput and returns replySimple's result; the command holds no state,
 * so one instance can be sent repeatedly.
 */
package milato.y2.cmd.prog;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.prog.StopBreakListInput;

/**
 * Stops the break list.
 */
public class StopBreakListCmd
		extends Y2ReqCmd<Object> {

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c)
			throws Y2Exception {
		return y2c.replySimple(y2c.post(new StopBreakListInput()));
	}

}
