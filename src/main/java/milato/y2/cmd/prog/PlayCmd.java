/*
 * Posts a PlayInput built from the type and list strings given at construction and returns
 * replySimple's result; both strings are passed on as given, null included.
 */
package milato.y2.cmd.prog;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.prog.PlayInput;

/**
 * Plays a stored list.
 */
public class PlayCmd
		extends Y2ReqCmd<Object> {
	private String type;
	private String list;

	public PlayCmd(String type, String list) {
		this.type = type;
		this.list = list;
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c)
			throws Y2Exception {
		return y2c.replySimple(y2c.post(new PlayInput(type, list)));
	}

}
