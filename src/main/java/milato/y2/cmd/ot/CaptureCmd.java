package milato.y2.cmd.ot;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.ot.CaptureScreenInput;
import milato.y2.message.ot.ScreenCaptureOutput;

/**
 * Asks the screen for a capture of the given size, stored as a file on the screen.
 */
public class CaptureCmd
		extends Y2ReqCmd<ScreenCaptureOutput> {
	private int width;
	private int height;

	public CaptureCmd(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public Y2ReplyCmd<ScreenCaptureOutput> accept(Y2Controller y2c)
			throws Y2Exception {
		// Built on each call; the anonymous subclass keeps the generic argument that erasure would
		// drop, so Gson can fill ScreenCaptureOutput.
		Type type = new TypeToken<Y2Response<ScreenCaptureOutput>>() {
		}.getType();
		return y2c.replyObject(y2c.post(new CaptureScreenInput(this.width, this.height)), type);
	}
}
