/*
 * A sequence number and a sensor module address, both fixed at construction.
 */
package milato.y2.message.sensor;

public class GetSensorStateInput {
	private int sequence;
	private String address;

	public GetSensorStateInput(int sequence, String address) {
		this.sequence = sequence;
		this.address = address;
	}
}
