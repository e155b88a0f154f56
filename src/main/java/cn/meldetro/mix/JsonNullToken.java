/*
 * Type-4 token: parse consumes the four letters of null or throws, then sets text so that text()
 * returns "null".
 */
package cn.meldetro.mix;

public final class JsonNullToken extends JsonToken {
	public JsonNullToken() {
		super(4);
	}

	@Override
	public final void addChild(JsonToken child) {
	}

	@Override
	public final void parse(CharInput input) throws TokenMismatchException {
		match(input, "null");
		this.text = "null";
	}
}
