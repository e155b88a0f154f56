/*
 * Type-10 token: parse consumes exactly one ',' or throws TokenMismatchException, and addChild
 * drops any child.
 */
package cn.meldetro.mix;

public final class JsonCommaToken extends JsonToken {
	public JsonCommaToken() {
		super(10);
	}

	@Override
	public final void addChild(JsonToken child) {
	}

	@Override
	public final void parse(CharInput input) throws TokenMismatchException {
		match(input, ",");
	}
}
