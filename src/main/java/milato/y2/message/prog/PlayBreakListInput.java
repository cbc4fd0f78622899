/*
 * A break list name with its count and duration, all fixed at construction.
 */
package milato.y2.message.prog;

public class PlayBreakListInput {
	private String list;
	private int count;
	private int duration;

	public PlayBreakListInput(String list, int count, int duration) {
		this.list = list;
		this.count = count;
		this.duration = duration;
	}
}
