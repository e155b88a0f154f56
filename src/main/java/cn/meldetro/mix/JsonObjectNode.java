/*
 * Holds named values in insertion order and writes them as compact JSON text; valueText, shared
 * with JsonArrayNode, quotes and escapes strings and characters and writes anything else through
 * String.valueOf, so nested nodes appear as their own JSON.
 */
package cn.meldetro.mix;

import java.util.LinkedHashMap;
import java.util.Map;

public final class JsonObjectNode {
	private LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();

	public final void put(String name, Object value) throws JsonNodeException {
		// A null name is refused because toString would write it as the bare word null, which is
		// not a valid JSON key.
		if (name == null) {
			throw new JsonNodeException("名称为空！");
		}
		this.values.put(name, value);
	}

	@Override
	public String toString() {
		StringBuilder out = new StringBuilder("{");
		for (Map.Entry<String, Object> entry : this.values.entrySet()) {
			if (out.length() > 1) {
				out.append(',');
			}
			out.append(valueText(entry.getKey())).append(':')
					.append(valueText(entry.getValue()));
		}
		return out.append('}').toString();
	}

	/** A value as JSON text: strings and chars quoted, all else as its own text. */
	static String valueText(Object value) {
		// null becomes the unquoted word null.
		String out = String.valueOf(value);
		if (value instanceof String || value instanceof Character) {
			StringBuilder quoted = new StringBuilder("\"");
			for (char c : out.toCharArray()) {
				if (c == '"' || c == '\\') {
					quoted.append('\\').append(c);
				} else if (c < ' ') {
					quoted.append(String.format("\\u%04x", (int) c));
				} else {
					quoted.append(c);
				}
			}
			out = quoted.append('"').toString();
		}
		return out;
	}
}
