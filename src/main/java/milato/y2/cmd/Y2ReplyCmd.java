package milato.y2.cmd;

/**
 * The screen's answer to one command: an error code of 0 means the command was done.
 */
public class Y2ReplyCmd<T> {

	private final int errorCode;

	private final String errorMessage;

	private final T value;

	public Y2ReplyCmd(int errorCode, String errorMessage, T value) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.value = value;
	}

	/**
	 * Any non-zero code, negative ones too, counts as a refusal.
	 */
	public boolean isOk() {
		return errorCode == 0;
	}

	/**
	 * This can be null even when the reply is ok, if the answer had no output.
	 */
	public T getValue() {
		return value;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
