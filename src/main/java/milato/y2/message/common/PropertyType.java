/*
 * Holds screen settings as strings, each filled through a camel-case setter; fields that are never
 * set stay null.
 */
package milato.y2.message.common;

/**
 * Screen settings by their lower-case keys. A set field is written by setproperty; for readproperties an empty value
 * names a key to read.
 */
public class PropertyType {

	/**
	 * The keys are the lower-case field names, while the setters use camel case:
	 * setScreenWidth("64") fills screenwidth.
	 */
	private String controllername;

	private String screenwidth;

	private String screenheight;

	private String controllertype;

	private String screenonoffstatus;

	private String programlockedstatus;

	private String screenlockedstatus;

	/**
	 * Every value is a string, numbers included, so a brightness of 80 is set as "80".
	 */
	private String brightness;

	private String brightnessmode;

	public void setControllerName(String controllerName) {
		this.controllername = controllerName;
	}

	public void setScreenWidth(String screenWidth) {
		this.screenwidth = screenWidth;
	}

	public void setScreenHeight(String screenHeight) {
		this.screenheight = screenHeight;
	}

	public void setControllerType(String controllerType) {
		this.controllertype = controllerType;
	}

	public void setScreenOnOffStatus(String screenOnOffStatus) {
		this.screenonoffstatus = screenOnOffStatus;
	}

	public void setProgramLockedStatus(String programLockedStatus) {
		this.programlockedstatus = programLockedStatus;
	}

	public void setScreenLockedStatus(String screenLockedStatus) {
		this.screenlockedstatus = screenLockedStatus;
	}

	public void setBrightness(String brightness) {
		this.brightness = brightness;
	}

	public void setBrightnessMode(String brightnessMode) {
		this.brightnessmode = brightnessMode;
	}
}
