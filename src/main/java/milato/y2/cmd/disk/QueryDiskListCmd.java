/*
 * Sends a QueryDiskListInput with no parameters and decodes the output as QueryDiskListOutput. A
 * reply with a non-zero error code still returns normally, so callers check isOk() before calling
 * getValue().
 */
package milato.y2.cmd.disk;

import com.google.gson.reflect.TypeToken;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.disk.QueryDiskListInput;
import milato.y2.message.disk.QueryDiskListOutput;

/**
 * Lists the screen's storages.
 */
public class QueryDiskListCmd
		extends Y2ReqCmd<QueryDiskListOutput> {

	@Override
	public Y2ReplyCmd<QueryDiskListOutput> accept(Y2Controller y2c)
			throws Y2Exception {
		return y2c.replyObject(y2c.post(new QueryDiskListInput()),
			new TypeToken<Y2Response<QueryDiskListOutput>>() {
			}.getType());
	}

}
