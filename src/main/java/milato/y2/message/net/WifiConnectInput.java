/*
 * The SSID and psk to connect with; unset fields stay null.
 */
package milato.y2.message.net;

public class WifiConnectInput {
	private String ssid;

	private String psk;

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public void setPsk(String psk) {
		this.psk = psk;
	}
}
