/*
 * Posts a ScanSensorsInput that names one bus and has replyObject read the answer as a Y2Response
 * of SearchSensorOutput.
 */
package milato.y2.cmd.sensor;

import com.google.gson.reflect.TypeToken;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.sensor.ScanSensorsInput;
import milato.y2.message.sensor.SearchSensorOutput;

/**
 * Makes the screen look for the sensor modules on a bus.
 */
public class ScanSensorsCmd
		extends Y2ReqCmd<SearchSensorOutput> {
	/**
	 * The bus name is passed on unchanged, null included.
	 */
	private String bus;

	public ScanSensorsCmd(String bus) {
		this.bus = bus;
	}

	@Override
	public Y2ReplyCmd<SearchSensorOutput> accept(Y2Controller y2c)
			throws Y2Exception {
		// The TypeToken keeps the SearchSensorOutput argument, which erasure would drop from a
		// class literal.
		return y2c.replyObject(y2c.post(new ScanSensorsInput(bus)),
			new TypeToken<Y2Response<SearchSensorOutput>>() {
			}.getType());
	}

}
