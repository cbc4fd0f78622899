/*
 * Holds the plan by reference and reads its minimum and maximum only when accept() runs, sending
 * both in a SetBrightnessSensorInput. Later changes to the plan therefore reach the next send.
 */
package milato.y2.cmd.controller;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.common.BrightnessSensorPlan;
import milato.y2.message.controller.SetBrightnessSensorInput;

/**
 * Lets the brightness follow the light sensor within the plan's range.
 */
public class ChangeBrightnessSensorCmd
		extends Y2ReqCmd<Object> {
	private BrightnessSensorPlan plan;

	public ChangeBrightnessSensorCmd(BrightnessSensorPlan plan) {
		this.plan = plan;
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c)
			throws Y2Exception {
		return y2c.replySimple(y2c.post(new SetBrightnessSensorInput(this.plan.getMin(), this.plan.getMax())));
	}
}
