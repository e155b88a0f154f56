/*
 * Checked exception that holds only a message and adds no other state.
 */
package cn.meldetro.mix;

public class JsonNodeException extends Exception {
	private static final long serialVersionUID = 1L;

	public JsonNodeException(String message) {
		super(message);
	}
}
