/*
 * Type-5 token for a JSON object: parse consumes only the '{', and JsonParser passes the later
 * names and values to addChild in turn, without colons or commas.
 */
package cn.meldetro.mix;

import java.util.LinkedHashMap;
import java.util.Map;

public final class JsonMapToken extends JsonToken {
	public Map<String, JsonToken> entries = new LinkedHashMap<String, JsonToken>();
	private String name;

	public JsonMapToken() {
		super(5);
	}

	/** Takes a name, then its value. */
	@Override
	public final void addChild(JsonToken child) {
		if (this.name == null) {
			this.name = child.text();
		} else {
			// A repeated name replaces the earlier value but keeps its first position.
			this.entries.put(this.name, child);
			this.name = null;
		}
	}

	@Override
	public final void parse(CharInput input) throws TokenMismatchException {
		match(input, "{");
	}
}
