package milato.y2.message.file;

/**
 * Whether the screen holds an upload under the temporary name.
 */
public class FindTempFileOutput {
	/**
	 * Filled by Gson from the reply's key exists.
	 */
	private boolean exists;
}
