package milato.y2.cmd.file;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.cmd.cert.ContentSecure;
import milato.y2.message.file.MoveFileInput;

/**
 * Moves an uploaded temporary file to its path; the key carries the content's signature.
 */
public class MoveFileCmd extends Y2ReqCmd<Object> {
	private final String name;
	private final String path;
	private final ContentSecure.Result key;

	/**
	 * @param name the temporary name (the upload's tx)
	 * @param path the path on the screen
	 * @param key the signature, or null when none is sent
	 */
	public MoveFileCmd(String name, String path, ContentSecure.Result key) {
		this.name = name;
		this.path = path;
		this.key = key;
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
		// The temporary name, the target path and the key go together in one request.
		return y2c.replySimple(y2c.post(new MoveFileInput(name, path, key)));
	}
}
