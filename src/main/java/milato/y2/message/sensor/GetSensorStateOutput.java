package milato.y2.message.sensor;

/**
 * The reading of one function of a sensor module.
 */
public class GetSensorStateOutput {
	/**
	 * The reading is held as text and not parsed. Null until set.
	 */
	private String value;

	public String getValue() {
		return value;
	}
}
