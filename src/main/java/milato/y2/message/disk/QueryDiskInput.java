/*
 * Names the storage to query; its Y2Request function name is querydisk.
 */
package milato.y2.message.disk;

public class QueryDiskInput {
	private String storage;

	public QueryDiskInput(String storage) {
		this.storage = storage;
	}
}
