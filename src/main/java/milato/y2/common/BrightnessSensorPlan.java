package milato.y2.common;

/**
 * The brightness range the screen keeps to while following its light sensor.
 */
public class BrightnessSensorPlan {
	private int min;
	private int max;

	/**
	 * Neither bound is checked, nor that min is at most max.
	 */
	public BrightnessSensorPlan(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public int getMin() {
		return min;
	}

	public int getMax() {
		return max;
	}
}
