/*
 * Posts a GetStateInput and decodes the answer's output as a map from field names to values. Gson
 * gives JSON numbers as Double and nested objects as maps, so callers cast each entry themselves.
 */
package milato.y2.cmd.controller;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.controller.GetStateInput;

/**
 * Reads the screen's running state (schedule, time, volume, language, output...).
 */
public class GetStateCmd
		extends Y2ReqCmd<Map<String, Object>> {
	@Override
	public Y2ReplyCmd<Map<String, Object>> accept(Y2Controller y2c)
			throws Y2Exception {
		Type type = new TypeToken<Y2Response<Map<String, Object>>>() {
		}.getType();
		return y2c.replyObject(y2c.post(new GetStateInput()), type);
	}
}
