/*
 * Sends a request that sets the screen language: accept takes the locale text held by the chosen
 * enum constant, posts it through the controller and reads a simple reply.
 */
package milato.y2.cmd.controller;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.controller.SetScreenLanguageInput;

public class ChangeScreenLanguageCmd
		extends Y2ReqCmd<Object> {
	public enum LanguageType {
		ZHCN("zh_CN"), ZHTW("zh_TW"), EN("en_US"),
		RU("ru_RU"),VI("vi_VN");
		
		/**
		 * Locale code sent to the controller, for example EN sends en_US.
		 */
		public final String value;

		private LanguageType(String value) {
			this.value = value;
		}
	}
	private LanguageType language;
	
	public ChangeScreenLanguageCmd() {
		this.language=LanguageType.ZHCN;
	}
	
	public ChangeScreenLanguageCmd(LanguageType language) {
		this.language=language;
	}
	
	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) 
			throws Y2Exception {
		// A null language falls back to ZHCN, so zh_CN is sent.
		SetScreenLanguageInput input=
			new SetScreenLanguageInput(
		        this.language==null ? 
				  LanguageType.ZHCN.value
				  :this.language.value);
		return y2c.replySimple(y2c.post(input));
	}

}
