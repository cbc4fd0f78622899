package milato.y2.message.disk;

/**
 * One storage of the screen: its space in bytes, and whether the screen uses it now.
 */
public class QueryDiskOutput {
	/**
	 * long, since byte counts over 2 GiB exceed int.
	 */
	private long totalSpace;
	private long freeSpace;
	private boolean current;

	public long getTotalSpace() {
		return totalSpace;
	}

	public long getFreeSpace() {
		return freeSpace;
	}

	public boolean isCurrent() {
		return current;
	}
}
