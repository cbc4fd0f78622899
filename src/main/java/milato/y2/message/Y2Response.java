package milato.y2.message;

/**
 * The screen's answer to a request; an errorCode of 0 means the function was done.
 */
public class Y2Response<T> {

	private String targetPid;

	private String targetBarcode;

	private Function<T> function;

	/**
	 * Filled by Gson; a reply without errorCode leaves 0, the value meaning done.
	 */
	private int errorCode;

	private String errorMessage;

	public String getTargetPid() {
		return targetPid;
	}

	public String getTargetBarcode() {
		return targetBarcode;
	}

	public Function<T> getFunction() {
		return function;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public static class Function<T> {

		private String name;

		/**
		 * T is known only through the TypeToken the command passes.
		 */
		private T output;

		public String getName() {
			return name;
		}

		public T getOutput() {
			return output;
		}
	}
}
