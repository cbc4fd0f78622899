package milato.y2.cmd.controller;

import java.util.Date;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.controller.SyncTimeInput;

/**
 * Sets the screen's clock to the time now or to a given time.
 */
public class SyncTimeCmd
		extends Y2ReqCmd<Object> {
	private Date time;

	public SyncTimeCmd() {
		// The time is taken at construction, not at sending, so each retry sends the same instant.
		this(new Date());
	}

	public SyncTimeCmd(Date time) {
		this.time = time;
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c)
			throws Y2Exception {
		// The time is sent as milliseconds since the epoch.
		return y2c.replySimple(y2c.post(new SyncTimeInput(this.time.getTime())));
	}
}
