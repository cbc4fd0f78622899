/*
 * A unit's order and the text to set on it, both fixed.
 */
package milato.y2.message.prog;

public class DynamicUnitInput {
	private int order;
	private String text;

	public DynamicUnitInput(int order, String text) {
		this.order = order;
		this.text = text;
	}
}
