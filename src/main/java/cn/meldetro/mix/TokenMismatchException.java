/*
 * Checked exception thrown when a token's parse finds text other than what it expects, as
 * JsonToken.match does.
 */
package cn.meldetro.mix;

public class TokenMismatchException extends Exception {
	private static final long serialVersionUID = 1L;

	public TokenMismatchException(String message) {
		super(message);
	}
}
