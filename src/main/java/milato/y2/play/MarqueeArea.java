/*
 * Manages a rectangular text region that holds an ordered list of pages, plus area-wide defaults
 * for colours, scroll speed, animation type, stay time and direction. Each setter stores its value
 * and then pushes it to every existing page, overwriting any per-page value set earlier.
 * addContent copies the current colours, speed, stay time and direction-based alignment onto each
 * new page. generate emits one TextPanelType holding one unit per page in list order, and draw
 * renders only the first page.
 */
package milato.y2.play;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import milato.y2.Y2ResourceManager;
import milato.y2.common.AlignmentType;
import milato.y2.message.xml.panel.PanelType;
import milato.y2.message.xml.panel.TextPanelType;

public class MarqueeArea extends Area {

	private List<MarqueeAreaPage> pages;

	private Color bgColor;
	private Color fgColor;
	private int animationSpeed;
	private int animationType;
	private int stayTime;

	/**
	 * true maps every page to NEAR alignment and false maps them to FAR, both here and in
	 * addContent.
	 */
	private boolean right2Left = true;

	public MarqueeArea(int x, int y, int width, int height) {
		this(x, y, width, height, 100);
	}

	/**
	 * transparency goes to Area; the four-argument constructor passes 100.
	 */
	public MarqueeArea(int x, int y, int width, int height, int transparency) {
		super(x, y, width, height, transparency);
		this.pages = new ArrayList<MarqueeAreaPage>();

		this.bgColor = Color.black;
		this.fgColor = Color.red;
		this.animationSpeed = 8;
	}

	public MarqueeArea right2Left(boolean right2Left) {
		setRight2Left(right2Left);
		return this;
	}

	public boolean isRight2Left() {
		return this.right2Left;
	}

	/**
	 * Re-aligns all existing pages, replacing any alignment a page set through its own setter.
	 */
	public void setRight2Left(boolean right2Left) {
		this.right2Left = right2Left;
		if (right2Left) {
			for (MarqueeAreaPage page : pages) {
				page.setHorizontalAlignment(AlignmentType.NEAR);
			}
		} else {
			for (MarqueeAreaPage page : pages) {
				page.setHorizontalAlignment(AlignmentType.FAR);
			}
		}
	}

	/**
	 * 字符的背景色
	 * 
	 * @param bgColor
	 * @return
	 */
	public MarqueeArea bgColor(Color bgColor) {
		setBgColor(bgColor);
		return this;
	}
	
	public Color getBgColor() {
		return this.bgColor;
	}

	public void setBgColor(Color bgColor) {
		this.bgColor = bgColor;
		for (MarqueeAreaPage page : pages) {
			page.setBgColor(this.bgColor);
		}
	}

	/**
	 * 字符的前景色
	 * 
	 * @param fgColor
	 * @return
	 */
	public MarqueeArea fgColor(Color fgColor) {
		setFgColor(fgColor);
		return this;
	}
	
	public Color getFgColor() {
		return this.fgColor;
	}

	public void setFgColor(Color fgColor) {
		this.fgColor = fgColor;
		for (MarqueeAreaPage page : pages) {
			page.setFgColor(this.fgColor);
		}
	}

	/**
	 * 动画（爬屏）滚动速度，1-16
	 * 
	 * @param animationSpeed
	 * @return
	 */
	public MarqueeArea animationSpeed(int animationSpeed) {
		setAnimationSpeed(animationSpeed);
		return this;
	}
	
	public int getAnimationSpeed() {
		return this.animationSpeed;
	}

	public void setAnimationSpeed(int animationSpeed) {
		// Clamped to 1..16 before being copied to pages: 0 becomes 1 and 20 becomes 16.
		this.animationSpeed = Math.min(Math.max(animationSpeed, 1), 16);
		for (MarqueeAreaPage page : pages) {
			page.setAnimationSpeed(this.animationSpeed);
		}
	}

	public int getAnimationType() {
		return animationType;
	}

	public void setAnimationType(int animationType) {
		this.animationType = animationType;
		for (MarqueeAreaPage page : pages) {
			page.setAnimationType(this.animationType);
		}
	}

	public int getStayTime() {
		return stayTime;
	}

	public void setStayTime(int stayTime) {
		this.stayTime = stayTime;
		for (MarqueeAreaPage page : pages) {
			page.setStayTime(this.stayTime);
		}
	}

	public MarqueeAreaPage addContent(String content) {
		// The order is the page count plus one at the time of adding, so pages are numbered from
		// 1; after clear, numbering starts again at 1.
		MarqueeAreaPage page = new MarqueeAreaPage(this, pages.size() + 1, content);
		page.setFgColor(this.fgColor);
		page.setBgColor(this.bgColor);
		page.setAnimationSpeed(this.animationSpeed);
		page.setStayTime(this.stayTime);
		page.setHorizontalAlignment(this.right2Left ? AlignmentType.NEAR : AlignmentType.FAR);
		pages.add(page);

		return page;
	}

	/**
	 * 清除所有页
	 */
	public void clear() {
		// Removes pages only; the area defaults stay and apply to pages added afterwards.
		pages.clear();
	}

	/**
	 * Draws only the first page, and draws nothing when there are no pages.
	 */
	public void draw(Graphics2D g2d, int x, int y) {
		if (this.pages.size() > 0) {
			this.pages.get(0).draw(g2d, x, y);
		}
	}

	@Override
	public PanelType generate(Y2ResourceManager mgr) throws Exception {
		TextPanelType panel = new TextPanelType("text");
		apply(panel);
		// The animation type goes on the panel as a whole; each unit gets its speed and stay time
		// in MarqueeAreaPage.generate.
		panel.setStuntType(animationType);
		for (MarqueeAreaPage item : this.pages) {
			panel.getUnits().add(item.generate(mgr));
		}

		return panel;
	}
}
