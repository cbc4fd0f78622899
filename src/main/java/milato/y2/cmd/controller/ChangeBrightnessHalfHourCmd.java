/*
 * Keeps a reference to a BrightnessHalfHourPlan and reads its brightness values only when accept()
 * runs. Changes made to the plan after construction are therefore included in the
 * SetBrightnessHalfHourInput that is sent.
 */
package milato.y2.cmd.controller;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.common.BrightnessHalfHourPlan;
import milato.y2.message.controller.SetBrightnessHalfHourInput;

/**
 * Lets the brightness follow a plan of the day's 48 half hours.
 */
public class ChangeBrightnessHalfHourCmd
		extends Y2ReqCmd<Object> {
	private BrightnessHalfHourPlan plan;

	public ChangeBrightnessHalfHourCmd(BrightnessHalfHourPlan plan) {
		this.plan = plan;
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c)
			throws Y2Exception {
		return y2c.replySimple(y2c.post(new SetBrightnessHalfHourInput(this.plan.getBrightness())));
	}
}
