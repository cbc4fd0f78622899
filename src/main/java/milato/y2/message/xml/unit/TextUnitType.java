/*
 * JAXB model of one text page, the only concrete AbstractTextUnitType. The public constructor
 * fixes order and content, and the private no-argument one lets JAXB create instances. The
 * remaining fields are set one by one, and content alone can be read back.
 */
package milato.y2.message.xml.unit;

/**
 * One page of a text panel: its order (from 1), content, colours, font, speed and alignment.
 */
public class TextUnitType extends AbstractTextUnitType {
	private int order;
	private String content;
	private String bgColor;
	private String fontColor;
	private String fontName;
	private int fontSize;
	private String fontAttributes;
	private String fontSizeType;
	/**
	 * stuntSpeed is set per page, while the stunt type is set once on the TextPanelType for all
	 * its pages.
	 */
	private int stuntSpeed;
	private int stayTime;
	private String fontAlignment;

	/**
	 * Order and content are required here; the other fields stay unset until their setters run,
	 * and unset ints are written as 0.
	 */
	public TextUnitType(int order, String content) {
		this.order = order;
		this.content = content;
	}

	/** For JAXB. */
	private TextUnitType() {
	}

	public String getContent() {
		return content;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public void setFontColor(String fontColor) {
		this.fontColor = fontColor;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public void setFontAttributes(String fontAttributes) {
		this.fontAttributes = fontAttributes;
	}

	public void setFontSizeType(String fontSizeType) {
		this.fontSizeType = fontSizeType;
	}

	public void setStuntSpeed(int stuntSpeed) {
		this.stuntSpeed = stuntSpeed;
	}

	public void setStayTime(int stayTime) {
		this.stayTime = stayTime;
	}

	public void setFontAlignment(String fontAlignment) {
		this.fontAlignment = fontAlignment;
	}
}
