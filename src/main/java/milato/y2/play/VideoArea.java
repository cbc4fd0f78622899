/*
 * Holds an ordered list of video pages for one screen region, plus a rotation and a source type.
 * addVideo appends pages with consecutive indices, and clear empties the list. draw paints only a
 * gray placeholder labeled "Video". generate turns rotation and source type into panel values,
 * applies the inherited common settings, and then adds each page's unit in insertion order.
 */
package milato.y2.play;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import milato.y2.Y2ResourceManager;
import milato.y2.message.xml.panel.PanelType;
import milato.y2.message.xml.panel.VideoPanelType;

public class VideoArea extends Area {
	public enum RotationType {
		NORMAL, CCW, CW, REVERSE
	}
	
	public enum VideoType {
		LOCAL, CAPTURE
	}
	
	
	private RotationType rotation = RotationType.NORMAL;
	private VideoType videoType;
	
	private List<VideoAreaPage> pages;
	
	public VideoArea(int x, int y, int width, int height) {
		this(x, y, width, height, 100);
	}
	
	public VideoArea(int x, int y, int width, int height, int transparency) {
		super(x, y, width, height, transparency);
		this.pages = new ArrayList<VideoAreaPage>();
		this.videoType=VideoType.LOCAL;
	}
	
	/**
	 * Fluent form of setRotation that returns this so calls can be chained.
	 */
	public VideoArea rotation(RotationType r) {
		this.setRotation(r);
		return this;
	}

	public RotationType getRotation() {
		return rotation;
	}

	public void setRotation(RotationType r) {
		// A null argument falls back to NORMAL, so generate's switch never sees a null rotation.
		this.rotation = r == null ? RotationType.NORMAL : r;
	}

	public VideoType getVideoType() {
		return videoType;
	}

	// 默认是本机视频
	public void setVideoType(VideoType vt) {
		// With the constructor's LOCAL default, this keeps videoType non-null for the switch in
		// generate.
		this.videoType = vt==null?VideoType.LOCAL:vt;
	}

	public VideoAreaPage addVideo(String path, int volume) {
		// The index is the list size at the time of the call, so pages get 0, 1, 2 in order, and
		// they start again at 0 after clear.
		VideoAreaPage vap = new VideoAreaPage(pages.size(), path, volume);
		pages.add(vap);
		return vap;
	}
	
	public void clear() {
		pages.clear();
	}

	@Override
	public void draw(Graphics2D g2d, int drawX, int drawY) {
		g2d.setColor(Color.DARK_GRAY);
		g2d.fillRect(drawX, drawY, this.getWidth(), this.getHeight());
		
		g2d.setColor(Color.LIGHT_GRAY);
		g2d.setFont(new Font("Airal", Font.PLAIN, 20));
		// The label is shifted from the center by fixed offsets (25 left, 10 down) instead of by
		// measured text width.
		g2d.drawString("Video", drawX+this.getWidth()/2-25, drawY+this.getHeight()/2+10);
	}

	
	
	@Override
	public PanelType generate(Y2ResourceManager mgr) throws Exception {
		VideoPanelType videoPanelType = new VideoPanelType();
		// Maps the rotation to degrees: CCW is 90, CW is 270, REVERSE is 180, and NORMAL falls
		// through to 0.
		switch (rotation) {
		case CCW:
			videoPanelType.setRotationMode(90);
			break;
			
		case CW:
			videoPanelType.setRotationMode(270);
			break;
			
		case REVERSE:
			videoPanelType.setRotationMode(180);
			break;

		default:
			videoPanelType.setRotationMode(0);
			break;
			
		}
		
		switch (videoType) {
		case CAPTURE:
			videoPanelType.setVideoType("capture");
			break;

		case LOCAL:
		default:
			videoPanelType.setVideoType("local");
			break;
		}
		
		
		// Fills in the settings shared by every area from the inherited helper before the page
		// units are attached.
		apply(videoPanelType);

		// Each page produces its own unit through the resource manager; any exception it throws
		// aborts the whole panel.
		for (VideoAreaPage vap : pages) {
			videoPanelType.getUnits().add(vap.generate(mgr));
		}
		
		return videoPanelType;
	}
}
