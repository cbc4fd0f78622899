/*
 * Has no fields; in a Y2Request its function name is deletecertificate.
 */
package milato.y2.message.cert;

public class DeleteCertificateInput {
}
