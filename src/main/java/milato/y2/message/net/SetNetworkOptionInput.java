package milato.y2.message.net;

/**
 * The screen's wired network setting, applied by the next restartNetwork: DHCP, or a fixed address with its
 * mask and gateway.
 */
public class SetNetworkOptionInput {
	/**
	 * This is false by default, so a fresh object asks for a fixed address. Set all three strings
	 * below in that case.
	 */
	private boolean dhcp;

	private String ipAddress;

	private String mask;

	private String gateway;

	public void setDhcp(boolean dhcp) {
		this.dhcp = dhcp;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public void setMask(String mask) {
		this.mask = mask;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}
}
