/*
 * Carries a user name and password; its Y2Request function name is login.
 */
package milato.y2.message.common;

public class LoginInput {

	private final String userName;

	private final String password;

	public LoginInput(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}
}
