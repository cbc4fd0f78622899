/*
 * Carries a temporary name; its Y2Request function name is findtempfile.
 */
package milato.y2.message.file;

public class FindTempFileInput {
	private final String name;

	public FindTempFileInput(String name) {
		this.name = name;
	}
}
