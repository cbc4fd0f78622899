/*
 * Holds the font names to check; keeps the caller's array, not a copy.
 */
package milato.y2.message.font;

public class CheckFontsInput {
	private String[] fontNames;

	public CheckFontsInput(String[] fontNames) {
		this.fontNames = fontNames;
	}
}
