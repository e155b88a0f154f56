/*
 * Type-6 token for a JSON array: parse consumes only the '[', and JsonParser passes each later
 * element to addChild, in order.
 */
package cn.meldetro.mix;

import java.util.ArrayList;
import java.util.List;

public final class JsonListToken extends JsonToken {
	public List<JsonToken> children = new ArrayList<JsonToken>();

	public JsonListToken() {
		super(6);
	}

	@Override
	public final void addChild(JsonToken child) {
		this.children.add(child);
	}

	@Override
	public final void parse(CharInput input) throws TokenMismatchException {
		match(input, "[");
	}
}
