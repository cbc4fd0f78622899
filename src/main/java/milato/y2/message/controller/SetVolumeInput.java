/*
 * Carries one volume value; its Y2Request function name is setvolume.
 */
package milato.y2.message.controller;

public class SetVolumeInput {
	private int volume;

	public SetVolumeInput(int volume) {
		this.volume = volume;
	}
}
