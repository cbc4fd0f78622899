/*
 * Carries one enable flag; its Y2Request function name is fileverifyswitch.
 */
package milato.y2.message.cert;

public class FileVerifySwitchInput {
	private final boolean enable;

	public FileVerifySwitchInput(boolean enable) {
		this.enable = enable;
	}
}
