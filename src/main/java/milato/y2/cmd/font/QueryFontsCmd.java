/*
 * Posts a QueryFontsInput, which carries no fields, and has replyObject read the reply as a
 * Y2Response of QueryFontOutput.
 */
package milato.y2.cmd.font;

import com.google.gson.reflect.TypeToken;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.font.QueryFontOutput;
import milato.y2.message.font.QueryFontsInput;

/**
 * Lists the fonts installed on the screen.
 */
public class QueryFontsCmd
		extends Y2ReqCmd<QueryFontOutput> {

	@Override
	public Y2ReplyCmd<QueryFontOutput> accept(Y2Controller y2c)
			throws Y2Exception {
		// The anonymous TypeToken subclass keeps the generic argument, which a plain class literal
		// would erase.
		return y2c.replyObject(y2c.post(new QueryFontsInput()),
			new TypeToken<Y2Response<QueryFontOutput>>() {
			}.getType());
	}

}
