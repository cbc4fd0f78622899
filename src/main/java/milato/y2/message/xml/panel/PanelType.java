package milato.y2.message.xml.panel;

/**
 * The box shared by every panel of a program: position, size and transparency (0-100).
 */
public abstract class PanelType {
	private int x;
	private int y;
	private int width;
	private int height;
	/**
	 * The class comment gives 0-100, but the setter accepts any int unchecked.
	 */
	private int transparency;

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setTransparency(int transparency) {
		this.transparency = transparency;
	}
}
