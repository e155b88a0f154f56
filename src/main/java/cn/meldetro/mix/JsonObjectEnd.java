/*
 * Token for a closing brace: parse consumes one '}' or throws TokenMismatchException, and addChild
 * discards every child.
 */
package cn.meldetro.mix;

public final class JsonObjectEnd extends JsonToken {

	public JsonObjectEnd() {
		super(8);
	}

	@Override
	public final void addChild(JsonToken child) {
	}

	@Override
	public final void parse(CharInput input) throws TokenMismatchException {
		if ('}' == input.peek(0)) {
			input.skip(1);
		} else {
			throw new TokenMismatchException(getClass().getName() + "匹配失败！");
		}
	}
}
