package milato.y2.cmd.cert;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.cert.AddCertificateInput;

/**
 * Installs the public key in the .pem file at the given path of the screen.
 */
public class AddCertificateCmd extends Y2ReqCmd<Object> {
	private final String pemPath;

	public AddCertificateCmd(String pemPath) {
		this.pemPath = pemPath;
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
		// Only the path is passed; it names a file on the screen, not a local one.
		return y2c.replySimple(y2c.post(new AddCertificateInput(pemPath)));
	}
}
