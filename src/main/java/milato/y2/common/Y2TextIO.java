/*
 * Renders message text into fixed-size ARGB images for a display. split breaks text into lines at
 * newlines and wherever the measured width would pass the image width; paging, linePaging,
 * horizontalMoving and verticalMoving then draw those lines and return one image per page. Every
 * surface is filled with the background and given the foreground and font through
 * initialGraphics2D before it is measured or drawn, so measurements match the drawing.
 * attributedString adds the font plus strikethrough and underline from the font's style, and read
 * loads lines from a text file to feed these methods.
 */
package milato.y2.common;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.List;

/**
 * 文本转图片
 */
public final class Y2TextIO {
	private Y2Font font;
	private int width;
	private int height;
	private Color background;
	private Color foreground;
	
	/**
	 * 
	 * @param width 宽
	 * @param height 高
	 */
	public Y2TextIO(int width,int height) {
		this.width=width;
		this.height=height;
		this.font=new Y2Font();
		// Default is red text on black.
		this.background=Color.black;
		this.foreground=Color.red; 
	}
	
	public Y2Font getFont() {return font;}
	
	/**
	 * 
	 * @param font 字体
	 */
	public void setFont(Y2Font font) {
		this.font=font;
	}
	public int getWidth() {return width;}
	public int getHeight() {return height;}

	public Color getBackground() {return background;}
	/**
	 * 
	 * @param background 背景色
	 */
	public void setBackground(Color background) {
		this.background = background;
	}

	public Color getForeground() {return foreground;} 
	/**
	 * 
	 * @param foreground 前景色／字体的颜色
	 */
	public void setForeground(Color foreground) {
		this.foreground = foreground;
	}

	/**
	 * 从文本文件中读取消息内容
	 * @param filePath 文件路径
	 * @param charsetName 字符集名称
	 * @return 消息内容列表
	 * @throws Exception
	 */
	public List<String> read(String filePath,String charsetName) 
		throws Exception {
		ArrayList<String> lines=new ArrayList<String>();
		String line;
		BufferedReader in=new BufferedReader(
			new InputStreamReader(new FileInputStream(filePath),
		charsetName));
		// The reader is closed in finally, also when reading throws.
		try {
			while ((line=in.readLine())!=null) {
				lines.add(line);
			}
		} finally {
			in.close();
		}
		// Trailing lines that are empty or whitespace only are dropped, scanning from the end and
		// stopping at the first line with content; blank lines earlier in the file are kept.
		for(int i=lines.size();i>0;i--) {
			if (lines.get(i-1).trim().length()==0) {
				lines.remove(i-1);
			}
			else {
				break;
			}
		}
		return lines;
	}
	
	/** 
	 * @return 只有背景色的空白图片
	 */
	public BufferedImage blank() {
		BufferedImage contentImage=
			new BufferedImage(width,height,
		    BufferedImage.TYPE_INT_ARGB);  
		Graphics2D g=contentImage.createGraphics();
		initialGraphics2D(g,width,height);
		return contentImage;
	}
	
	/**
	 * 
	 * @return 字体信息（宽、高、基线等）
	 */
	public FontMetrics getFontMetrics() {
		// Metrics come from a throwaway image whose graphics already carry the current Y2Font, so
		// they reflect the font set at the time of the call.
		BufferedImage contentImage=
			new BufferedImage(width,height,
					BufferedImage.TYPE_INT_ARGB);
		Graphics2D g=contentImage.createGraphics();
		initialGraphics2D(g,width,height);
		return g.getFontMetrics();
	}
	
	/**
	 * 使用同一段落的分页图。
	 * @param value 消息内容
	 * @param verticalAlignment 对齐方式
	 * @return 图片列表 
	 */
	public List<BufferedImage> linePaging(List<String> value,
		AlignmentType verticalAlignment) {
		ArrayList<BufferedImage> result=new ArrayList<BufferedImage>();
		// Each entry is paged on its own, so a page never holds text from two entries.
		for(String line : value) {
			result.addAll(this.linePaging(line,verticalAlignment));
		}
		return result;
	}
	/**
	 * 使用同一段落的分页图。
	 * @param value 消息内容
	 * @param verticalAlignment 对齐方式 
	 * @return 图片列表
	 */
	public List<BufferedImage> linePaging(String value, 
		AlignmentType verticalAlignment) {
		// CR becomes LF and then every LF is removed, so the text is one paragraph that split
		// breaks only by width.
		value=value.replace("\r","\n").replace("\n","");
		BufferedImage contentImage=
			new BufferedImage(width,height,
		    BufferedImage.TYPE_INT_ARGB);  
		Graphics2D g=contentImage.createGraphics();
		initialGraphics2D(g,width,height);
		FontMetrics fm=g.getFontMetrics();
		int y=0; 
		// Vertical position of the single line's top: CENTER puts it in the middle, for example
		// height 32 and font height 16 give y 8; FAR puts it against the bottom; NEAR and any
		// other value use the top.
		switch (verticalAlignment) {
			case CENTER:
				y=(height-fm.getHeight())/2;
				break;
			case FAR :
				y=(height-fm.getHeight());
				break;
			case NEAR :
			default : 
				y=0; 
		}
		ArrayList<BufferedImage> result=new ArrayList<BufferedImage>();
		List<String> lines=split(value);
		// Each width-limited piece from split gets its own image, all drawn at the same y with the
		// baseline at y plus ascent.
		for(String line : lines) {
			contentImage=
				new BufferedImage(width,height,
				    BufferedImage.TYPE_INT_ARGB);  
			g=contentImage.createGraphics();
			initialGraphics2D(g,width,height);
			g.drawString(attributedString(line).getIterator(),0,y+fm.getAscent()); 
			result.add(contentImage);
		}
		return result;
	}	
	
	/**
	 * 把消息内容内容分页，每页一段或多段消息内容。
	 * @param text  消息内容
	 * @param horizontalAlignment 水平对齐
	 * @param verticalAlignment 垂直对齐
	 * @param lineHeight 每行的高度
	 * @return 图片列表
	 */
	public List<BufferedImage> paging(String text,AlignmentType horizontalAlignment, 
		AlignmentType verticalAlignment,int lineHeight) {
		// The text is first broken into width-limited lines by split, then laid out as a list.
		return paging(split(text),horizontalAlignment,verticalAlignment,
				lineHeight);
	}
	
	/**
	 * 把消息内容内容分页，每页一段或多段消息内容。
	 * @param values  消息内容（多段）
	 * @param horizontalAlignment 水平对齐
	 * @param verticalAlignment 垂直对齐
	 * @param lineHeight 每行的高度
	 * @return 图片列表
	 */
	public List<BufferedImage> paging(List<String> values, 
			AlignmentType horizontalAlignment,AlignmentType verticalAlignment,
			int lineHeight) {
		BufferedImage contentImage=
			new BufferedImage(width,height,
		    BufferedImage.TYPE_INT_ARGB);  
		Graphics2D g=contentImage.createGraphics();
		initialGraphics2D(g,width,height);
		FontMetrics fm=g.getFontMetrics();
		// lineHeight is raised to at least the font height and then capped at the image height, so
		// each page holds at least one line.
		if (lineHeight<fm.getHeight()) {
			lineHeight=fm.getHeight();
		}
		if (lineHeight>height) {
			lineHeight=height;
		}
		// Centres the font inside a taller line, for example lineHeight 20 and font height 16 give
		// an offset of 2.
		int fontOffsetY=(lineHeight-fm.getHeight())/2;
		// For example height 64 and lineHeight 20 give 3 lines per page.
		int linesPerPage=Math.max(1,height/lineHeight);
		ArrayList<BufferedImage> result=new ArrayList<BufferedImage>();
		int y=0;
		// No page is open yet, so the first value starts a new page.
		contentImage=null;
		int x=0;
		// Baselines are kept at or above this so descenders stay inside the image.
		int maxY=height - fm.getDescent();
		for(int vi=0;vi<values.size();vi++) {
			String line=values.get(vi);
			// y minus fontOffsetY is the top of the next line; when that line would pass the
			// bottom, the open page is finished.
			if (y-fontOffsetY+lineHeight>height) {
				if (contentImage!=null) {
					result.add(contentImage);
					contentImage=null;
				}
			}
			if (contentImage==null) {
				contentImage=
					new BufferedImage(width,height,
						    BufferedImage.TYPE_INT_ARGB);
				g=contentImage.createGraphics();
				initialGraphics2D(g,width,height);
				fm=g.getFontMetrics();
				// n is the number of lines this page will hold, used only for vertical alignment;
				// for example 7 values at 3 per page leave n as 1 when the third page starts at
				// index 6.
				int n=linesPerPage;
				if (vi+linesPerPage>values.size()) {
					n=values.size()-vi;
				}
				switch (verticalAlignment) {
				case CENTER:
					// The block of n lines is centred without adding fontOffsetY.
					y=(height-(lineHeight*n))/2;
					break;
				case FAR:
					// The block ends at the bottom, shifted down by fontOffsetY as in NEAR.
					y=height+fontOffsetY - (lineHeight*n);
					break;
  				case NEAR:
				default: 
					y=fontOffsetY; 
				}
			}
			// CENTER and FAR measure the line; a line wider than the image gives a negative x.
			x=0;
			if (horizontalAlignment==AlignmentType.CENTER) {
				x=(width-fm.stringWidth(line))/2;
			}
			else if (horizontalAlignment==AlignmentType.FAR) {
				x=(width-fm.stringWidth(line));
			} 
			
			// Baseline is y plus ascent, clamped to maxY.
			int textY = Math.min(maxY, y+fm.getAscent());			
			g.drawString(attributedString(line).getIterator(),
					x,textY); 
			y += lineHeight;
		}
		// The last open page is added here; with no values the result is empty.
		if (contentImage!=null) {
			result.add(contentImage);
		}
		return result;
	}
	
	/**
	 * 把消息内容变成水平移动的图片列表。
	 * @param text 消息内容
	 * @param verticalAlignment 对齐方式
	 * @return 图片列表
	 */
	public List<BufferedImage> horizontalMoving(String text,AlignmentType verticalAlignment) 
	{
		// Line breaks are removed so the text scrolls as one line.
		text=text.replace("\n","").replace("\r",""); 
		BufferedImage tempImage=
				new BufferedImage(width,height,
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D tempG=tempImage.createGraphics();
		initialGraphics2D(tempG,width,height);
		FontMetrics fm=tempG.getFontMetrics();
		int fontWidth=fm.stringWidth(text); 
		// The page count is the text width divided by the image width, rounded up. For example,
		// 250 px of text on a 100 px image gives 3 pages; empty text gives no pages.
		int pageCount=(int)Math.ceil((double)fontWidth/width); 
		if (pageCount==0) {
			return new ArrayList<BufferedImage>();
		}
		// The whole text is drawn once on a strip pageCount images wide, then cut into image-width
		// pieces from left to right.
		BufferedImage contentImage=
			new BufferedImage(width*pageCount, height,
		    BufferedImage.TYPE_INT_ARGB);  
		Graphics2D g=contentImage.createGraphics();
		initialGraphics2D(g,width*pageCount,height);
		int y=0; 
		// CENTER and FAR place the line as in linePaging; any other value keeps it at the top.
		if (verticalAlignment==AlignmentType.CENTER) {
			y=(height-fm.getHeight())/2;
		}
		else if (verticalAlignment==AlignmentType.FAR) {
			y=(height-fm.getHeight());
		}
		g.drawString(attributedString(text).getIterator(),0,y+fm.getAscent());
		ArrayList<BufferedImage> parts=new ArrayList<BufferedImage>();
		for(int i=0;i<pageCount;i++) {
			BufferedImage part=contentImage.getSubimage(width*i,0, 
					width,height);
			parts.add(part);
		}
		ArrayList<BufferedImage> result=new ArrayList<BufferedImage>();
		for(BufferedImage part : parts) {
			// Each piece is copied into its own image, since a subimage shares the strip's raster.
			BufferedImage image=new BufferedImage(width, height, 
					BufferedImage.TYPE_INT_ARGB);
			image.createGraphics().drawImage(part, 0, 0, null);
			result.add(image);
		}
		return result;
	}
	
	/**
	 * 把多段消息内容变成垂直移动的图片列表。
	 * @param text 消息内容
	 * @param horizontalAlignment 对齐方式
	 * @param lineHeight 每行文本的高度
	 * @return 图片列表
	 */
	public List<BufferedImage> verticalMoving(String text, 
			AlignmentType horizontalAlignment,int lineHeight) {
		// The text is first broken into width-limited lines by split, then stacked.
		return verticalMoving(split(text), horizontalAlignment, 
				lineHeight);
	}

	/**
	 * 
	 * @param values 多段消息内容
	 * @param horizontalAlignment 对齐方式
	 * @param lineHeight 每行字符的间隔高度。
	 * @return 图片列表
	 */
	public List<BufferedImage> verticalMoving(List<String> values, 
			AlignmentType horizontalAlignment,int lineHeight) {
		BufferedImage tempImage=
				new BufferedImage(width,height,
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D tempG=tempImage.createGraphics();
		initialGraphics2D(tempG,width,height);
		FontMetrics fm=tempG.getFontMetrics(); 
		int fontHeight=fm.getHeight();
		// Row height is the larger of the font height and lineHeight, and fontOffsetY centres the
		// font inside it.
		if (fontHeight<lineHeight) {
			fontHeight=lineHeight; 
		} 
		int fontOffsetY=(fontHeight-fm.getHeight())/2; 
		// Pages are rows times row height over image height, rounded up, for example 5 rows of 20
		// px on a 64 px image give 2 pages; no values give none.
		int pageCount=(int)Math.ceil((double)fontHeight*values.size()/height);
		if (pageCount==0) {
			return new ArrayList<BufferedImage>();
		}
		// All rows are drawn on one strip pageCount images tall, then cut into image-height pieces
		// from top to bottom.
		BufferedImage contentImage=
			new BufferedImage(width,height*pageCount, 
		    BufferedImage.TYPE_INT_ARGB);  
		Graphics2D g=contentImage.createGraphics();
		initialGraphics2D(g,width,height*pageCount);
		int y=0;
		int x=0;
		for(String line : values) {
			x=0;
			if (horizontalAlignment==AlignmentType.CENTER) {
				x=(width-fm.stringWidth(line))/2;
			}
			else if (horizontalAlignment==AlignmentType.FAR) {
				x=(width-fm.stringWidth(line));
			}
			g.drawString(attributedString(line).getIterator(),x,
					y+fontOffsetY+fm.getAscent());
			y+=fontHeight;
		} 
		ArrayList<BufferedImage> parts=new ArrayList<BufferedImage>();
		for(int i=0;i<pageCount;i++) {
			BufferedImage part=contentImage.getSubimage(0,height*i, 
					width,height);
			parts.add(part);
		}
		ArrayList<BufferedImage> result=new ArrayList<BufferedImage>();
		// Each piece is copied into its own image so the pages do not share the strip's raster.
		for(BufferedImage part : parts) {
			BufferedImage image=new BufferedImage(width, height, 
					BufferedImage.TYPE_INT_ARGB);
			image.createGraphics().drawImage(part, 0, 0, null);
			result.add(image);
		}
 
		return result;
	}
	
	/**
	 * 把消息内容按屏幕宽高进行分段。
	 * @param text 消息内容
	 * @return 多段消息内容
	 */
	public List<String> split(String text) {
		// CR becomes LF, and each pair of consecutive LFs becomes one, so a CRLF ending gives a
		// single break.
		text=text.replace("\r","\n").replace("\n\n","\n");
		ArrayList<String> values = new ArrayList<String>();
		BufferedImage contentImage =new BufferedImage(width, height,
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = contentImage.createGraphics();
		initialGraphics2D(g, width, height);
		FontMetrics fm = g.getFontMetrics();
		int start = 0;
		int length=text.length();
		// The scan starts at index 1, so the first character always stays in the first segment,
		// even when it is a newline or wider than the image.
		for (int i = 1; i < length; i++) {
			String temp = text.substring(start, i + 1);
			String ch = text.substring(i, i + 1);
			// A newline ends the segment without itself, and the next segment starts after it.
			if ("\n".equals(ch)) {
				values.add(text.substring(start, i));
				start = i + 1;
			} else if (fm.stringWidth(temp) > width) {
				values.add(text.substring(start, i)); 
				start = i;
			}
		}
		// The remainder is always added, so an empty text gives one empty entry before trimming.
		values.add(text.substring(start, text.length()));
		// Trailing segments that are empty or whitespace only are dropped, as in read.
		for (int i=values.size();i>0;i--) { 
			if (values.get(i-1).trim().length()==0) {
				values.remove(i-1);
			}
			else {
				break;
			}
		}
		return values;
	}
	
	/**
	 * Fills the given area with the background, then sets the foreground and font for the text
	 * that follows.
	 */
	private void initialGraphics2D(Graphics2D g,int width,int height) {
		g.setColor(this.background); 
		g.fillRect(0, 0, width, height);
		g.setColor(this.foreground);
		g.setFont(font.jdkFont());
	}
	
	private AttributedString attributedString(String text) {
		AttributedString attributed=new AttributedString(text);
		// Attributes can't be added to an empty line, which is drawn as nothing.
		if (text.length()==0) {
			return attributed;
		}
		// The font covers the whole string; strikethrough and underline come from the font's style
		// flags.
		attributed.addAttribute (TextAttribute.FONT, this.font.jdkFont());
		if (this.font.getStyle().isStrikethrough()) {
			attributed.addAttribute(
					TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON
					);		
		}
		if (this.font.getStyle().isUnderline()) {
			attributed.addAttribute(
					TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON			
			);
		}
		return attributed;
	}
	
	public enum BreakType {
		/** 追加在同一段落 */
		APPEND, NEW_LINE, NEW_PAGE 
	}

}
