package milato.y2.cmd.controller;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.controller.RebootInput;
import milato.y2.message.controller.RebootOutput;

/**
 * Reboots the controller, which ends every session; the answer gives the wait time in seconds.
 */
public class RebootCmd
		extends Y2ReqCmd<RebootOutput> {
	@Override
	public Y2ReplyCmd<RebootOutput> accept(Y2Controller y2c)
			throws Y2Exception {
		Type type = new TypeToken<Y2Response<RebootOutput>>() {
		}.getType();
		// After a successful reboot, the session is gone and a new login is needed.
		return y2c.replyObject(y2c.post(new RebootInput()), type);
	}
}
