/*
 * Reads a quoted JSON string as a type-1 token, decoding backslash escapes into its text.
 */
package cn.meldetro.mix;

public final class JsonStringToken extends JsonToken {
	public JsonStringToken() {
		super(1);
	}

	@Override
	public final void addChild(JsonToken child) {
	}

	@Override
	public final void parse(CharInput input) throws TokenMismatchException {
		match(input, "\"");
		StringBuilder out = new StringBuilder();
		char c = input.peek(0);
		while (c != '"') {
			// Reaching the end of the input before the closing quote fails the token.
			if (c == '\0') {
				throw mismatch();
			}
			if (c == '\\') {
				input.skip(1);
				c = input.peek(0);
				// A backslash before any other character, such as " or /, keeps that character as
				// it is.
				int escape = "bfnrt".indexOf(c);
				if (escape >= 0) {
					c = "\b\f\n\r\t".charAt(escape);
				} else if (c == 'u') {
					String hex = "" + input.peek(1) + input.peek(2)
							+ input.peek(3) + input.peek(4);
					try {
						c = (char) Integer.parseInt(hex, 16);
					} catch (NumberFormatException e) {
						throw mismatch();
					}
					// This moves onto the last hex digit, and the shared skip(1) below steps past
					// it.
					input.skip(4);
				}
			}
			out.append(c);
			input.skip(1);
			c = input.peek(0);
		}
		// Steps past the closing quote.
		input.skip(1);
		this.text = out.toString();
	}
}
