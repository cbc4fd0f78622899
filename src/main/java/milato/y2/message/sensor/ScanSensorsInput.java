/*
 * Names the one bus to scan for sensors, fixed at construction.
 */
package milato.y2.message.sensor;

public class ScanSensorsInput {
	private String bus;

	public ScanSensorsInput(String bus) {
		this.bus = bus;
	}
}
