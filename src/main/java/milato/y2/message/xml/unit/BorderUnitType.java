/*
 * JAXB model of one border animation, filled by setters: its order, duration, two file paths,
 * speed, border and texture widths, flicker grade and stunt type.
 */
package milato.y2.message.xml.unit;

/**
 * One border animation: the uploaded texture, its widths and its motion.
 */
public class BorderUnitType {
	private int order;
	private int duration;
	/**
	 * file1 and file2 hold paths; either one is omitted from the XML when left null, while the int
	 * fields are written as 0 if never set.
	 */
	private String file1;
	private String file2;
	private int stuntSpeed;
	private int borderWidth;
	private int textureWidth;
	private int flickerGrade;
	private int stuntType;

	public void setOrder(int order) {
		this.order = order;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setFile1(String file1) {
		this.file1 = file1;
	}

	public void setFile2(String file2) {
		this.file2 = file2;
	}

	public void setStuntSpeed(int stuntSpeed) {
		this.stuntSpeed = stuntSpeed;
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
	}

	public void setTextureWidth(int textureWidth) {
		this.textureWidth = textureWidth;
	}

	public void setFlickerGrade(int flickerGrade) {
		this.flickerGrade = flickerGrade;
	}

	public void setStuntType(int stuntType) {
		this.stuntType = stuntType;
	}
}
