package milato.y2.cmd.prog;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.prog.LockProgramInput;

/**
 * Locks the named program so that it keeps playing, or unlocks it.
 */
public class LockProgramCmd
		extends Y2ReqCmd<Object> {
	private String name;
	private boolean lock;

	/**
	 * name picks the program; true locks it so it keeps playing, false unlocks it. Both go out
	 * unchanged.
	 */
	public LockProgramCmd(String name, boolean lock) {
		this.name = name;
		this.lock = lock;
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c)
			throws Y2Exception {
		return y2c.replySimple(y2c.post(new LockProgramInput(name, lock)));
	}

}
