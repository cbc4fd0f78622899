package milato.y2.message.controller;

/** The time to set, in milliseconds since the epoch. */
public class SyncTimeInput {
	/**
	 * long, as milliseconds since the epoch exceed int's range, e.g. System.currentTimeMillis().
	 */
	private long time;

	public SyncTimeInput(long time) {
		this.time = time;
	}
}
