package milato.y2.message.prog;

import java.util.Map;

/**
 * What the player plays: the list, the program shown, the break list, the play mode and the
 * texts set on the program's units, by order.
 */
public class CheckPlayerOutput {
	private String list;
	private String program;
	private String breakList;
	private String playMode;
	/**
	 * Keyed by unit order, so each order holds at most one text. Null until set.
	 */
	private Map<Integer, String> units;

	public String getList() {
		return list;
	}

	public String getProgram() {
		return program;
	}

	public String getBreakList() {
		return breakList;
	}

	public String getPlayMode() {
		return playMode;
	}

	public Map<Integer, String> getUnits() {
		return units;
	}
}
