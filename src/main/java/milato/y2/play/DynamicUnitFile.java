package milato.y2.play;

import milato.y2.message.prog.DynamicUnitInput;

/**
 * The text for one text unit of the playing program, named by its order.
 */
public class DynamicUnitFile {
	private final int order;
	private final String text;

	public DynamicUnitFile(int order, String text) {
		this.order = order;
		this.text = text;
	}

	/**
	 * Each call makes a new command. order and text go through unchecked.
	 */
	public DynamicUnitPlan generate() {
		return new DynamicUnitPlan(new DynamicUnitInput(order, text));
	}
}
