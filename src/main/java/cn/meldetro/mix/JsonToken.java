package cn.meldetro.mix;

/**
 * A token of JSON text. Types: 1 STRING, 2 NUM, 3 BOOL, 4 NULL, 5 MAP, 6 LIST,
 * 7 END_MAP, 8 END_LIST, 9 COLON, 10 COMMA.
 */
public abstract class JsonToken {
	public int type;
	String text = "";

	public JsonToken(int type) {
		this.type = type;
	}

	/** The value of a scalar token: a string's content, a number's digits, true, false or null. */
	public String text() {
		return this.text;
	}

	public abstract void addChild(JsonToken child);

	public abstract void parse(CharInput input) throws TokenMismatchException;

	/** Reads word from the input, or throws when the input holds something else. */
	final void match(CharInput input, String word) throws TokenMismatchException {
		for (int i = 0; i < word.length(); i++) {
			if (word.charAt(i) != input.peek(i)) {
				throw mismatch();
			}
		}
		input.skip(word.length());
	}

	final TokenMismatchException mismatch() {
		return new TokenMismatchException(getClass().getName() + "匹配失败！");
	}
}
