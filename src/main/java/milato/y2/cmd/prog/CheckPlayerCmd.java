/*
 * Posts an empty CheckPlayerInput and has replyObject read the reply as a Y2Response of
 * CheckPlayerOutput, so the caller gets a typed output.
 */
package milato.y2.cmd.prog;

import com.google.gson.reflect.TypeToken;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.prog.CheckPlayerInput;
import milato.y2.message.prog.CheckPlayerOutput;

/**
 * Reads what the player is playing.
 */
public class CheckPlayerCmd
		extends Y2ReqCmd<CheckPlayerOutput> {

	@Override
	public Y2ReplyCmd<CheckPlayerOutput> accept(Y2Controller y2c)
			throws Y2Exception {
		// The TypeToken captures Y2Response<CheckPlayerOutput>, which a class literal cannot
		// express.
		return y2c.replyObject(y2c.post(new CheckPlayerInput()),
			new TypeToken<Y2Response<CheckPlayerOutput>>() {
			}.getType());
	}

}
