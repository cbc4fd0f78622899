/*
 * Builds one SetScheduleInput by appending turn-on and turn-off times, and accept() posts that
 * same object. Times accumulate across calls and are never removed.
 */
package milato.y2.cmd.controller;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.controller.SetScheduleInput;

/**
 * Sends the daily power schedule: the times at which the screen turns on and off.
 */
public class SchUpCmd
		extends Y2ReqCmd<Object> {
	private final SetScheduleInput input = new SetScheduleInput();

	public void addTurnOn(int hour, int minute, int sec) {
		// The call (7, 5, 0) gives "07:05:00". No range check is made, so 25 hours gives "25:..".
		this.input.getTurnOn().add(String.format("%02d:%02d:%02d", hour, minute, sec));
	}

	public void addTurnOff(int hour, int minute, int sec) {
		this.input.getTurnOff().add(String.format("%02d:%02d:%02d", hour, minute, sec));
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c)
			throws Y2Exception {
		return y2c.replySimple(y2c.post(this.input));
	}
}
