package milato.y2;

/**
 * A command that could not reach the screen, or whose answer could not be read.
 */
public class Y2Exception extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The message is prefixed with the URL and ": ". A null URL reads "null: ".
	 */
	public Y2Exception(String url, String message) {
		super(url + ": " + message);
	}

	public Y2Exception(String url, String message, Throwable cause) {
		super(url + ": " + message, cause);
	}

	/**
	 * This form adds no URL prefix.
	 */
	public Y2Exception(String message, Throwable cause) {
		super(message, cause);
	}
}
