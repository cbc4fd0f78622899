/*
 * Holds one FileInfo per reply item, and each FileInfo says only whether its file exists.
 */
package milato.y2.message.file;

import java.util.List;

public class FindFileOutput {
	private List<FileInfo> items;

	public List<FileInfo> getItems() {
		return items;
	}

	public static class FileInfo {
		private boolean exists;

		public boolean exists() {
			return exists;
		}
	}
}
