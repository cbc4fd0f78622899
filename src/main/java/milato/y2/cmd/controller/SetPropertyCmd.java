/*
 * Wraps the given PropertyType in a SetPropertyInput and posts it. In ReadPropertiesCmd an empty
 * value asks for a property; here the values set are the ones to store.
 */
package milato.y2.cmd.controller;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.common.PropertyType;
import milato.y2.message.controller.SetPropertyInput;

/**
 * Stores the properties that the given PropertyType sets.
 */
public class SetPropertyCmd extends Y2ReqCmd<Object> {

	private final PropertyType prop;

	public SetPropertyCmd(PropertyType prop) {
		this.prop = prop;
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
		return y2c.replySimple(y2c.post(new SetPropertyInput(prop)));
	}
}
