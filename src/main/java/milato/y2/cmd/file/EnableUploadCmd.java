/*
 * Posts an EnableUploadInput with the flag, true to allow uploads, and returns the untyped reply;
 * transport or parse failures come out as a Y2Exception from the controller.
 */
package milato.y2.cmd.file;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.file.EnableUploadInput;

/**
 * Allows or stops uploads to the screen.
 */
public class EnableUploadCmd extends Y2ReqCmd<Object> {
	private final boolean enable;

	public EnableUploadCmd(boolean enable) {
		this.enable = enable;
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
		return y2c.replySimple(y2c.post(new EnableUploadInput(enable)));
	}
}
