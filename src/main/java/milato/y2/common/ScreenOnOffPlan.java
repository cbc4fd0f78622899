package milato.y2.common;

/**
 * One entry of the screen's power schedule: turn on or off at hour:minute:sec.
 */
public class ScreenOnOffPlan {
	private boolean on;
	private int hour;
	private int minute;
	private int sec;

	/**
	 * hour, minute and sec are stored unchecked, so 25:61:61 would pass through here.
	 */
	public ScreenOnOffPlan(boolean on, int hour, int minute, int sec) {
		this.on = on;
		this.hour = hour;
		this.minute = minute;
		this.sec = sec;
	}

	public boolean isOn() {
		return on;
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	public int getSec() {
		return sec;
	}
}
