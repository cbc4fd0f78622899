/*
 * Takes the enable flag at construction and an optional zone and server list through setters, then
 * sends all three in one SetNtpInput. Zone and servers stay null unless set, and setServers()
 * keeps the array it is given.
 */
package milato.y2.cmd.controller;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.controller.SetNtpInput;

/**
 * Turns time synchronisation by NTP on (with a time zone and servers) or off.
 */
public class SetupNTPServersCmd
		extends Y2ReqCmd<Object> {
	private boolean enable;
	private String zone;
	private String[] servers;

	public SetupNTPServersCmd(boolean enable) {
		this.enable = enable;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

	public void setServers(String... servers) {
		this.servers = servers;
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c)
			throws Y2Exception {
		return y2c.replySimple(y2c.post(new SetNtpInput(this.enable, this.zone, this.servers)));
	}
}
