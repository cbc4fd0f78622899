package milato.y2.message.font;

/**
 * The seconds the screen needs to install the font.
 */
public class InstallFontOutput {
	/**
	 * Stays 0 when never set, since that is the Java default for an int field.
	 */
	private int maxWaitTime;

	public int getMaxWaitTime() {
		return maxWaitTime;
	}
}
