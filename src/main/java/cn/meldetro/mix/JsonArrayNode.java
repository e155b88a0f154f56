/*
 * Holds a JSON array's values in order and writes them as compact JSON text.
 */
package cn.meldetro.mix;

import java.util.ArrayList;
import java.util.List;

public final class JsonArrayNode {
	public List<Object> values = new ArrayList<Object>();

	@Override
	public String toString() {
		StringBuilder out = new StringBuilder("[");
		for (Object value : this.values) {
			// A length above 1 means a value follows '[', so a comma is needed.
			if (out.length() > 1) {
				out.append(',');
			}
			out.append(JsonObjectNode.valueText(value));
		}
		return out.append(']').toString();
	}
}
