/*
 * Carries a path; wrapped in a Y2Request, its function name is addcertificate.
 */
package milato.y2.message.cert;

public class AddCertificateInput {
	private final String path;

	public AddCertificateInput(String path) {
		this.path = path;
	}
}
