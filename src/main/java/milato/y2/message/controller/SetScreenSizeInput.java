/*
 * Carries width, height and rotation; in a Y2Request its function name is setscreensize.
 */
package milato.y2.message.controller;

public class SetScreenSizeInput {
	private int width;
	private int height;
	private int rotation;

	public SetScreenSizeInput(int width, int height, int rotation) {
		this.width = width;
		this.height = height;
		this.rotation = rotation;
	}
}
