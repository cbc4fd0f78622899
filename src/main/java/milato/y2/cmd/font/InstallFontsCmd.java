package milato.y2.cmd.font;

import com.google.gson.reflect.TypeToken;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.font.InstallFontInput;
import milato.y2.message.font.InstallFontOutput;

/**
 * Installs a font file already uploaded to the screen.
 */
public class InstallFontsCmd
		extends Y2ReqCmd<InstallFontOutput> {
	private String path;

	/**
	 * @param path the font file's path on the screen
	 */
	public InstallFontsCmd(String path) {
		this.path = path;
	}

	@Override
	public Y2ReplyCmd<InstallFontOutput> accept(Y2Controller y2c)
			throws Y2Exception {
		// The anonymous TypeToken subclass keeps the full generic type, so Gson reads the output
		// as InstallFontOutput rather than a plain map.
		return y2c.replyObject(y2c.post(new InstallFontInput(path)),
			new TypeToken<Y2Response<InstallFontOutput>>() {
			}.getType());
	}

}
