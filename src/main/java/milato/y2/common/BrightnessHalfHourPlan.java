package milato.y2.common;

/**
 * A brightness for each of the day's 48 half hours, the first for 00:00-00:30.
 */
public class BrightnessHalfHourPlan {
	private int[] brightness;

	/**
	 * The array is kept as given; the count of 48 is up to the caller.
	 */
	public BrightnessHalfHourPlan(int... brightness) {
		this.brightness = brightness;
	}

	public int[] getBrightness() {
		return brightness;
	}
}
