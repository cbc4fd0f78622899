/*
 * Holds the path of one font to install, fixed at construction, with no getter.
 */
package milato.y2.message.font;

public class InstallFontInput {
	private String path;

	public InstallFontInput(String path) {
		this.path = path;
	}
}
