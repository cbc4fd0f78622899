/*
 * A play type and a list name, both fixed at construction.
 */
package milato.y2.message.prog;

public class PlayInput {
	private String type;
	private String list;

	public PlayInput(String type, String list) {
		this.type = type;
		this.list = list;
	}
}
