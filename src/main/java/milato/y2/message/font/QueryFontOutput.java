/*
 * Read-only result of a font query: a list of fonts, each listing its family names with their
 * languages.
 */
package milato.y2.message.font;

import java.util.List;

/**
 * The screen's fonts, each with its family names by language.
 */
public class QueryFontOutput {
	private List<FontType> systemFonts;

	public List<FontType> getSystemFonts() {
		return systemFonts;
	}

	public static class FontType {
		private List<FontNameType> fontNames;

		public List<FontNameType> getFontNames() {
			return fontNames;
		}
	}

	/**
	 * One family name and the language it is given in; a font can hold several of these.
	 */
	public static class FontNameType {
		private String family;
		private String familyLang;

		public String getFamily() {
			return family;
		}

		public String getFamilyLang() {
			return familyLang;
		}
	}
}
