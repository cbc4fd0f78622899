package milato.y2.play;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Calendar;

import milato.y2.Y2ResourceManager;
import milato.y2.common.Y2Color;
import milato.y2.common.Y2ImageIO;
import milato.y2.http.Y2HttpClient;
import milato.y2.message.xml.panel.ClockPanelType;
import milato.y2.message.xml.panel.PanelType;
import milato.y2.res.Resources;

/**
 * 表示一个时钟区域.
 * <br>
 * 时钟区域中包括一个时钟外观图片, 以及时,分,秒针.
 * <br>
 * 可以自行设置时,分,秒的粗细,颜色和长度.
 * <br>
 * 预览时,显示当前时间.
 * <br>
 * <br>
 */
public class ClockArea extends Area {
	/**
	 * 时,分,秒的信息.
	 * <br>
	 * <br>
	 */
	public static class TimeHandInfo {
		/**
		 * 宽度.
		 * <br>
		 */
		private int width;
		
		/**
		 * 长度.
		 * <br>
		 */
		private int length;
		
		/**
		 * 颜色.
		 * <br>
		 */
		private Color color;

		/**
		 * 构造函数.
		 * <br>
		 */
		public TimeHandInfo() {
			this.length = 10;
			this.width = 2;
			this.color = Color.red;
		}
		
		/**
		 * 构造函数.
		 * <br>
		 * @param width 指定宽度
		 * @param length 指定长度
		 * @param color 指定颜色
		 */
		public TimeHandInfo(int width,int length,Color color) {
			this.width = width;
			this.length = length;
			this.color = color;
		}
		
		/**
		 * 获得宽度
		 * <br>
		 * @return 时,分,或者秒的宽度
		 */
		public int getWidth() {
			return this.width;
		}
		
		/**
		 * 设置宽度
		 * <br>
		 * @param width 时,分,或者秒的宽度
		 */
		public void setWidth(int width) {
			this.width = width;
		}
		
		/**
		 * 获得长度
		 * <br>
		 * @return 时,分,或者秒的长度
		 */
		public int getLength() {
			return this.length;
		}
		
		/**
		 * 设置长度
		 * <br>
		 * @param length 时,分,或者秒的长度
		 */
		public void setLength(int length) {
			this.length = length;
		}
		
		/**
		 * 获得颜色
		 * <br>
		 * @return 时,分,或者秒的颜色
		 */
		public Color getColor() {
			return this.color;
		}
		
		/**
		 * 设置颜色
		 * <br>
		 * @param color 时,分,或者秒的颜色
		 */
		public void setColor(Color color) {
			this.color = color;
		}
	}
	
	/**
	 * 时针信息.
	 * <br>
	 */
	private TimeHandInfo hourHand;
	
	/**
	 * 分针信息.
	 * <br>
	 */
	private TimeHandInfo minuteHand;
	
	/**
	 * 秒针信息.
	 * <br>
	 */
	private TimeHandInfo secondHand;
	
	/**
	 * 时钟外观图片.
	 * <br>
	 */
	private BufferedImage image;
	
	/**
	 * 时钟外观图片字节.
	 * <br>
	 */
	private byte clockImage [];
	
	/**
	 * 时钟外观图片类型.
	 * <br>
	 */
	private String fileType;

	/**
	 * 构造函数.
	 * <br>
	 * @param x 指定区域的X坐标
	 * @param y 指定区域的Y坐标
	 * @param width 指定区域的宽度
	 * @param height 指定区域的高度
	 * @param withSecondHand 是否显示秒针
	 */
	public ClockArea(int x,int y,int width,int height,boolean withSecondHand) {
		this(x,y,width,height,withSecondHand,100);
	}
	
	/**
	 * 构造函数.
	 * <br>
	 * @param x 指定区域的X坐标
	 * @param y 指定区域的Y坐标
	 * @param width 指定区域的宽度
	 * @param height 指定区域的高度
	 * @param withSecondHand 是否显示秒针
	 * @param transparency 透明度, 0 - 100之间的值
	 */
	public ClockArea(int x,int y,int width,int height,boolean withSecondHand,int transparency) {
		super(x,y,width,height,transparency);
		// len is the radius of the largest circle that fits the area: half the shorter side. For
		// 200x150, len = 75, so the hour hand is 37 long and the minute and second hands are 59.
		// If the shorter side is below 32, the minute and second lengths come out negative.
		int len = Math.min(width,height) / 2;
		this.hourHand   = new TimeHandInfo(2, len / 2,     Color.yellow);
		this.minuteHand = new TimeHandInfo(2, len - 16,    Color.green);
		// secondHand stays null when no second hand is wanted, and every accessor, draw and
		// generate check for that.
		this.secondHand = withSecondHand ? new TimeHandInfo(1, len - 16,    Color.red) : null;
		
		// A failure to load the default appearance (index 1) is swallowed so that construction
		// still succeeds. The image fields then keep whatever load had set before the failure.
		try {
			load(1);
		}catch(IOException ex) {			
		}
	}
	
	/**
	 * 获得时钟指针颜色.
	 * <br>
	 * @return 时钟指针颜色
	 */
	public Color getHourColor() {
		return this.hourHand.color;
	}
	
	/**
	 * 设置时钟指针颜色.
	 * <br>
	 * @param color 时钟指针颜色
	 */
	public void setHourColor(Color color) {
		this.hourHand.setColor(color);
	}
	
	/**
	 * 获得时钟指针宽度.
	 * <br>
	 * @return 时钟指针宽度
	 */
	public int getHourW() {
		return this.hourHand.width;
	}
	
	/**
	 * 设置时钟指针宽度.
	 * <br>
	 * @param w 时钟指针宽度
	 */
	public void setHourW(int w) {
		this.hourHand.setWidth(w);
	}
	
	/**
	 * 获得时钟指针长度.
	 * <br>
	 * @return 时钟指针长度
	 */
	public int getHourLength() {
		return this.hourHand.length;
	}
	
	/**
	 * 设置时钟指针长度.
	 * <br>
	 * @param len 时钟指针长度
	 */
	public void setHourLength(int len) {
		this.hourHand.setLength(len);
	}
	
	/**
	 * 获得分针颜色.
	 * <br>
	 * @return 分针颜色
	 */
	public Color getMinuteColor() {
		return this.minuteHand.color;
	}
	
	/**
	 * 设置分针颜色.
	 * <br>
	 * @param  color 分针颜色
	 */
	public void setMinuteColor(Color color) {
		this.minuteHand.setColor(color);
	}
	
	/**
	 * 获得分针宽度.
	 * <br>
	 * @return 分针宽度
	 */
	public int getMinuteW() {
		return this.minuteHand.width;
	}
	
	/**
	 * 设置分针宽度.
	 * <br>
	 * @param  w 分针宽度
	 */
	public void setMinuteW(int w) {
		this.minuteHand.setWidth(w);
	}
	
	/**
	 * 获得分针长度.
	 * <br>
	 * @return 分针长度
	 */
	public int getMinuteLength() {
		return this.minuteHand.length;
	}
	
	/**
	 * 设置分针长度.
	 * <br>
	 * @param  len 分针长度
	 */
	public void setMinuteLength(int len) {
		this.minuteHand.setLength(len);
	}
	
	/**
	 * 获得秒针颜色.
	 * <br>
	 * @return 秒针颜色
	 */
	public Color getSecondColor() {
		// Without a second hand the getters return null for the color and -1 for width and length,
		// and the setters do nothing.
		return this.secondHand != null ? this.secondHand.color : null;
	}
	
	/**
	 * 设置秒针颜色.
	 * <br>
	 * @param  color 秒针颜色
	 */
	public void setSecondColor(Color color) {
		if(this.secondHand != null) {
			this.secondHand.setColor(color);
		}
	}
	
	/**
	 * 获得秒针宽度.
	 * <br>
	 * @return 秒针宽度
	 */
	public int getSecondW() {
		return this.secondHand != null ? this.secondHand.width : -1 ;
	}
	
	/**
	 * 设置秒针宽度.
	 * <br>
	 * @param  w 秒针宽度
	 */
	public void setSecondW(int w) {
		if(this.secondHand != null) {
			this.secondHand.setWidth(w);
		}
	}
	
	/**
	 * 获得秒针长度.
	 * <br>
	 * @return 秒针长度
	 */
	public int getSecondLength() {
		return this.secondHand != null ? this.secondHand.length : -1 ;
	}
	
	/**
	 * 设置秒针长度.
	 * <br>
	 * @param  len 秒针长度
	 */
	public void setSecondLength(int len) {
		if(this.secondHand != null) {
			this.secondHand.setLength(len);
		}
	}
	
	/**
	 * 装载外观.
	 * <br>
	 * @param index 外观索引
	 * @throws IOException 操作IO时的异常
	 */
	public void load(int index) throws IOException{
		// Built-in appearances are always encoded as PNG.
		load(Resources.clock(index),"png");
	}
	
	/**
	 * 装载外观.
	 * <br>
	 * @param clockImage 外观图片
	 * @param fileType 外观图片类型
	 * @throws IOException 操作IO时的异常
	 */
	public void load(BufferedImage clockImage,String fileType) throws IOException {
		// Both forms are kept: draw scales the decoded image onto the preview, and generate
		// uploads the encoded bytes. fileType must be a format Y2ImageIO.write accepts.
		this.image = clockImage;
		this.clockImage = Y2ImageIO.write(clockImage,fileType);
		this.fileType = fileType;
	}
	
	@Override
	public void draw(Graphics2D g2d, int x, int y) {
		// The hands start at the centre of the area. This matches the image centre because
		// drawBackground centres the scaled image.
		int cx = x + getWidth()/2;
		int cy = y + getHeight()/2;
		int w = getWidth();
		int h = getHeight();
		
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		drawBackground(g2d,image,x,y,w,h);
		
		// The preview shows the current local time.
		Calendar cal = Calendar.getInstance();
		// Calendar.HOUR is 0 to 11. It is turned into minute-dial units, 5 per hour plus 1 per 12
		// minutes, so 3:36 gives 15 + 3 = 18, the same spot as minute 18.
		int hr = cal.get(Calendar.HOUR);
		hr = hr * 5;
		
		int min = cal.get(Calendar.MINUTE);
		hr = hr + (min / 12);
		int sec = cal.get(Calendar.SECOND);
		// When the second and minute hands would overlap, the second hand is drawn half a turn
		// away so both stay visible. Values past 59 still land correctly because the angle repeats
		// every 60.
		if(sec == min) {
			sec += 30;
		}
		
		// Hands are drawn second, minute, then hour, so the hour hand ends up on top.
		if(this.secondHand != null) {
			g2d.setColor(this.secondHand.getColor());
			g2d.setStroke(new BasicStroke(this.secondHand.getWidth()));
			g2d.drawLine(cx,cy, 
					  cx + lengthX(sec,this.secondHand.getLength()),
					  cy + lengthY(sec,this.secondHand.getLength()));
		}

		g2d.setColor(this.minuteHand.getColor());
		g2d.setStroke(new BasicStroke(this.minuteHand.getWidth()));
		g2d.drawLine(cx,cy, 
				  cx + lengthX(min,this.minuteHand.getLength()),
				  cy + lengthY(min,this.minuteHand.getLength()));
		
		g2d.setColor(this.hourHand.getColor());
		g2d.setStroke(new BasicStroke(this.hourHand.getWidth()));
		g2d.drawLine(cx,cy, 
				  cx + lengthX(hr,this.hourHand.getLength()),
				  cy + lengthY(hr,this.hourHand.getLength()));
	}

	@Override
	public PanelType generate(Y2ResourceManager mgr) throws Exception{
		// The background bytes are uploaded first, and the returned remote name becomes the
		// panel's background image.
		String remote = mgr.writeShare(clockImage,fileType,Y2HttpClient.FileType.BINARY);
		ClockPanelType panel = new ClockPanelType();
		apply(panel);
		

		panel.setBgImage(remote);
		
		panel.getHour().setColor(Y2Color.toString(hourHand.getColor()));
		panel.getHour().setWidth(hourHand.getWidth());
		panel.getHour().setLength(hourHand.getLength());
		// The hour color is written both on the hour element and as a panel-level attribute. The
		// minute and second hands follow the same pattern.
		panel.setHourColor(panel.getHour().getColor());

		panel.getMinute().setColor(Y2Color.toString(minuteHand.getColor()));
		panel.getMinute().setWidth(minuteHand.getWidth());
		panel.getMinute().setLength(minuteHand.getLength());
		panel.setMinuteColor(panel.getMinute().getColor());
	
		if(secondHand != null) {
			panel.getSecond().setColor(Y2Color.toString(secondHand.getColor()));
			panel.getSecond().setWidth(secondHand.getWidth());
			panel.getSecond().setLength(secondHand.getLength());
			panel.setSecondColor(panel.getSecond().getColor());
		}else {
			// Without a second hand the panel is told to disable it.
			panel.disableSecond();
		}
		
		return panel;
	}
	
	/**
	 * Scales the image to fit inside the area, keeping its aspect ratio, along whichever side is
	 * relatively larger, then centres it. A 200x100 image in a 100x100 area has ratios 2 and 1, so
	 * it becomes 100x50 and is drawn 25 pixels down. Returns the scaled size along the fitted
	 * side.
	 */
	private int drawBackground(Graphics2D g2d,BufferedImage background,int x,int y,int width,int height) {
		int bgWidth = background.getWidth();
		int bgHeight = background.getHeight();
		double ratioW = (double)bgWidth / width;
		double ratioH = (double)bgHeight / height;
		int scaledSize = 0;
		if(ratioW > ratioH) {
			// 以宽度为基准
			bgWidth = (int)(bgWidth / ratioW);
			bgHeight = (int)(bgHeight / ratioW);
			scaledSize = bgWidth;
		}else {
			// 以高度为基准
			bgWidth = (int)(bgWidth / ratioH);
			bgHeight = (int)(bgHeight / ratioH);
			scaledSize = bgHeight;
		}
		
		BufferedImage bg = Y2ImageIO.scale(background, bgWidth, bgHeight);
		g2d.drawImage(bg,
				x + (width-bgWidth)/2,
				y + (height-bgHeight)/2,null);
		return scaledSize;
	}

	private void drawClock(Graphics2D g2d,int cx,int cy,int sz,int r,int rx,int ry) {
		g2d.setColor(Color.black);
		g2d.fillRect(rx, ry, sz, sz);
		g2d.setColor(Color.red);
		g2d.setStroke(new BasicStroke(2));
		g2d.drawOval(rx, ry, (sz-1), (sz-1));

		g2d.drawLine(cx,ry,cx,ry + 3);
		g2d.drawLine(cx, cy + r - 4, cx, cy + r - 1);
		
		g2d.drawLine(cx + r - 4, cy, cx + r - 1, cy);
		g2d.drawLine(rx, cy, rx + 3, cy);
	}

	/**
	 * Converts a dial position (60 per turn, 6 degrees each) and a hand length into an x offset.
	 * With deg = -6t - 180, t = 0 gives sin(-180°) = 0, and t = 15 gives sin(-270°) = 1, so the
	 * hand points right at quarter past.
	 */
	private int lengthX(int time,int length) {
		double deg = time * -6 -180;
		return (int)(length * Math.sin(Math.toRadians(deg)));
	}
	
	/**
	 * This is the matching y offset. t = 0 gives cos(-180°) = -1, pointing up because screen y
	 * grows downwards, and t = 30 gives +1, pointing down.
	 */
	private int lengthY(int time,int length) {
		double deg = time * -6 -180;
		return (int)(length * Math.cos(Math.toRadians(deg)));
	}
}
