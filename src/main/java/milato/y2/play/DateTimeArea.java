package milato.y2.play;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import milato.y2.Y2ResourceManager;
import milato.y2.common.AlignmentType;
import milato.y2.common.Y2Color;
import milato.y2.message.xml.panel.PanelType;
import milato.y2.message.xml.panel.TimePanelType;

/**
 * 日期时间区域.
 * <br>
 * 可以包含多个时间单元.
 * <br>
 * 时间单元将会按照添加的顺序排列.
 * <br>
 * <br>
 */
public class DateTimeArea extends Area{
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
	 * 页面集合.
	 * <br>
	 */
	private List<DateTimeAreaPage> pages;
	
	/**
	 * 自动调整大小.
	 * <br>
	 */
	private boolean autoSize;
	
	/**
	 * 单行显示.
	 * <br>
	 */
	private boolean singleLine;
	
	/**
	 * 背景色.
	 * <br>
	 */
	private Color bgColor;

	/**
	 * 构造函数.
	 * <br>
	 * @param x 指定区域的X坐标
	 * @param y 指定区域的Y坐标
	 */
	public DateTimeArea(int x,int y) {
		// Without a size the area starts at 0x0 with autoSize on, so arrange resizes it to its
		// content on every draw, preview or generate.
		this(x,y,0,0,100);
		this.autoSize = true;
		this.bgColor  = Color.black;
		this.singleLine = true;
	}
	
	/**
	 * 构造函数.
	 * <br>
	 * @param x 指定区域的X坐标
	 * @param y 指定区域的Y坐标
	 * @param width 指定区域的宽度
	 * @param height 指定区域的高度
	 */
	public DateTimeArea(int x,int y,int width,int height) {
		this(x,y,width,height,100);
	}
	
	/**
	 * 构造函数.
	 * <br>
	 * @param x 指定区域的X坐标
	 * @param y 指定区域的Y坐标
	 * @param width 指定区域的宽度
	 * @param height 指定区域的高度
	 * @param transparency 指定区域的透明度
	 */
	public DateTimeArea(int x,int y,int width,int height,int transparency) {
		super(x,y,width,height,transparency);
		this.pages = new ArrayList<>();
		this.horizontalAlignment = AlignmentType.NEAR;
		this.verticalAlignment = AlignmentType.NEAR;
		this.autoSize = false;
		this.bgColor = Color.black;
		this.singleLine = true;
	}
	
	public boolean isSingleLine() {
		return singleLine;
	}

	public void setSingleLine(boolean singleLine) {
		this.singleLine = singleLine;
	}

	/**
	 * 表示水平对齐, 并返回该对象.
	 * <br>
	 * @param horizontalAlignment  水平对齐
	 * @return  该对象
	 */
	public DateTimeArea horizontalAlignment(AlignmentType horizontalAlignment) {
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
	public DateTimeArea verticalAlignment(AlignmentType verticalAlignment) {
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
	 * 表示：背景颜色，并返回该对象
	 * <br>
	 * @param bgColor 背景颜色
	 * @return 该对象
	 */
	public DateTimeArea bgColor(Color bgColor) {
		setBgColor(bgColor);
		return this;
	}
	
	/**
	 * 表示：背景颜色
	 * <br>
	 * @return 背景颜色
	 */
	public Color getBgColor() {
		return this.bgColor;
	}
	
	/**
	 * 设置：背景颜色
	 * <br>
	 * @param bgColor 背景颜色
	 */
	public void setBgColor(Color bgColor) {
		this.bgColor = bgColor;
	}
	
	/**
	 * 添加时间单元，并返回该时间单元
	 * <br>
	 * @param formats 时间格式对象
	 * @return 时间单元
	 */
	public DateTimeAreaPage addUnits(DateTimePattern...formats) {
		// Pages keep insertion order, and that order decides placement: left to right on a single
		// line, top to bottom otherwise.
		DateTimeAreaPage page = new DateTimeAreaPage(formats);
		this.pages.add(page);
		
		return page;
	}
	
	public void clear() {
		this.pages.clear();
	}

	@Override
	public PanelType generate(Y2ResourceManager mgr) throws Exception {
		// Layout is recomputed before export so unit positions match the current fonts and the
		// current time text.
		arrange();
		
		TimePanelType panel = new TimePanelType();
		apply(panel);

		panel.setBgColor(Y2Color.toString(this.bgColor));

		for(DateTimeAreaPage page : pages) {
			panel.getUnits().add(page.generate(this,mgr));
		}
		
		return panel;
	}
	
	@Override
	public BufferedImage preview() {
		arrange();		
		return super.preview();
	}

	@Override
	public void draw(
			Graphics2D g2d,
			int drawX,
			int drawY) {
		arrange();
		for(DateTimeAreaPage page : pages) {
			page.draw(g2d,drawX,drawY);
		}
	}
	
	private void arrange() {
		// With no pages nothing is measured, and the area keeps its size.
		if(pages.size() == 0) {
			return ;
		}
		
		int areaWidth = autoSize ? 0 : getWidth();

		// 动态计算每个page的内容大小和位置
		Rectangle rect = singleLine ? new Rectangle(0,0,0,0) : new Rectangle(0,0,areaWidth,0);
		for(DateTimeAreaPage page : pages) {
			// Each page.arrange resets its own position, so repeated calls never accumulate
			// alignment shifts.
			page.arrange(rect,singleLine);
		}

		if(autoSize) {
			// After resizing, getWidth equals rect.width, so horizontal alignment on a single line
			// yields 0.
			resize(rect.width,rect.height);
		}
		
		if(singleLine) {
			// On a single line, horizontal alignment shifts the whole row, while vertical
			// alignment uses each page's own height. A 20-high page in a 100-high area centred
			// gets y0 = 40.
			int x0 = 0;
			if (horizontalAlignment == AlignmentType.CENTER) {
				x0 = (getWidth() - rect.width) / 2;
			} else if (horizontalAlignment == AlignmentType.FAR) {
				x0 = getWidth() - rect.width;
			}
			for(DateTimeAreaPage page : pages) {
				int y0 = 0;
				if (verticalAlignment == AlignmentType.CENTER) {
					y0 = (getHeight() - page.getContentHeight()) / 2;
				} else if (verticalAlignment == AlignmentType.FAR) {
					y0 = getHeight() - page.getContentHeight();
				}
				page.setContentX(page.getContentX() + x0 + page.getOffsetX());
				page.setContentY(page.getContentY() + y0 + page.getOffsetY());
			}
		}else {
			// With several lines, vertical alignment shifts the whole stack, while horizontal
			// alignment uses each line's own width.
			int y0 = 0;
			if (verticalAlignment == AlignmentType.CENTER) {
				y0 = (getHeight() - rect.height) / 2;
			} else if (verticalAlignment == AlignmentType.FAR) {
				y0 = getHeight() - rect.height;
			}
			for(DateTimeAreaPage page : pages) {
				int x0 = 0;
				if (horizontalAlignment == AlignmentType.CENTER) {
					x0 = (getWidth() - page.getContentWidth()) / 2;
				} else if (horizontalAlignment == AlignmentType.FAR) {
					x0 = getWidth() - page.getContentWidth();
				}
				page.setContentX(page.getContentX() + x0 + page.getOffsetX());
				page.setContentY(page.getContentY() + y0 + page.getOffsetY());
			}
		}
	}
}
