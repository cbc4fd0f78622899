package milato.y2.message.disk;

import java.util.List;

/**
 * The names of the screen's storages.
 */
public class QueryDiskListOutput {
	/**
	 * Null, not empty, when the reply has no items key.
	 */
	private List<String> items;

	public List<String> getItems() {
		return items;
	}
}
