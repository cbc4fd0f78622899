package milato.y2.play;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Date;

import milato.y2.Y2ResourceManager;
import milato.y2.common.Y2Color;
import milato.y2.common.Y2Font;
import milato.y2.message.xml.unit.DateTimeUnitType;

/**
 * 页面.
 * <br>
 * 表示一个时间页面，可以包含一个或多个时间信息.
 * <br>
 * 可以通过offset()方法来移动该页面的位置.
 * <br>
 * <br>
 */
public class DateTimeAreaPage {
	/**
	 * 模式集合.
	 * <br>
	 */
	private final DateTimePattern [] patterns;
	
	/**
	 * 单元.
	 * <br>
	 */
	private DateTimeUnitType unit;
	
	/**
	 * 前景色.
	 * <br>
	 */
	private Color fgColor;
	

	/**
	 * 字体.
	 * <br>
	 */
	private Y2Font font;
	
	/**
	 * 坐标X.
	 * <br>
	 */
	private int contentX;
	
	/**
	 * 坐标Y.
	 * 
	 * 内容的底部位置
	 * <br>
	 */
	private int contentY;
	
	/**
	 * 内容宽度.
	 * <br>
	 */
	private int contentWidth;
	
	/**
	 * 内容高度.
	 * <br>
	 */
	private int contentHeight;
	
	/**
	 * 基线.
	 * <br>
	 */
	private int baseline;
	
	/**
	 * 坐标偏移X.
	 * <br>
	 */
	private int offsetX;
	
	/**
	 * 坐标偏移Y.
	 * <br>
	 */
	private int offsetY;

	/**
	 * patterns must hold at least one element, because patterns[0] is read unconditionally. The
	 * unit content is the rfc2822 strings joined by single spaces, in the order given. The array
	 * is kept as passed, not copied.
	 */
	DateTimeAreaPage(DateTimePattern ... patterns) {
		this.patterns = patterns;
		this.unit = new DateTimeUnitType();
		this.unit.setContent(patterns[0].rfc2822);
		for(int i=1; i< patterns.length; i++) {
			this.unit.setContent(this.unit.getContent() + " " + patterns[i].rfc2822);
		}

		this.fgColor = Color.red;
		this.font = new Y2Font();
	}
	
	/**
	 * 表示前景色，并返回该对象
	 * <br>
	 * @param fgColor 前景色
	 * @return 该对象
	 */
	public DateTimeAreaPage fgColor(Color fgColor) {
		setFgColor(fgColor);
		return this;
	}
	
	/**
	 * 表示前景色
	 * <br>
	 * @return 前景色
	 */
	public Color getFgColor() {
		return this.fgColor;
	}
	
	/**
	 * 设置前景色
	 * <br>
	 * @param fgColor 前景色
	 */
	public void setFgColor(Color fgColor) {
		this.fgColor = fgColor;
	}
	
	/**
	 * 表示字体
	 * <br>
	 * @return 字体
	 */
	public Y2Font getFont() {
		return this.font;
	}
	
	/**
	 * 设置字体
	 * <br>
	 * @param font 字体
	 */
	public void setFont(Y2Font font) {
		this.font = font;
	}
	
	/**
	 * 内容位置X.
	 * <br>
	 * @return  内容位置X.
	 */
	int getContentX() {
		return this.contentX;
	}
	
	/**
	 * 设置 内容位置X.
	 * <br>
	 * @param  contentX 内容位置X.
	 */
	void setContentX(int contentX) {
		this.contentX = contentX;
	}
	
	/**
	 * 内容位置Y
	 * <br>
	 * @return  内容位置Y
	 */
	int getContentY() {
		return this.contentY;
	}
	
	/**
	 * 设置 内容位置Y
	 * <br>
	 * @param  contentY 内容位置Y
	 */
	void setContentY(int contentY) {
		// The baseline moves by the same amount as contentY, so it stays descent pixels above the
		// bottom. For example, contentY 20 and baseline 16, set to 50, give baseline 46.
		this.baseline = this.baseline + (contentY - this.contentY);

		this.contentY = contentY;
	}
	
	/**
	 * 内容宽度
	 * <br>
	 * @return  内容宽度
	 */
	int getContentWidth() {
		return this.contentWidth;
	}
	
	/**
	 * 内容高度
	 * <br>
	 * @return  内容高度
	 */
	int getContentHeight() {
		return this.contentHeight;
	}
	
	/**
	 * 从坐标X,Y点，移动文本的位置，并返回该对象
	 * <br>
	 * @param x 坐标X
	 * @param y 坐标Y
	 * @return 该对象
	 */
	public DateTimeAreaPage offset(int x,int y) {
		setOffsetX(x);
		setOffsetY(y);
		
		return this;
	}
	
	/**
	 * 表示：从水平方向移动文本位置
	 * <br>
	 * @return 从水平方向移动文本位置
	 */
	public int getOffsetX() {
		return this.offsetX;
	}
	
	/**
	 * 设置：从水平方向移动文本位置
	 * @param offsetX
	 */
	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}
	
	/**
	 * 表示：从垂直方向移动文本位置
	 * <br>
	 * @return 从垂直方向移动文本位置
	 */
	public int getOffsetY() {
		return this.offsetY;
	}
	
	/**
	 * 设置：从垂直方向移动文本位置
	 * <br>
	 * @param offsetY
	 */
	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	/**
	 * 生成XML元素类型本身DateTimeUnitType
	 * <br>
	 * @return 时间单元
	 */
	public DateTimeUnitType generate(DateTimeArea area,Y2ResourceManager mgr) {
		// The same unit object is returned on every call, with its position and font fields
		// overwritten. contentY is the bottom of the text, not its baseline.
		this.unit.setContentX(this.contentX);
		this.unit.setContentY(this.contentY);
		
		this.unit.setFontName(this.font.getName());
		this.unit.setFontSize(this.font.getSize());
		this.unit.setFontSizeType(this.font.getSizeType().value);
		this.unit.setFontAttributes(this.font.getStyle().result());

		this.unit.setFontColor(Y2Color.toString(this.fgColor));
		return this.unit;
	}

	void draw(Graphics2D g2d,int drawX,int drawY) {
		g2d.setColor(getFgColor());
		g2d.setFont(getFont().jdkFont());
		Date now = new Date();
		// The text is joined with spaces as in arrange, but it uses format, while the layout was
		// measured with test.
		String text = patterns[0].format(now);
		for(int i=1; i< patterns.length; i++) {
			text += " " + patterns[i].format(now);
		}
		
		// 绘制时坐标Y使用基线位置
		int x = drawX + contentX + offsetX;
		int y = drawY + baseline + offsetY;
		g2d.drawString(text, x, y);
	}

	void arrange(Rectangle rect,boolean singleLine) {
		// The scratch image only supplies a Graphics2D for FontMetrics.
		BufferedImage contentImage = new BufferedImage(300, 64, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = contentImage.createGraphics();
		g2d.setColor(getFgColor());
		g2d.setFont(getFont().jdkFont());
		FontMetrics fm = g2d.getFontMetrics();
		
		Date now = new Date();
		
		String text = patterns[0].test(now,singleLine);
		for(int i=1; i< patterns.length; i++) {
			text += " " + patterns[i].test(now,singleLine);
		}
		
		contentWidth = fm.stringWidth(text);
		
		contentHeight = g2d.getFontMetrics().getHeight();
	
		// On a single line, pages sit side by side, x is the width used so far, and the bottom is
		// the page height. When stacked, the bottom is the height so far plus this page's height.
		// With height 20 and descent 4, the second stacked page gets contentY 40 and baseline 36.
		contentX = singleLine ? rect.width : 0;
		contentY = singleLine ? contentHeight : rect.height + contentHeight; 
		
		// 字符串的显示坐标Y实际是字符串的基线位置，而不是字符串的底部位置
		baseline = contentY - fm.getDescent();
		
		// On a single line the widths add up and the tallest page wins. When stacked, the widest
		// line wins and the heights add up.
		rect.width = singleLine ? rect.width + contentWidth : Math.max(rect.width, contentWidth);
		rect.height = singleLine ? Math.max(rect.height, contentHeight) : rect.height + contentHeight;
		g2d.dispose();
	}
}
