package milato.y2.cmd;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;

/**
 * A command sent to the screen through a Y2Controller.
 */
public abstract class Y2ReqCmd<T> {

	public abstract Y2ReplyCmd<T> accept(Y2Controller y2c) throws Y2Exception;

	/**
	 * Sends the command up to tries times, until the screen accepts it, and returns the last reply.
	 */
	public Y2ReplyCmd<T> accept(Y2Controller y2c, int tries) throws Y2Exception {
		Y2ReplyCmd<T> reply;
		int sent = 0;
		// The command is always sent at least once, even when tries is 0 or less, and a
		// Y2Exception ends the loop. Example: with tries = 3, two refusals followed by a success
		// send it three times.
		do {
			reply = accept(y2c);
			sent++;
		} while (!reply.isOk() && sent < tries);
		return reply;
	}
}
