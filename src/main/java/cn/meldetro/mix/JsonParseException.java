/*
 * Checked exception that JsonParser throws at the end of input, on an unknown character or on a
 * stray closing bracket.
 */
package cn.meldetro.mix;

public class JsonParseException extends Exception {
	private static final long serialVersionUID = 1L;

	public JsonParseException(String message) {
		super(message);
	}
}
