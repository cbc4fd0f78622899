/*
 * Posts a QuerySensorsInput, which has no fields, and has replyObject read the answer as a
 * Y2Response of ListSensorOutput.
 */
package milato.y2.cmd.sensor;

import com.google.gson.reflect.TypeToken;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.sensor.ListSensorOutput;
import milato.y2.message.sensor.QuerySensorsInput;

/**
 * Lists the sensor modules the screen has found.
 */
public class QuerySensorsCmd
		extends Y2ReqCmd<ListSensorOutput> {

	@Override
	public Y2ReplyCmd<ListSensorOutput> accept(Y2Controller y2c)
			throws Y2Exception {
		// The anonymous TypeToken holds the full generic type, so the output is read as
		// ListSensorOutput.
		return y2c.replyObject(y2c.post(new QuerySensorsInput()),
			new TypeToken<Y2Response<ListSensorOutput>>() {
			}.getType());
	}

}
