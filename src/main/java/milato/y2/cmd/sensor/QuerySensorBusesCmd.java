/*
 * Posts a QuerySensorBusesInput, which has no fields, and has replyObject read the answer as a
 * Y2Response of ListSensorBusOutput.
 */
package milato.y2.cmd.sensor;

import com.google.gson.reflect.TypeToken;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.sensor.ListSensorBusOutput;
import milato.y2.message.sensor.QuerySensorBusesInput;

/**
 * Lists the screen's sensor buses.
 */
public class QuerySensorBusesCmd
		extends Y2ReqCmd<ListSensorBusOutput> {

	@Override
	public Y2ReplyCmd<ListSensorBusOutput> accept(Y2Controller y2c)
			throws Y2Exception {
		// The TypeToken keeps the ListSensorBusOutput argument, which erasure would drop from a
		// plain class literal.
		return y2c.replyObject(y2c.post(new QuerySensorBusesInput()),
			new TypeToken<Y2Response<ListSensorBusOutput>>() {
			}.getType());
	}

}
