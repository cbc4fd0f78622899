/*
 * Posts a DeleteFileInput for the given screen path and returns the untyped reply; a refused
 * delete shows only as a non-zero error code, not as an exception.
 */
package milato.y2.cmd.file;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.file.DeleteFileInput;

/**
 * Deletes a file of the screen.
 */
public class DeleteFileCmd extends Y2ReqCmd<Object> {
	private final String path;

	public DeleteFileCmd(String path) {
		this.path = path;
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
		return y2c.replySimple(y2c.post(new DeleteFileInput(path)));
	}
}
