/*
 * Holds the settings of one area's border: its image, duration, animation type and speed, blink
 * grade, texture width and border width. Width and height start from the border image, and a
 * change to the border width immediately makes the owning Area recompute its inner rectangle.
 * generate scales the image, stores it through the resource manager and fills one BorderUnitType
 * for the Area's border panel.
 */
package milato.y2.play;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import milato.y2.Y2ResourceManager;
import milato.y2.common.Y2ImageIO;
import milato.y2.http.Y2HttpClient;
import milato.y2.message.xml.unit.BorderUnitType;

/**
 * 区域的边框样式
 */
public class AreaBorderStyle {

	public enum AnimationType {

		FREEZE,

		CW,

		CCW;
	}

	private int duration;

	private BufferedImage borderImage;

	private AnimationType animationType;

	/**
	 * 1-16 <br>
	 * 播放速度
	 */
	private int animationSpeed;

	/**
	 * 0-8 <br>
	 * 闪烁等级
	 */
	private int blinkGrade;

	/**
	 * The same unit instance is filled and returned by every generate call; its order is fixed
	 * when the style is constructed.
	 */
	private BorderUnitType unit = new BorderUnitType();

	private int textureWidth;

	private int borderWidth;

	private final Area area;

	AreaBorderStyle(int order, BufferedImage borderImage, Area area) {
		this.unit.setOrder(order);
		this.borderImage = borderImage;
		this.duration = 30;
		this.animationType = AnimationType.CW;
		this.animationSpeed = 8;
		this.blinkGrade = 4;
		// Texture width and border width start as the image's width and height, so a 200x6 image
		// gives a 6-pixel border.
		this.textureWidth = this.borderImage.getWidth();
		this.borderWidth = this.borderImage.getHeight();
		this.area = area;
	}

	/**
	 * 贴图宽度，边框图片会拉伸至此宽度
	 * 
	 * @return 贴图宽度
	 */
	public int getTextureWidth() {
		return this.textureWidth;
	}

	public void setTextureWidth(int textureWidth) {
		this.textureWidth = textureWidth;
	}

	/**
	 * 边框宽度
	 * 
	 * @return 边框厚度
	 */
	public int getBorderWidth() {
		return this.borderWidth;
	}

	/**
	 * Setting the border width resizes the owning area at once, keeping its inner rectangle in
	 * step. Texture width needs no such call because it only affects the generated image.
	 */
	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
		this.area.resize();
	}

	public AreaBorderStyle duration(int duration) {
		this.setDuration(duration);
		return this;
	}

	public int getDuration() {
		return this.duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public AreaBorderStyle animation(AnimationType type, int speed) {
		this.setAnimationType(type);
		this.setAnimationSpeed(speed);
		return this;
	}

	public AreaBorderStyle animationType(AnimationType type) {
		this.setAnimationType(type);
		return this;
	}

	public AnimationType getAnimationType() {
		return this.animationType;
	}

	public void setAnimationType(AnimationType animationType) {
		this.animationType = animationType;
	}

	public AreaBorderStyle animationSpeed(int animationSpeed) {
		this.setAnimationSpeed(animationSpeed);
		return this;
	}

	public int getAnimationSpeed() {
		return this.animationSpeed;
	}

	public void setAnimationSpeed(int animationSpeed) {
		// Clamped to 1..16, so 0 becomes 1 and 20 becomes 16; setBlinkGrade below clamps to 0..8
		// in the same way.
		this.animationSpeed = Math.min(Math.max(animationSpeed, 1), 16);
	}

	public AreaBorderStyle blinkGrade(int blinkGrade) {
		this.setBlinkGrade(blinkGrade);
		return this;
	}

	public int getBlinkGrade() {
		return this.blinkGrade;
	}

	public void setBlinkGrade(int blinkGrade) {
		this.blinkGrade = Math.max(Math.min(blinkGrade, 8), 0);
	}

	public void draw(Graphics2D g2d, int x, int y, int w, int h) {
		// A stroke is centred on its path, so the rectangle is inset by half the width. With a
		// width of 4 and w of 100, the line runs from 2 to 98 and the stroke fills 0..4 and
		// 96..100.
		int halfWidth = this.getBorderWidth() / 2;
		g2d.setColor(Color.lightGray);
		g2d.setStroke(new BasicStroke(this.getBorderWidth()));
		g2d.drawRect(x + halfWidth, y + halfWidth, w - this.getBorderWidth(), h - this.getBorderWidth());
	}
	
	public BorderUnitType generate(Y2ResourceManager mgr) throws Exception {
		// The image is scaled to texture width by border width and written as a PNG share file
		// through the manager; the returned file name goes into the unit.
		BufferedImage image = Y2ImageIO.scale(this.borderImage, this.getTextureWidth(), this.getBorderWidth());
		String shareFile = mgr.writeShare(Y2ImageIO.write(image, "png"), "png",
				Y2HttpClient.FileType.BINARY);

		this.unit.setDuration(this.duration);
		this.unit.setFile1(shareFile);
		this.unit.setFile2("");
		this.unit.setStuntSpeed(this.animationSpeed);
		this.unit.setBorderWidth(this.borderWidth);
		this.unit.setTextureWidth(this.textureWidth);
		this.unit.setFlickerGrade(this.blinkGrade);

		// Clockwise and counter-clockwise each map to their own stunt code, and FREEZE falls to
		// the default branch.
		switch (this.animationType) {
		case CW:
			this.unit.setStuntType(63);
			break;
		case CCW:
			this.unit.setStuntType(64);
			break;
		default:
			this.unit.setStuntType(62);
		}

		return this.unit;
	}

}
