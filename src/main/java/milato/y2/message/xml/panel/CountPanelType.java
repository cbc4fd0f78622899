/*
 * JAXB model of a counter panel: its timing, a background, the target date and time, a font, and
 * content placed at a given position. Plain setters fill the fields; Strings left unset are left
 * out of the XML and ints left unset are written as 0.
 */
package milato.y2.message.xml.panel;

/**
 * A counter panel: counts down to, or up from, a target date and time.
 */
public class CountPanelType extends PanelType {
	private int duration;
	private String bgColor;
	private String targetType;
	private String targetDate;
	private String targetTime;
	/**
	 * These are the same five font fields that the text, time and calendar units carry.
	 */
	private String fontName;
	private int fontSize;
	private String fontSizeType;
	private String fontAttributes;
	private String fontColor;
	/**
	 * The content's position as x and y, written as 0 if never set.
	 */
	private int contentX;
	private int contentY;
	private String content;
	private String convert;

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public void setTargetDate(String targetDate) {
		this.targetDate = targetDate;
	}

	public void setTargetTime(String targetTime) {
		this.targetTime = targetTime;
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

	public void setContentX(int contentX) {
		this.contentX = contentX;
	}

	public void setContentY(int contentY) {
		this.contentY = contentY;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setConvert(String convert) {
		this.convert = convert;
	}
}
