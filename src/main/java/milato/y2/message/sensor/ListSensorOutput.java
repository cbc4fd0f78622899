package milato.y2.message.sensor;

import java.util.List;

/**
 * The sensor modules the screen found when it last scanned their buses.
 */
public class ListSensorOutput {
	/**
	 * Reflects only the last bus scan. The getter returns this list itself, and it is null until
	 * filled.
	 */
	private List<SensorType> sensorList;

	public List<SensorType> getSensorList() {
		return sensorList;
	}

	/**
	 * A module: its address and the function numbers (SensorArea.FUNC_*) it reads.
	 */
	public static class SensorType {
		private String address;
		private List<Integer> functions;

		public String getAddress() {
			return address;
		}

		public List<Integer> getFunctions() {
			return functions;
		}
	}
}
