/*
 * Holds the font names to delete; keeps the caller's array, not a copy.
 */
package milato.y2.message.font;

public class DeleteFontsInput {
	private String[] fontNames;

	public DeleteFontsInput(String[] fontNames) {
		this.fontNames = fontNames;
	}
}
