/*
 * Read-only capture result: a minimum wait time and a file path.
 */
package milato.y2.message.ot;

public class ScreenCaptureOutput {
	private int minWaitTime;
	private String filePath;

	public int getMinWaitTime() {
		return minWaitTime;
	}

	public String getFilePath() {
		return filePath;
	}
}
