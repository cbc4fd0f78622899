/*
 * Gathers paths through addFilePath() and sends them all in one FindFileInput, decoding the answer
 * as FindFileOutput. The list only grows, so a command reused after accept() sends its earlier
 * paths again along with any new ones. Duplicates are sent as given.
 */
package milato.y2.cmd.file;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.file.FindFileInput;
import milato.y2.message.file.FindFileOutput;

/**
 * Asks the screen which of the added paths it holds.
 */
public class FindFileCmd extends Y2ReqCmd<FindFileOutput> {
	private final List<String> paths = new ArrayList<>();

	public void addFilePath(String path) {
		paths.add(path);
	}

	@Override
	public Y2ReplyCmd<FindFileOutput> accept(Y2Controller y2c) throws Y2Exception {
		Type type = new TypeToken<Y2Response<FindFileOutput>>() {
		}.getType();
		return y2c.replyObject(y2c.post(new FindFileInput(paths)), type);
	}
}
