package milato.y2.cmd.prog;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.prog.PlayBreakListInput;

/**
 * Plays a list as a break into the normal play, count times or for duration seconds.
 */
public class PlayBreakListCmd
		extends Y2ReqCmd<Object> {
	private String list;
	private int count;
	private int duration;

	/**
	 * count and duration are both passed through unchanged; how the screen weighs one against the
	 * other is not decided here.
	 */
	public PlayBreakListCmd(String list, int count, int duration) {
		this.list = list;
		this.count = count;
		this.duration = duration;
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c)
			throws Y2Exception {
		return y2c.replySimple(y2c.post(new PlayBreakListInput(list, count, duration)));
	}

}
