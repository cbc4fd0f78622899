/*
 * Posts a FindTempFileInput for the given temporary name and decodes the answer into a
 * FindTempFileOutput. Per MoveFileCmd, that name is the tx used for the upload, so an upload can
 * be queried before it is moved.
 */
package milato.y2.cmd.file;

import java.lang.reflect.Type;

import com.google.gson.reflect.TypeToken;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.file.FindTempFileInput;
import milato.y2.message.file.FindTempFileOutput;

/**
 * Asks the screen about a temporary upload.
 */
public class FindTempFileCmd extends Y2ReqCmd<FindTempFileOutput> {
	private final String name;

	public FindTempFileCmd(String name) {
		this.name = name;
	}

	@Override
	public Y2ReplyCmd<FindTempFileOutput> accept(Y2Controller y2c) throws Y2Exception {
		Type type = new TypeToken<Y2Response<FindTempFileOutput>>() {
		}.getType();
		return y2c.replyObject(y2c.post(new FindTempFileInput(name)), type);
	}
}
