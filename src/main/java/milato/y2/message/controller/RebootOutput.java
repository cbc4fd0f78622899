/*
 * Holds the maxWaitTime read from a reboot reply and exposes it through its getter.
 */
package milato.y2.message.controller;

public class RebootOutput {
	private int maxWaitTime;

	public int getMaxWaitTime() {
		return maxWaitTime;
	}
}
