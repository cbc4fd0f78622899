/*
 * Carries a path; its Y2Request function name is deletefile.
 */
package milato.y2.message.file;

public class DeleteFileInput {
	private final String path;

	public DeleteFileInput(String path) {
		this.path = path;
	}
}
