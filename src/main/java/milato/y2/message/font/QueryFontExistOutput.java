package milato.y2.message.font;

import java.util.List;

/**
 * For each font name asked, whether the screen has it.
 */
public class QueryFontExistOutput {
	/**
	 * Null until filled. The getter returns this list itself, not a copy.
	 */
	private List<FontType> items;

	public List<FontType> getItems() {
		return items;
	}

	public static class FontType {
		private String name;
		private boolean exists;

		public String getName() {
			return name;
		}

		/**
		 * Named exists(), not isExists(), so JavaBeans introspection does not see it as a
		 * property.
		 */
		public boolean exists() {
			return exists;
		}
	}
}
