/*
 * Carries the enable flag, a zone and a server list; its Y2Request function name is setntp.
 */
package milato.y2.message.controller;

public class SetNtpInput {
	private boolean enable;
	private String zone;
	private String[] servers;

	public SetNtpInput(boolean enable, String zone, String[] servers) {
		this.enable = enable;
		this.zone = zone;
		this.servers = servers;
	}
}
