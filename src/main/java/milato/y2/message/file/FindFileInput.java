/*
 * Carries a list of paths; its Y2Request function name is findfile.
 */
package milato.y2.message.file;

import java.util.List;

public class FindFileInput {
	private final List<String> paths;

	public FindFileInput(List<String> paths) {
		this.paths = paths;
	}
}
