/*
 * Posts a DeleteFontsInput with the stored font names through the controller and returns
 * replySimple's result, whose output type is Object.
 */
package milato.y2.cmd.font;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.font.DeleteFontsInput;

/**
 * Removes the named fonts from the screen.
 */
public class DeleteFontsCmd
		extends Y2ReqCmd<Object> {
	private String[] fontNames;

	/**
	 * As a varargs constructor, new DeleteFontsCmd() stores an empty array, and a passed array is
	 * kept as it is, not copied.
	 */
	public DeleteFontsCmd(String... fontNames) {
		this.fontNames = fontNames;
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c)
			throws Y2Exception {
		return y2c.replySimple(y2c.post(new DeleteFontsInput(fontNames)));
	}

}
