package milato.y2.cmd.controller;

import java.lang.reflect.Type;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.common.PropertyType;
import milato.y2.message.controller.ReadPropertiesInput;

/**
 * Reads the properties that the given PropertyType names with an empty value; the answer maps their lower-case keys
 * to their values.
 */
public class ReadPropertiesCmd extends Y2ReqCmd<Map<String, Object>> {

	private final PropertyType prop;

	public ReadPropertiesCmd(PropertyType prop) {
		this.prop = prop;
	}

	@Override
	public Y2ReplyCmd<Map<String, Object>> accept(Y2Controller y2c) throws Y2Exception {
		// The anonymous TypeToken keeps the Map type. Gson then keeps JSON strings as strings and
		// reads JSON numbers as Double.
		Type type = new TypeToken<Y2Response<Map<String, Object>>>() {
		}.getType();
		return y2c.replyObject(y2c.post(new ReadPropertiesInput(prop)), type);
	}
}
