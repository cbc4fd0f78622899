package milato.y2;

/**
 * Debug switches: a non-null UPLOAD_SAVE_PATH keeps a local copy of each upload; PLAYLIST and PROGRAM hold the last
 * encoded playlist and program.
 */
public class Y2EnvDebug {

	/**
	 * These are static and writable, so every controller in the process shares them.
	 */
	public static String UPLOAD_SAVE_PATH;

	public static String PLAYLIST;

	public static String PROGRAM;
}
