/*
 * Holds four values with getters and setters and no logic. Y2Controller.reloadProperties() fills
 * it from the screen's answer, and Y2ResourceManager reads the name for its log lines. The name
 * stays null and the numbers stay 0 until the first load.
 */
package milato.y2;

/**
 * The screen's name, size and controller type, as loaded by reloadProperties().
 */
public class Y2Properties {

	private String name;

	private int width;

	private int height;

	private int controllerType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getControllerType() {
		return controllerType;
	}

	public void setControllerType(int controllerType) {
		this.controllerType = controllerType;
	}
}
