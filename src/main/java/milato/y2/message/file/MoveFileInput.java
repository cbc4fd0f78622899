/*
 * Carries a file's name, a path and a ContentSecure result, all fixed at construction, with no
 * getters.
 */
package milato.y2.message.file;

import milato.y2.cmd.cert.ContentSecure;

public class MoveFileInput {
	private final String name;
	private final String path;
	private final ContentSecure.Result key;

	public MoveFileInput(String name, String path, ContentSecure.Result key) {
		this.name = name;
		this.path = path;
		this.key = key;
	}
}
