/*
 * Sends a request that switches the controller's output type: accept maps the enum to text, posts
 * it through the controller and reads a simple reply.
 */
package milato.y2.cmd.controller;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.controller.SetOutputTypeInput;

public class ChangeOutputTypeCmd
		extends Y2ReqCmd<Object> {
	public enum OutputType {
		LCD , DVI
	}
	private OutputType output;
	
	/**
	 * 设置输出类型为LCD
	 */
	public ChangeOutputTypeCmd() {
		this.output = OutputType.LCD;
	}

	/**
	 * 
	 * @param output 输出类型
	 */
	public ChangeOutputTypeCmd(OutputType output) {
		this.output = output;
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) 
			throws Y2Exception {
		// A null type is sent as LCD, so only LCD or DVI is ever sent.
		SetOutputTypeInput input=new SetOutputTypeInput(
			this.output==null ? "LCD":
			(this.output==OutputType.LCD ? "LCD":"DVI"));  
		return y2c.replySimple(y2c.post(input));
	}

}
