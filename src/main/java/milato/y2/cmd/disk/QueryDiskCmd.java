/*
 * Posts a QueryDiskInput for the named storage and decodes the output into a QueryDiskOutput. It
 * uses a TypeToken of the full Y2Response envelope so that Gson can fill the generic output. A
 * missing output gives a null value.
 */
package milato.y2.cmd.disk;

import com.google.gson.reflect.TypeToken;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.Y2Response;
import milato.y2.message.disk.QueryDiskInput;
import milato.y2.message.disk.QueryDiskOutput;

/**
 * Reads the space of one storage.
 */
public class QueryDiskCmd
		extends Y2ReqCmd<QueryDiskOutput> {
	private String storage;

	public QueryDiskCmd(String storage) {
		this.storage = storage;
	}

	@Override
	public Y2ReplyCmd<QueryDiskOutput> accept(Y2Controller y2c)
			throws Y2Exception {
		return y2c.replyObject(y2c.post(new QueryDiskInput(storage)),
			new TypeToken<Y2Response<QueryDiskOutput>>() {
			}.getType());
	}

}
