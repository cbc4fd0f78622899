/*
 * Width and height for a screen capture, fixed at construction.
 */
package milato.y2.message.ot;

public class CaptureScreenInput {
	private int width;
	private int height;

	public CaptureScreenInput(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
