/*
 * Carries the output type; its Y2Request function name is setoutputtype.
 */
package milato.y2.message.controller;

public class SetOutputTypeInput {
	private String outputType;

	public SetOutputTypeInput(String outputType) {
		this.outputType = outputType;
	}
}
