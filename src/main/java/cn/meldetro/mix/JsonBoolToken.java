/*
 * Reads the literal true or false as a type-3 token that takes no children.
 */
package cn.meldetro.mix;

public final class JsonBoolToken extends JsonToken {
	public JsonBoolToken() {
		super(3);
	}

	@Override
	public final void addChild(JsonToken child) {
	}

	@Override
	public final void parse(CharInput input) throws TokenMismatchException {
		// Any other first character selects "false", which match then rejects.
		String word = ('t' == input.peek(0)) ? "true" : "false";
		match(input, word);
		this.text = word;
	}
}
