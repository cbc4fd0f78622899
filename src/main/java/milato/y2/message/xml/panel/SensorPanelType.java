/*
 * JAXB model of a sensor panel: which module and reading to show, how often to refresh it, how to
 * scale and correct the value, a threshold with its own font colour, and the font and placement of
 * the content. Setters fill the fields, and each is written under its own name; ints left unset
 * become 0, while Strings and BigDecimals left unset are omitted.
 */
package milato.y2.message.xml.panel;

import java.math.BigDecimal;

/**
 * A panel that shows one sensor reading in its content template.
 */
public class SensorPanelType extends PanelType {
	private int zOrder;
	/**
	 * sensorAddress and sequence pick the reading, matching the address and sequence pair that
	 * GetSensorStateInput carries.
	 */
	private String sensorAddress;
	private int sequence;
	private String bgColor;
	private int duration;
	private int updateTime;
	private String content;
	private int contentX;
	private int contentY;
	private int decimal;
	private int unitType;
	/**
	 * BigDecimal values are written with the scale they carry, so new BigDecimal("1.50") appears
	 * as 1.50 rather than as a rounded double.
	 */
	private BigDecimal unitCofficient;
	private BigDecimal correction;
	private int threshMode;
	private BigDecimal threshValue;
	private String threshFontColor;
	/**
	 * These are the same five font fields that the text, time and calendar units carry.
	 */
	private String fontName;
	private int fontSize;
	private String fontSizeType;
	private String fontAttributes;
	private String fontColor;

	public void setZOrder(int zOrder) {
		this.zOrder = zOrder;
	}

	public void setSensorAddress(String sensorAddress) {
		this.sensorAddress = sensorAddress;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setUpdateTime(int updateTime) {
		this.updateTime = updateTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentX(int contentX) {
		this.contentX = contentX;
	}

	public void setContentY(int contentY) {
		this.contentY = contentY;
	}

	public void setDecimal(int decimal) {
		this.decimal = decimal;
	}

	public void setUnitType(int unitType) {
		this.unitType = unitType;
	}

	public void setUnitCofficient(BigDecimal unitCofficient) {
		this.unitCofficient = unitCofficient;
	}

	public void setCorrection(BigDecimal correction) {
		this.correction = correction;
	}

	public void setThreshMode(int threshMode) {
		this.threshMode = threshMode;
	}

	public void setThreshValue(BigDecimal threshValue) {
		this.threshValue = threshValue;
	}

	public void setThreshFontColor(String threshFontColor) {
		this.threshFontColor = threshFontColor;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public void setFontSizeType(String fontSizeType) {
		this.fontSizeType = fontSizeType;
	}

	public void setFontAttributes(String fontAttributes) {
		this.fontAttributes = fontAttributes;
	}

	public void setFontColor(String fontColor) {
		this.fontColor = fontColor;
	}
}
