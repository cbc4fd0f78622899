/*
 * Carries a language string; its Y2Request function name is setscreenlanguage.
 */
package milato.y2.message.controller;

public class SetScreenLanguageInput {
	private String language;

	public SetScreenLanguageInput(String language) {
		this.language = language;
	}
}
