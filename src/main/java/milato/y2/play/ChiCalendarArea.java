/*
 * Displays up to three calendar pages, each toggled by its own show method, kept in the order they
 * were turned on. arrange measures every page, lays the pages out either in one row or in a
 * vertical stack, and then shifts each page to match the horizontal and vertical alignment. When
 * auto-sized, it first resizes the area to fit the content. generate, preview and draw all call
 * arrange first, so page positions always reflect the current fonts and settings. generate emits a
 * calendar panel with the inner rectangle, the background colour and one unit per page.
 */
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
import milato.y2.message.xml.panel.CalendarPanelType;
import milato.y2.message.xml.panel.PanelType;

/**
 * <b>Description:<b><br>
 * <p>
 * 简单日历区域
 * </p>
 */
public class ChiCalendarArea extends Area {

	private Color bgColor;

	private AlignmentType horizontalAlignment;
	private AlignmentType verticalAlignment;
	private boolean singleLine;

	/**
	 * Holds the shown pages in insertion order; the three fields below point into this list, so
	 * each kind appears at most once.
	 */
	private List<ChiCalendarAreaPage> pages;

	private ChiCalendarAreaPage heavenlyStem;
	private ChiCalendarAreaPage lunarCalendar;
	private ChiCalendarAreaPage solarTerm;

	private boolean autoSize;

	/**
	 * 创建简单日历区域；
	 * 
	 * @param x      区域左上角位置X坐标；
	 * @param y      区域左上角位置Y坐标。
	 */
	public ChiCalendarArea(int x, int y) {
		// This area starts with zero width and height, and arrange resizes it to its content.
		this(x, y, 0, 0, 100);
		// Only this constructor turns on autoSize; the other constructors keep the given size and
		// align the content within it.
		this.autoSize = true;
		this.bgColor = Color.black;
	}

	/**
	 * 创建简单日历区域；
	 * 
	 * @param x      区域左上角位置X坐标；
	 * @param y      区域左上角位置Y坐标；
	 * @param width  区域宽度；
	 * @param height 区域高度。
	 */
	public ChiCalendarArea(int x, int y, int width, int height) {
		this(x, y, width, height, 100);
	}

	/**
	 * 创建简单日历区域；
	 * 
	 * @param x            区域左上角位置X坐标；
	 * @param y            区域左上角位置Y坐标；
	 * @param width        区域宽度；
	 * @param height       区域高度；
	 * @param transparency 透明度，0~100
	 */
	public ChiCalendarArea(int x, int y, int width, int height, int transparency) {
		super(x, y, width, height, transparency);
		this.pages = new ArrayList<>();
		this.bgColor = Color.black;
		this.horizontalAlignment = AlignmentType.CENTER;
		this.verticalAlignment = AlignmentType.CENTER;
		this.singleLine = true;
	}

	public ChiCalendarArea bgColor(Color bgColor) {
		this.setBgColor(bgColor);
		return this;
	}

	public Color getBgColor() {
		return bgColor;
	}

	public void setBgColor(Color bgColor) {
		this.bgColor = bgColor;
	}

	public ChiCalendarArea horizontalAlignment(AlignmentType horizontalAlignment) {
		this.setHorizontalAlignment(horizontalAlignment);
		return this;
	}

	public AlignmentType getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public void setHorizontalAlignment(AlignmentType horizontalAlignment) {
		this.horizontalAlignment = horizontalAlignment;
	}

	public ChiCalendarArea verticalAlignment(AlignmentType verticalAlignment) {
		this.setVerticalAlignment(verticalAlignment);
		return this;
	}

	public AlignmentType getVerticalAlignment() {
		return verticalAlignment;
	}

	public boolean isSingleLine() {
		return singleLine;
	}

	public void setSingleLine(boolean singleLine) {
		this.singleLine = singleLine;
	}

	public void setVerticalAlignment(AlignmentType verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
	}

	/**
	 * Calling show(true) on a page that is already shown returns the existing page with its
	 * styling intact. Turning a page off and on again creates a fresh default page and appends it
	 * at the end, which changes the order. The other two show methods behave the same way.
	 */
	public ChiCalendarAreaPage showHeavenlyStem(boolean show) {
		if (show) {
			if (this.heavenlyStem == null) {
				this.heavenlyStem = new ChiCalendarAreaPage("heavenlystem", "天干地支");
				this.pages.add(this.heavenlyStem);
			}
		} else if (this.heavenlyStem != null) {
			this.pages.remove(this.heavenlyStem);
			this.heavenlyStem = null;
		}

		return this.heavenlyStem;
	}

	public ChiCalendarAreaPage showLunarCalendar(boolean show) {
		if (show) {
			if (this.lunarCalendar == null) {
				this.lunarCalendar = new ChiCalendarAreaPage("lunarcalendar", "九月 廿一");
				this.pages.add(this.lunarCalendar);
			}
		} else if (this.lunarCalendar != null) {
			this.pages.remove(this.lunarCalendar);
			this.lunarCalendar = null;
		}

		return this.lunarCalendar;
	}

	public ChiCalendarAreaPage showSolarTerm(boolean show) {
		if (show) {
			if (this.solarTerm == null) {
				this.solarTerm = new ChiCalendarAreaPage("solarterms", "距小暑04天");
				this.pages.add(this.solarTerm);
			}
		} else if (this.solarTerm != null) {
			this.pages.remove(this.solarTerm);
			this.solarTerm = null;
		}

		return this.solarTerm;
	}

	/**
	 * Clears the list and all three fields, so later show calls create new default pages.
	 */
	public void clear() {
		this.pages.clear();
		this.heavenlyStem = null;
		this.lunarCalendar = null;
		this.solarTerm = null;
	}

	@Override
	public PanelType generate(Y2ResourceManager mgr) throws Exception {
		// arrange runs first so positions and any auto-size are current before apply copies the
		// inner rectangle.
		this.arrange();

		CalendarPanelType panel = new CalendarPanelType();
		this.apply(panel);

		panel.setBgColor(Y2Color.toString(this.bgColor));

		for (ChiCalendarAreaPage page : this.pages) {
			panel.getUnits().add(page.generate(this, mgr));
		}

		return panel;
	}

	@Override
	public BufferedImage preview() {
		// arrange must run before super.preview because the canvas takes the outer size, which
		// auto-sizing may change.
		this.arrange();
		return super.preview();
	}

	@Override
	public void draw(Graphics2D g2d, int drawX, int drawY) {
		this.arrange();
		for (ChiCalendarAreaPage page : this.pages) {
			page.draw(g2d, drawX, drawY);
		}
	}

	private void arrange() {
		// With no pages this returns at once, leaving the area size and page positions as they
		// were.
		if (this.pages.size() == 0) {
			return;
		}

		// In single-line mode, rect.width accumulates the row width starting from 0. Otherwise
		// rect.height accumulates the stacked height; rect.width starts at the inner width there
		// (0 when auto-sized) and is only read to auto-size the area.
		Rectangle rect = this.singleLine ? new Rectangle(0, 0, 0, 0)
				: new Rectangle(0, 0, this.autoSize ? 0 : this.getWidth(), 0);
		for (ChiCalendarAreaPage page : this.pages) {
			page.arrange(rect, this.singleLine);
		}
		if (this.autoSize) {
			// Sets the inner size to the content size and grows the outer size by any border. On
			// the axis where pages accumulate, CENTER and FAR then yield an offset of 0.
			this.resize(rect.width, rect.height);
		}
		// In a row, one horizontal offset moves the whole row, and each page gets its own vertical
		// offset from its own height. For example, width 100 and row 60 give x0 = 20 for CENTER
		// and 40 for FAR; content larger than the area gives a negative offset.
		if (this.singleLine) {
			int x0 = 0;
			if (this.horizontalAlignment == AlignmentType.CENTER) {
				x0 = (this.getWidth() - rect.width) / 2;
			} else if (this.horizontalAlignment == AlignmentType.FAR) {
				x0 = this.getWidth() - rect.width;
			}

			for (ChiCalendarAreaPage page : this.pages) {
				int y0 = 0;
				if (this.verticalAlignment == AlignmentType.CENTER) {
					y0 = (this.getHeight() - page.getContentHeight()) / 2;
				} else if (this.verticalAlignment == AlignmentType.FAR) {
					y0 = this.getHeight() - page.getContentHeight();
				}

				// setContentY also shifts the page's baseline by the same amount, so drawing
				// follows the aligned position.
				page.setContentX(page.getContentX() + x0);
				page.setContentY(page.getContentY() + y0);
			}
		} else {
			// In a stack, one vertical offset moves the whole block, and each page gets its own
			// horizontal offset from its own width. For example, height 60 and stack 40 give y0 =
			// 10 for CENTER and 20 for FAR.
			int y0 = 0;
			if (this.verticalAlignment == AlignmentType.CENTER) {
				y0 = (this.getHeight() - rect.height) / 2;
			} else if (this.verticalAlignment == AlignmentType.FAR) {
				y0 = this.getHeight() - rect.height;
			}
			for (ChiCalendarAreaPage page : this.pages) {
				int x0 = 0;
				if (this.horizontalAlignment == AlignmentType.CENTER) {
					x0 = (this.getWidth() - page.getContentWidth()) / 2;
				} else if (this.horizontalAlignment == AlignmentType.FAR) {
					x0 = this.getWidth() - page.getContentWidth();
				}

				page.setContentX(page.getContentX() + x0);
				page.setContentY(page.getContentY() + y0);
			}
		}
	}
}
