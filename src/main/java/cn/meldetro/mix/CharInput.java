package cn.meldetro.mix;

public final class CharInput {
	private String text;
	private int position;

	public CharInput(String text) {
		this.text = text;
	}

	/** The character at offset from the current position, '\0' past the end. */
	public final char peek(int offset) {
		int index = this.position + offset;
		return index < this.text.length() ? this.text.charAt(index) : '\0';
	}

	public final void skip(int count) {
		this.position += count;
	}
}
