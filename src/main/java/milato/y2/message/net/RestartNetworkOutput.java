package milato.y2.message.net;

/**
 * The address the screen's network came up with after the restart.
 */
public class RestartNetworkOutput {
	/**
	 * Null until set. The address is held as text and not parsed.
	 */
	private String ipAddress;

	public String getIpAddress() {
		return ipAddress;
	}
}
