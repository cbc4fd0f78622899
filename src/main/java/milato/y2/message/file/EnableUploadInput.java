/*
 * Carries an enable flag; its Y2Request function name is enableupload.
 */
package milato.y2.message.file;

public class EnableUploadInput {
	private final boolean enable;

	public EnableUploadInput(boolean enable) {
		this.enable = enable;
	}
}
