/*
 * Reads a type-2 number as the raw text of its longest run of digits and the characters + - . e E.
 */
package cn.meldetro.mix;

public final class JsonNumberToken extends JsonToken {
	public JsonNumberToken() {
		super(2);
	}

	@Override
	public final void addChild(JsonToken child) {
	}

	@Override
	public final void parse(CharInput input) throws TokenMismatchException {
		StringBuilder out = new StringBuilder();
		char c = input.peek(0);
		// There is no format check, so "1-2e" is taken whole; the '\0' past the end stops the
		// loop.
		while (Character.isDigit(c) || "+-.eE".indexOf(c) >= 0) {
			out.append(c);
			input.skip(1);
			c = input.peek(0);
		}
		if (out.length() == 0) {
			throw mismatch();
		}
		this.text = out.toString();
	}
}
