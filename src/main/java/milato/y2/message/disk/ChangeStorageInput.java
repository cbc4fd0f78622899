/*
 * Carries a storage name; its Y2Request function name is changestorage.
 */
package milato.y2.message.disk;

public class ChangeStorageInput {
	private String storage;

	public ChangeStorageInput(String storage) {
		this.storage = storage;
	}
}
