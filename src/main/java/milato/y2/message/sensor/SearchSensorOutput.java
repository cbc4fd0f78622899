package milato.y2.message.sensor;

/**
 * The seconds the screen needs to scan the bus.
 */
public class SearchSensorOutput {
	/**
	 * Stays 0 when never set, since that is the Java default for an int field.
	 */
	private int maxWaitTime;

	public int getMaxWaitTime() {
		return maxWaitTime;
	}
}
