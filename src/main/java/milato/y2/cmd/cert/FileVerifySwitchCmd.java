package milato.y2.cmd.cert;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.cert.FileVerifySwitchInput;

/**
 * Turns the screen's signature check of moved files on or off.
 */
public class FileVerifySwitchCmd extends Y2ReqCmd<Object> {
	private final boolean enable;

	public FileVerifySwitchCmd(boolean enable) {
		this.enable = enable;
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
		// The flag is sent as given, and true turns the check on.
		return y2c.replySimple(y2c.post(new FileVerifySwitchInput(enable)));
	}
}
