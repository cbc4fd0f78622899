/*
 * Holds the play mode to switch to; it stays null until set.
 */
package milato.y2.message.prog;

public class SwitchPlayModeInput {
	private String playMode;

	public void setPlayMode(String playMode) {
		this.playMode = playMode;
	}
}
