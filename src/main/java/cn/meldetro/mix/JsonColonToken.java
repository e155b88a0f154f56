/*
 * Type-9 token: parse consumes exactly one ':' or throws TokenMismatchException, and addChild
 * drops any child.
 */
package cn.meldetro.mix;

public final class JsonColonToken extends JsonToken {
	public JsonColonToken() {
		super(9);
	}

	@Override
	public final void addChild(JsonToken child) {
	}

	@Override
	public final void parse(CharInput input) throws TokenMismatchException {
		match(input, ":");
	}
}
