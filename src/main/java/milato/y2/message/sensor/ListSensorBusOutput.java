package milato.y2.message.sensor;

import java.util.List;

/**
 * The names of the buses that sensor modules can be attached to.
 */
public class ListSensorBusOutput {
	/**
	 * Null until filled. The getter hands back this list itself, not a copy.
	 */
	private List<String> buses;

	public List<String> getBuses() {
		return buses;
	}
}
