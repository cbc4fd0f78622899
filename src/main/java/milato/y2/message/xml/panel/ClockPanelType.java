/*
 * JAXB model of an analog clock panel: a face image, three Hand objects and a separate colour
 * field for each hand. Each hand starts as an empty Hand, so callers fill it through its getter.
 * disableSecond nulls both the second hand and its colour, so JAXB writes neither.
 */
package milato.y2.message.xml.panel;

/**
 * An analog clock panel: the uploaded face image and its hands.
 */
public class ClockPanelType extends PanelType {

	/**
	 * Colour, width and length of one hand; width and length are written as 0 if never set.
	 */
	public static class Hand {
		private String color;
		private int width;
		private int length;

		public String getColor() {
			return color;
		}

		public void setColor(String color) {
			this.color = color;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public void setLength(int length) {
			this.length = length;
		}
	}

	private String bgImage;
	private Hand hour = new Hand();
	private Hand minute = new Hand();
	private Hand second = new Hand();
	/**
	 * These colours are kept apart from the Hand colours, and each is written as its own element.
	 */
	private String hourColor;
	private String minuteColor;
	private String secondColor;

	public void setBgImage(String bgImage) {
		this.bgImage = bgImage;
	}

	public Hand getHour() {
		return hour;
	}

	public Hand getMinute() {
		return minute;
	}

	public Hand getSecond() {
		return second;
	}

	public void setHourColor(String hourColor) {
		this.hourColor = hourColor;
	}

	public void setMinuteColor(String minuteColor) {
		this.minuteColor = minuteColor;
	}

	public void setSecondColor(String secondColor) {
		this.secondColor = secondColor;
	}

	/**
	 * Drops the second hand, so the XML carries none.
	 */
	public void disableSecond() {
		this.second = null;
		this.secondColor = null;
	}
}
