package milato.y2.message.net;

/**
 * The SSID of the Wi-Fi network the screen is on (null when none).
 */
public class WifiConnectOutput {
	/**
	 * Null when the screen ends up on no network.
	 */
	private String ssid;

	public String getSsid() {
		return ssid;
	}
}
