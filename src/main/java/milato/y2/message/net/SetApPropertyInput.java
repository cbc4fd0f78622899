/*
 * Access point settings (SSID, password and AP address), each filled by its own setter; any field
 * not set stays null.
 */
package milato.y2.message.net;

public class SetApPropertyInput {
	private String ssid;

	private String password;

	private String apIpAddress;

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setApIpAddress(String apIpAddress) {
		this.apIpAddress = apIpAddress;
	}
}
