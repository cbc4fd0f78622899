/*
 * Holds one page of a marquee area: a TextUnitType created from the order and content, plus font,
 * colour, speed, stay time and alignment settings. The setters only store values. generate copies
 * them onto the same unit object each time it is called and returns it, and draw renders the
 * content string with Graphics2D.
 */
package milato.y2.play;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import milato.y2.Y2ResourceManager;
import milato.y2.common.AlignmentType;
import milato.y2.common.Y2Color;
import milato.y2.common.Y2Font;
import milato.y2.message.xml.unit.AbstractTextUnitType;
import milato.y2.message.xml.unit.TextUnitType;

public class MarqueeAreaPage {	
	private final MarqueeArea area;
	/**
	 * Created once in the constructor; every generate call mutates and returns this same instance.
	 */
	private final TextUnitType unit;

	private Y2Font font;
	private Color bgColor;
	private Color fgColor;
	private int animationSpeed;
	private int animationType;
	private int stayTime;
	private AlignmentType horizontalAlignment;

	/**
	 * Package-private; MarqueeArea.addContent creates pages and passes a 1-based order.
	 */
	MarqueeAreaPage(MarqueeArea area, int order, String content) {
		this.area = area;
		this.unit = new TextUnitType(order, content);
		
		this.font = new Y2Font();		

		this.bgColor = Color.black;
		this.fgColor = Color.red;
		this.animationSpeed = 8;
		this.horizontalAlignment = AlignmentType.NEAR;
	}

	/**
	 * 字符的背景色
	 *
	 * @param bgColor
	 * @return
	 */
	public MarqueeAreaPage bgColor(Color bgColor) {
		setBgColor(bgColor);
		return this;
	}

	public Color getBgColor() {
		return this.bgColor;
	}

	public void setBgColor(Color bgColor) {
		this.bgColor = bgColor;
	}

	/**
	 * 字符的前景色
	 *
	 * @param fgColor
	 * @return
	 */
	public MarqueeAreaPage fgColor(Color fgColor) {
		setFgColor(fgColor);
		return this;
	}

	public Color getFgColor() {
		return this.fgColor;
	}

	public void setFgColor(Color fgColor) {
		this.fgColor = fgColor;
	}

	/**
	 * 动画滚动速度，1-16
	 *
	 * @param animationSpeed
	 * @return
	 */
	public MarqueeAreaPage animationSpeed(int animationSpeed) {
		setAnimationSpeed(animationSpeed);
		return this;
	}
	
	public int getAnimationSpeed() {
		return this.animationSpeed;
	}

	public void setAnimationSpeed(int animationSpeed) {
		// Clamped to 1..16, for example -3 becomes 1.
		this.animationSpeed = Math.min(Math.max(animationSpeed, 1), 16);
	}

	public int getAnimationType() {
		return animationType;
	}

	public void setAnimationType(int animationType) {
		this.animationType = animationType;
	}

	public int getStayTime() {
		return stayTime;
	}

	public void setStayTime(int stayTime) {
		this.stayTime = stayTime;
	}

	/**
	 * 水平对齐方式：左,中,右
	 * 
	 * @param horizontalAlignment
	 * @return
	 */
	public MarqueeAreaPage horizontalAlignment(AlignmentType horizontalAlignment) {
		setHorizontalAlignment(horizontalAlignment);
		return this;
	}
	
	public AlignmentType getHorizontalAlignment() {
		return this.horizontalAlignment;
	}

	public void setHorizontalAlignment(AlignmentType horizontalAlignment) {
		this.horizontalAlignment = horizontalAlignment;
	}

	public MarqueeAreaPage font(Y2Font font) {
		setFont(font);
		return this;
	}
	
	public Y2Font getFont() {
		return this.font;
	}
	
	public void setFont(Y2Font font) {
		this.font = font;
	}	
	
	public AbstractTextUnitType generate(Y2ResourceManager mgr) {		
		unit.setBgColor(Y2Color.toString(this.bgColor));
		unit.setFontColor(Y2Color.toString(this.fgColor));
		unit.setFontName(this.font.getName());
		unit.setFontSize(this.font.getSize());
		// The font style is written as the result of its style object, and the size type as its
		// value field.
		unit.setFontAttributes(this.font.getStyle().result());
		unit.setFontSizeType(this.font.getSizeType().value);
		unit.setStuntSpeed(this.animationSpeed);
		unit.setStayTime(this.stayTime);
		// CENTER maps to "Center", FAR to "Right", and NEAR or any other constant to "Left"; a
		// null alignment makes the switch throw NullPointerException.
		switch (this.horizontalAlignment) {
		case CENTER:
			unit.setFontAlignment("Center");
			break;
		case FAR:
			unit.setFontAlignment("Right");
			break;
		case NEAR:
		default:
			unit.setFontAlignment("Left");
			break;
		}
		
		return unit;
	}
	
	void draw(Graphics2D g2d, int drawX, int drawY) {		
		g2d.setColor(getFgColor());
		// In Graphics2D the background colour affects clearRect, not drawString, so only the
		// foreground colour is visible in the text drawn here.
		g2d.setBackground(getBgColor());
		g2d.setFont(getFont().jdkFont());
		FontMetrics fm = g2d.getFontMetrics();
		// drawY is treated as the top edge; height minus descent minus leading equals the ascent,
		// so with height 16, descent 3 and leading 1 the baseline falls at drawY + 12.
		g2d.drawString(unit.getContent(), drawX, drawY + fm.getHeight() - fm.getDescent() - fm.getLeading());
	}    
}
