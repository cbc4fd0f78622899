package milato.y2.play;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import milato.y2.Y2ResourceManager;
import milato.y2.common.AlignmentType;
import milato.y2.common.Y2Color;
import milato.y2.common.Y2Font;
import milato.y2.message.xml.panel.CountPanelType;
import milato.y2.message.xml.panel.PanelType;

/**
 * 表示一个计数区域.
 * <br>
 * 支持倒计时和正计时.
 * <br>
 * <br>
 */
public class CounterArea extends Area {
	
	/**
	 * 水平对齐.
	 * <br>
	 */
	private AlignmentType horizontalAlignment;
	
	/**
	 * 垂直对齐.
	 * <br>
	 */
	private AlignmentType verticalAlignment;
	
	/**
	 * 是否倒计时.
	 * <br>
	 * <code>true</code> 表示倒计时
	 * <br>
	 * <code>false</code> 表示正计时
	 */
	private final boolean countDown;
	
	/**
	 * 持续时间.
	 * <br>
	 */
	private int duration;
	
	/**
	 * 前景色.
	 * <br>
	 */
	private Color fgColor;
	
	/**
	 * 背景色.
	 * <br>
	 */
	private Color bgColor;
	
	/**
	 * 目标日期值.
	 * <br>
	 */
	private String targetDate;
	
	/**
	 * 目标时间值.
	 * <br>
	 */
	private String targetTime;
	
	/**
	 * 字体.
	 * <br>
	 */
	private Y2Font font;
	
	/**
	 * 显示模式.
	 * <br>
	 */
	private String displayPattern;
	
	/**
	 * 实际在区域上的坐标X
	 */
	private int contentX;
	
	/**
	 * 实际在区域上的坐标y
	 */
	private int contentY;

	/**
	 * 构造函数.
	 * <br>
	 * @param x 指定区域的X坐标
	 * @param y 指定区域的Y坐标
	 * @param width 指定区域的宽度
	 * @param height 指定区域的高度
	 * @param countDown <code>true</code>表示倒计时， <code>false</code>表示正计时.
	 */
	public CounterArea(int x,int y,int width,int height,boolean countDown) {
		this(x,y,width,height,countDown,100);
	}
	
	/**
	 * 构造函数.
	 * <br>
	 * @param x 指定区域的X坐标
	 * @param y 指定区域的Y坐标
	 * @param width 指定区域的宽度
	 * @param height 指定区域的高度
	 * @param countDown <code>true</code>表示倒计时， <code>false</code>表示正计时.
	 * @param transparency 指定区域的透明度
	 */
	public CounterArea(int x,int y,int width,int height,boolean countDown,int transparency) {
		super(x,y,width,height,transparency);
		this.horizontalAlignment = AlignmentType.NEAR;
		this.verticalAlignment = AlignmentType.NEAR;
		this.countDown = countDown;
		this.duration = 5;
		this.fgColor = Color.white;
		this.bgColor = Color.black;
		
		this.targetDate = "";
		this.targetTime = "12:00:00";
		this.font = new Y2Font();
		// This default pattern is also the text the preview shows.
		this.displayPattern = "dd天hh时mm分ss秒";
	}
	
	/**
	 * 表示水平对齐, 并返回该对象.
	 * <br>
	 * @param horizontalAlignment  水平对齐
	 * @return  该对象
	 */
	public CounterArea horizontalAlignment(AlignmentType horizontalAlignment) {
		setHorizontalAlignment(horizontalAlignment);
		return this;
	}
	
	/**
	 * 水平对齐.
	 * <br>
	 * @return  水平对齐
	 */
	public AlignmentType getHorizontalAlignment() {
		return this.horizontalAlignment;
	}
	
	/**
	 * 设置水平对齐.
	 * <br>
	 * @param  horizontalAlignment 设置水平对齐
	 */
	public void setHorizontalAlignment(AlignmentType horizontalAlignment) {
		this.horizontalAlignment = horizontalAlignment;
	}
	
	/**
	 * 表示垂直对齐, 并返回该对象.
	 * <br>
	 * @param verticalAlignment  垂直对齐
	 * @return  该对象
	 */
	public CounterArea verticalAlignment(AlignmentType verticalAlignment) {
		setVerticalAlignment(verticalAlignment);
		return this;
	}
	
	/**
	 * 垂直对齐.
	 * <br>
	 * @return  垂直对齐
	 */
	public AlignmentType getVerticalAlignment() {
		return this.verticalAlignment;
	}
	
	/**
	 * 设置垂直对齐.
	 * <br>
	 * @param  verticalAlignment 设置垂直对齐
	 */
	public void setVerticalAlignment(AlignmentType verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
	}
	
	/**
	 * 表示持续时间, 并返回该对象.
	 * <br>
	 * @param duration  持续时间
	 * @return  该对象
	 */
	public CounterArea duration(int duration) {
		setDuration(duration);
		return this;
	}
	
	/**
	 * 持续时间.
	 * <br>
	 * @return  持续时间
	 */
	public int getDuration() {
		return this.duration;
	}
	
	/**
	 * 设置持续时间.
	 * <br>
	 * @param duration 持续时间
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}
	
	/**
	 * 表示前景色, 并返回该对象.
	 * <br>
	 * @param fgColor  前景色
	 * @return  该对象
	 */
	public CounterArea fgColor(Color fgColor) {
		setFgColor(fgColor);
		return this;
	}
	
	/**
	 * 前景色.
	 * <br>
	 * @return  前景色
	 */
	public Color getFgColor() {
		return this.fgColor;
	}
	
	/**
	 * 设置前景色.
	 * <br>
	 * @param fgColor 前景色
	 */
	public void setFgColor(Color fgColor) {
		this.fgColor = fgColor;
	}
	
	/**
	 * 表示背景色, 并返回该对象.
	 * <br>
	 * @param bgColor  背景色
	 * @return  该对象
	 */
	public CounterArea bgColor(Color bgColor) {
		setBgColor(bgColor);
		return this;
	}
	
	/**
	 * 背景色.
	 * <br>
	 * @return  背景色
	 */
	public Color getBgColor() {
		return this.bgColor;
	}
	
	/**
	 * 设置背景色.
	 * <br>
	 * @param bgColor 背景色
	 */
	public void setBgColor(Color bgColor) {
		this.bgColor = bgColor;
	}
	
	/**
	 * 字体.
	 * <br>
	 * @return  字体
	 */
	public Y2Font getFont() {
		return this.font;
	}
	
	/**
	 * 设置字体.
	 * <br>
	 * @param font 字体
	 */
	public void setFont(Y2Font font) {
		this.font = font;
	}
	
	/**
	 * 设置目标时间，并返回该对象.
	 * <br>
	 * @param h24 24小时制的小时数
	 * @param min 分钟数
	 * @param sec 秒数
	 * @return 返回该对象
	 */
	public CounterArea targetTime(int h24,int min,int sec) {
		// Setting only a time clears any earlier date. Each part is zero-padded to two digits, so
		// (9, 5, 0) gives "09:05:00". Values are not range-checked.
		this.targetDate = "";
		this.targetTime = String.format("%02d:%02d:%02d",h24,min,sec);
		return this;
	}
	
	/**
	 * 设置目标日期和时间，并返回该对象.
	 * <br>
	 * @param y 年
	 * @param m   月
	 * @param d   日
	 * @param h24 24小时制的小时数
	 * @param min 分钟数
	 * @param sec 秒数
	 * @return 返回该对象
	 */
	public CounterArea targetDateTime(int y,int m,int d,int h24,int min,int sec) {
		// The date is written as zero-padded year-month-day, with a four-digit year. No part is
		// validated.
		this.targetDate = String.format("%04d-%02d-%02d",y,m,d);
		this.targetTime = String.format("%02d:%02d:%02d",h24,min,sec);
		return this;
	}
	
	/**
	 * 表示显示模式, 并返回该对象.
	 * <br>
	 * @param displayPattern  显示模式
	 * @return  该对象
	 */
	public CounterArea displayPattern(String displayPattern) {
		setDisplayPattern(displayPattern);
		return this;
	}
	
	/**
	 * 显示模式.
	 * <br>
	 * @return  显示模式
	 */
	public String getDisplayPattern() {
		return this.displayPattern;
	}
	
	/**
	 * 设置显示模式.
	 * <br>
	 * @param  displayPattern 显示模式
	 */
	public void setDisplayPattern(String displayPattern) {
		this.displayPattern = displayPattern;
	}

	@Override
	public void draw(Graphics2D g2d, int x, int y) {
		// The position is recomputed on every draw, preview and generate because font, pattern,
		// alignment and size can change after construction.
		arrange();
		
		g2d.setColor(getFgColor());
		g2d.setFont(getFont().jdkFont());
		// The preview draws the display pattern itself, not a counted value. contentY is a
		// baseline, which is what drawString expects.
		g2d.drawString(displayPattern, x + contentX, y + contentY);
	}
	
	@Override
	public BufferedImage preview() {
		arrange();
		return super.preview();
	}

	@Override
	public PanelType generate(Y2ResourceManager mgr) throws Exception {
		arrange();
		
		CountPanelType panel = new CountPanelType();
		apply(panel);
		
		panel.setDuration(this.duration);
		panel.setBgColor(Y2Color.toString(this.bgColor));
		// "end" is sent for a countdown and "start" otherwise.
		panel.setTargetType(this.countDown ? "end" : "start");
		// targetDate is empty when only a time was set, either by targetTime or by the constructor
		// default.
		panel.setTargetDate(this.targetDate);
		panel.setTargetTime(this.targetTime);
		panel.setFontColor(Y2Color.toString(this.fgColor));
		panel.setFontName(this.font.getName());
		panel.setFontSize(this.font.getSize());
		panel.setFontAttributes(this.font.getStyle().result());
		panel.setFontSizeType(this.font.getSizeType().value);
		
		// The device gets the same offsets the preview uses, so the two line up.
		panel.setContentX(this.contentX);
		panel.setContentY(this.contentY);

		panel.setContent(this.displayPattern);
		panel.setConvert("yes");
		
		return panel;
	}
	
	
	private void arrange() {
		// The scratch image only supplies a Graphics2D for FontMetrics; its size does not affect
		// the measurements.
		BufferedImage contentImage = new BufferedImage(300, 64, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = contentImage.createGraphics();
		g2d.setColor(getFgColor());
		g2d.setFont(getFont().jdkFont());
		FontMetrics fm = g2d.getFontMetrics();
		
		// Both coordinates are reset on each call, so repeated calls never pile up shifts. With
		// font height 20 and descent 4, the top-aligned baseline is 16.
		contentX = 0;
		// 字符串的显示坐标Y实际是字符串的基线位置，字符串的高度=字符串在基线上的高度 + 基线下高度
		contentY = fm.getHeight() - fm.getDescent();
		
		int contentWidth = fm.stringWidth(displayPattern);
		if (horizontalAlignment == AlignmentType.CENTER) {
			// CENTER splits the leftover width using integer division, and FAR puts the text flush
			// right. Text wider than the area gives a negative x in both cases. NEAR keeps 0.
			contentX = (getWidth() - contentWidth) / 2;
		} else if (horizontalAlignment == AlignmentType.FAR) {
			contentX = (getWidth() - contentWidth);
		}
		
		// Vertical alignment moves the baseline down by the leftover height. For example, area
		// height 64 with font height 20 adds 22 for CENTER and 44 for FAR.
		int h = g2d.getFontMetrics().getHeight();
		if (verticalAlignment == AlignmentType.CENTER) {
			contentY += (getHeight() - h) / 2;
		} else if (verticalAlignment == AlignmentType.FAR) {
			contentY += (getHeight() - h);
		}
		g2d.dispose();
	}

}
