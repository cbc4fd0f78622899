package milato.y2.message;

/**
 * A request to the screen: {"function":{"name":N,"input":{...}}}, where N is the input class's simple name without
 * its "Input" suffix, lower-cased.
 */
public class Y2Request {

	private final Function function;

	public Y2Request(Object input) {
		this.function = new Function(input);
	}

	static class Function {

		private final String name;

		private final Object input;

		Function(Object input) {
			// Only a trailing "Input" is cut: SetPropertyInput gives "setproperty". A null input
			// fails here.
			this.name = input.getClass().getSimpleName().replaceFirst("Input$", "").toLowerCase();
			this.input = input;
		}
	}
}
