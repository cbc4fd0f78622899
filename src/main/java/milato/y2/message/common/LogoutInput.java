/*
 * Has no fields; wrapped in a Y2Request, it names logout.
 */
package milato.y2.message.common;

public class LogoutInput {
}
