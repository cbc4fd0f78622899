/*
 * Sends a request that switches the play mode: accept sets the mode as lower-case text on the
 * input, posts it through the controller and reads a simple reply.
 */
package milato.y2.cmd.prog;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.prog.SwitchPlayModeInput;

public class SwitchPlayModeCmd
		extends Y2ReqCmd<Object> {
	public enum PlayType {
		NORMAL, SYNC
	}
	private PlayType mode;

	public SwitchPlayModeCmd() {
		this.mode = PlayType.NORMAL;
	}

	/**
	 * @param mode 播放模式（NORMAL/SYNC）
	 */
	public SwitchPlayModeCmd(PlayType mode) {
		this.mode = mode;
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) 
			throws Y2Exception {
		SwitchPlayModeInput input=new SwitchPlayModeInput();
		// A null mode is sent as normal.
		input.setPlayMode(this.mode==null?"normal":
		(this.mode==PlayType.NORMAL ? "normal":"sync"));
		return y2c.replySimple(y2c.post(input));
	}

}
