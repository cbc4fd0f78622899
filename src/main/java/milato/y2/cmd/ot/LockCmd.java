/*
 * Posts a LockScreenInput with the stored flag, true to lock and false to unlock, and returns
 * replySimple's result.
 */
package milato.y2.cmd.ot;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.ot.LockScreenInput;

/**
 * Locks or unlocks the screen.
 */
public class LockCmd
		extends Y2ReqCmd<Object> {
	private boolean lock;

	public LockCmd(boolean lock) {
		this.lock = lock;
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c)
			throws Y2Exception {
		return y2c.replySimple(y2c.post(new LockScreenInput(this.lock)));
	}
}
