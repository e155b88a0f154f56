package cn.meldetro.mix;

public interface DecodeMode {
	/** The token for a field that the JSON lacks. */
	JsonToken defaultToken();
}
