/*
 * Represents one calendar element: its mode goes into the emitted unit, and its sample text is
 * used only for measuring and for preview drawing. The owning ChiCalendarArea calls arrange with
 * shared running totals, then shifts the page through the content setters. generate copies the
 * final position, font and colour into a reused CalendarUnitType.
 */
package milato.y2.play;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import milato.y2.Y2ResourceManager;
import milato.y2.common.Y2Color;
import milato.y2.common.Y2Font;
import milato.y2.message.xml.unit.CalendarUnitType;

public class ChiCalendarAreaPage {

	private final String mode;
	private final String sampleText;

	private CalendarUnitType unit;

	private Color fgColor;

	private Y2Font font;

	private int contentX;
	private int contentY;
	private int contentWidth;
	private int contentHeight;

	/**
	 * The y at which the sample text is drawn: the text descent above contentY, moved along with
	 * contentY by setContentY.
	 */
	private int baseline;

	ChiCalendarAreaPage(String mode, String sampleText) {
		this.mode = mode;
		this.sampleText = sampleText;
		this.unit = new CalendarUnitType();

		this.fgColor = Color.red;
		this.font = new Y2Font();
	}

	public ChiCalendarAreaPage fgColor(Color fgColor) {
		this.setFgColor(fgColor);
		return this;
	}

	public Color getFgColor() {
		return fgColor;
	}

	public void setFgColor(Color fgColor) {
		this.fgColor = fgColor;
	}

	public Y2Font getFont() {
		return font;
	}

	public void setFont(Y2Font font) {
		this.font = font;
	}

	int getContentX() {
		return contentX;
	}

	void setContentX(int contentX) {
		this.contentX = contentX;
	}

	int getContentY() {
		return contentY;
	}

	void setContentY(int contentY) {
		// The baseline moves by the same delta as contentY. This must follow arrange, which resets
		// the baseline.
		this.baseline += (contentY - this.contentY);
		this.contentY = contentY;
	}

	int getContentWidth() {
		return this.contentWidth;
	}

	int getContentHeight() {
		return this.contentHeight;
	}

	public CalendarUnitType generate(ChiCalendarArea area, Y2ResourceManager mgr) {
		this.unit.setMode(this.mode);
		this.unit.setContentX(this.contentX);
		this.unit.setContentY(this.contentY);
		this.unit.setFontName(this.font.getName());
		this.unit.setFontSize(this.font.getSize());
		this.unit.setFontSizeType(this.font.getSizeType().value);
		this.unit.setFontAttributes(this.font.getStyle().result());
		this.unit.setFontColor(Y2Color.toString(this.fgColor));

		return this.unit;
	}

	void draw(Graphics2D g2d, int drawX, int drawY) {
		// 设置字体颜色
		g2d.setColor(this.getFgColor());
		g2d.setFont(this.getFont().jdkFont());
		int x = drawX + this.contentX;
		int y = drawY + this.baseline;
		g2d.drawString(this.sampleText, x, y);
	}

	void arrange(Rectangle rect, boolean singleLine) {
		// The scratch image only supplies font metrics; its size does not limit what is measured.
		BufferedImage contentImage = new BufferedImage(300, 64, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = contentImage.createGraphics();
		g2d.setColor(this.getFgColor());
		g2d.setFont(this.getFont().jdkFont());
		FontMetrics fm = g2d.getFontMetrics();

		this.contentWidth = fm.stringWidth(this.sampleText);
		this.contentHeight = g2d.getFontMetrics().getHeight();
		this.contentX = singleLine ? rect.width : 0;
		// contentY is the bottom of the text line. In a stack with rect.height 20, line height 18
		// and descent 4, this gives contentY 38, baseline 34 and a new rect.height of 38. In a
		// row, contentX takes the running width, so after a first page 50 wide the next starts at
		// 50.
		this.contentY = singleLine ? this.contentHeight : rect.height + this.contentHeight;
		this.baseline = contentY - fm.getDescent();

		rect.width = singleLine ? (rect.width + this.contentWidth) : Math.max(rect.width, this.contentWidth);
		rect.height = singleLine ? Math.max(rect.height, this.contentHeight) : (rect.height + this.contentHeight);
		g2d.dispose();
	}
}
