/*
 * Posts a ChangeStorageInput naming the storage and returns the untyped reply. The storage names
 * the screen has can be read first with QueryDiskListCmd.
 */
package milato.y2.cmd.disk;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.disk.ChangeStorageInput;

/**
 * Makes the screen use another of its storages.
 */
public class ChangeStorageCmd
		extends Y2ReqCmd<Object> {
	private String storage;

	public ChangeStorageCmd(String storage) {
		this.storage = storage;
	}

	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c)
			throws Y2Exception {
		return y2c.replySimple(y2c.post(new ChangeStorageInput(storage)));
	}

}
