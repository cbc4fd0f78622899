package milato.y2.message.controller;

import java.util.ArrayList;
import java.util.List;

/** The times ("HH:mm:ss") at which the screen turns on and off each day. */
public class SetScheduleInput {
	/**
	 * The lists start empty, never null, and callers add to them through the getters.
	 */
	private List<String> turnOn = new ArrayList<>();
	private List<String> turnOff = new ArrayList<>();

	public List<String> getTurnOn() {
		return turnOn;
	}

	public List<String> getTurnOff() {
		return turnOff;
	}
}
