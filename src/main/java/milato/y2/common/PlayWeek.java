package milato.y2.common;

import java.time.DayOfWeek;

/**
 * The weekdays a program plays on; all seven are on at first.
 */
public class PlayWeek {
	private final boolean[] days = { true, true, true, true, true, true, true };

	public void setDay(DayOfWeek day, boolean on) {
		// ordinal() is 0 for MONDAY through 6 for SUNDAY, so the generated string starts with
		// Monday.
		days[day.ordinal()] = on;
	}

	/**
	 * Seven '1' or '0' flags, Monday first: "1111100" plays on weekdays only.
	 */
	public String generate() {
		StringBuilder sb = new StringBuilder();
		for (boolean on : days) {
			sb.append(on ? '1' : '0');
		}
		return sb.toString();
	}
}
