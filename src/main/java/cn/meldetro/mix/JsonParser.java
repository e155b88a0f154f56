package cn.meldetro.mix;

import java.util.ArrayList;
import java.util.List;

public final class JsonParser {
	private CharInput input;
	// the maps and lists begun and not yet closed, innermost last
	private ArrayList<JsonToken> open = new ArrayList<JsonToken>();

	public final void setInput(String text) {
		this.input = new CharInput(text);
		this.open.clear();
	}

	/**
	 * Reads one token. A finished value goes to the innermost open map or
	 * list, or into list when none is open. Returns the token read or, at a
	 * closing bracket, the map or list that it closed.
	 */
	public final JsonToken nextToken(List<JsonToken> list)
			throws JsonParseException, TokenMismatchException {
		while (Character.isWhitespace(this.input.peek(0))) {
			this.input.skip(1);
		}
		char c = this.input.peek(0);
		JsonToken out;
		switch (c) {
		case '\0':
			throw new JsonParseException("JSON不完整！");
		case '"':
			out = new JsonStringToken();
			break;
		case 't':
		case 'f':
			out = new JsonBoolToken();
			break;
		case 'n':
			out = new JsonNullToken();
			break;
		case '{':
			out = new JsonMapToken();
			break;
		case '[':
			out = new JsonListToken();
			break;
		case '}':
			out = new JsonObjectEnd();
			break;
		case ']':
			out = new JsonArrayEnd();
			break;
		case ':':
			out = new JsonColonToken();
			break;
		case ',':
			out = new JsonCommaToken();
			break;
		default:
			if (c != '-' && (c < '0' || c > '9')) {
				throw new JsonParseException("无法识别的字符：" + c);
			}
			out = new JsonNumberToken();
		}
		out.parse(this.input);
		boolean finished = true;
		switch (out.type) {
		case 5:
		case 6:
			this.open.add(out);
			finished = false;
			break;
		case 7:
		case 8:
			if (this.open.isEmpty()) {
				throw new JsonParseException("多余的结束符：" + c);
			}
			out = this.open.remove(this.open.size() - 1);
			break;
		case 9:
		case 10:
			finished = false;
			break;
		}
		if (finished) {
			if (this.open.isEmpty()) {
				list.add(out);
			} else {
				this.open.get(this.open.size() - 1).addChild(out);
			}
		}
		return out;
	}
}
