/*
 * Takes font names as varargs and posts them in one CheckFontsInput, decoding the answer as
 * QueryFontExistOutput. With no names it sends an empty array; an explicit null array is passed on
 * as null.
 */
package milato.y2.cmd.font;

import com.google.gson.reflect.TypeToken;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.font.CheckFontsInput;
import milato.y2.message.font.QueryFontExistOutput;

/**
 * Asks the screen which of the named fonts it has.
 */
public class CheckFontsCmd
		extends Y2ReqCmd<QueryFontExistOutput> {
	private String[] fontNames;

	public CheckFontsCmd(String... fontNames) {
		this.fontNames = fontNames;
	}

	@Override
	public Y2ReplyCmd<QueryFontExistOutput> accept(Y2Controller y2c)
			throws Y2Exception {
		return y2c.replyObject(y2c.post(new CheckFontsInput(fontNames)),
			new TypeToken<Y2Response<QueryFontExistOutput>>() {
			}.getType());
	}

}
