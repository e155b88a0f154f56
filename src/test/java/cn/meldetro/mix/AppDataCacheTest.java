/*
 * Robolectric tests of AppDataCache's settings persistence, its reflection-based JSON codec,
 * JsonParser, md5 and the file helpers. Bean and Part cover every primitive kind, a boxed Integer
 * and Boolean, a String with quotes, a backslash, control characters and CJK text, a char, an
 * array of beans and a nested bean. sample builds one such bean and assertSample checks every
 * field of it. The parse helper drives JsonParser one token at a time until a single top-level
 * value is complete.
 */
package cn.meldetro.mix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDataCacheTest {

	public static class Part {
		public String name;
		public double weight;
	}

	public static class Bean {
		public int count;
		public long big;
		public float ratio;
		public boolean on;
		public byte small;
		public short mid;
		public Integer boxed;
		public Boolean flag;
		public String text;
		public char letter;
		public Part[] parts;
		public Part main;
	}

	private static Bean sample() {
		Bean out = new Bean();
		out.count = -7;
		// 1L << 40 lies outside int range, so this catches a long being narrowed on the way
		// through the codec.
		out.big = 1L << 40;
		out.ratio = 0.5f;
		out.on = true;
		out.small = 3;
		out.mid = 300;
		out.boxed = 42;
		out.flag = Boolean.TRUE;
		out.text = "a \"quoted\"\\ line\n\t中文";
		// A double quote as a char checks that char values are escaped like strings.
		out.letter = '"';
		out.parts = new Part[] { new Part(), new Part() };
		out.parts[0].name = "wheel";
		out.parts[1].weight = 2.25;
		out.main = new Part();
		out.main.name = "frame";
		return out;
	}

	private static void assertSample(Bean bean) {
		assertEquals(-7, bean.count);
		assertEquals(1L << 40, bean.big);
		assertEquals(0.5f, bean.ratio, 0f);
		assertTrue(bean.on);
		assertEquals(3, bean.small);
		assertEquals(300, bean.mid);
		assertEquals(Integer.valueOf(42), bean.boxed);
		assertEquals(Boolean.TRUE, bean.flag);
		assertEquals("a \"quoted\"\\ line\n\t中文", bean.text);
		assertEquals('"', bean.letter);
		assertEquals(2, bean.parts.length);
		assertEquals("wheel", bean.parts[0].name);
		assertEquals(2.25, bean.parts[1].weight, 0);
		assertEquals("frame", bean.main.name);
	}

	/**
	 * nextToken adds a value to list only when it is finished and no map or list is still open.
	 * The loop therefore stops after exactly one top-level value, and out is that value, or for a
	 * container the one its closing bracket returned. Any text after it is never read, and input
	 * that ends early throws JsonParseException.
	 */
	private static JsonToken parse(String text) throws Exception {
		JsonParser parser = new JsonParser();
		parser.setInput(text);
		List<JsonToken> list = new ArrayList<JsonToken>();
		JsonToken out = null;
		while (list.size() != 1) {
			out = parser.nextToken(list);
		}
		return out;
	}

	@Test
	public void settingsAreKeptAcrossCaches() {
		Application app = RuntimeEnvironment.getApplication();
		AppDataCache cache = new AppDataCache(app);
		assertFalse(cache.settings.skipUpload);
		cache.settings.skipUpload = true;
		cache.settings.picDir = "photos";
		cache.settings.uploadUrl = "http://127.0.0.1:1/upload";
		// saveObject writes the settings so that the constructor of a fresh AppDataCache on the
		// same Application reads them back.
		cache.saveObject(cache.settings);

		AppSettings again = new AppDataCache(app).settings;
		assertTrue(again.skipUpload);
		assertEquals("photos", again.picDir);
		assertEquals("http://127.0.0.1:1/upload", again.uploadUrl);

		// a settings file that is not JSON, or is cut short, leaves the defaults
		File file = AppDataCache.getDirFile(app, "AppDataCache", "AppSettings");
		// "not json" starts with n, so the null token's match fails; the cut-off text has an
		// unclosed string. In both cases loading throws inside the constructor, and the fields
		// keep their defaults.
		for (String text : new String[] { "not json", "{\"skipUpload\":true,\"picDir\":\"x" }) {
			AppDataCache.writeFile(file, text.getBytes());
			AppSettings read = new AppDataCache(app).settings;
			assertFalse(read.skipUpload);
			assertEquals("", read.picDir);
		}
		// a primitive stored as another JSON type takes its default; the other fields are kept
		AppDataCache.writeFile(file, "{\"skipUpload\":1,\"picDir\":\"x\"}".getBytes());
		// skipUpload holds a number where a boolean is wanted, so only that field falls back to
		// false while picDir still reads "x".
		AppSettings mixed = new AppDataCache(app).settings;
		assertFalse(mixed.skipUpload);
		assertEquals("x", mixed.picDir);
	}

	@Test
	public void beansGoThroughTheCodecAndBack() throws Exception {
		// The encode and decode calls pass null for their two extra arguments: no filter and no
		// decode mode.
		String text = AppDataCache.encodeValue(sample(), null, null).toString();
		assertSample((Bean) AppDataCache.decodeValue(Bean.class, parse(text), null, null));

		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bean.json");
		AppDataCache.writeFile(file, text.getBytes());
		// loadFromFile reads and decodes in one step the same text that writeFile stored.
		assertSample((Bean) AppDataCache.loadFromFile(file, Bean.class));

		// a bean given as a JSON string token
		JsonStringToken quoted = (JsonStringToken) parse(JsonObjectNode.valueText(text));
		// JsonObjectNode.valueText turns the encoded bean into a JSON string literal, and
		// decodeValue still rebuilds the bean from that string token's content.
		assertSample((Bean) AppDataCache.decodeValue(Bean.class, quoted, null, null));

		// a filter leaves fields out; the decode mode fills in what the JSON lacks
		String filtered = AppDataCache.encodeValue(sample(), null, new FieldFilter() {
			// Rejecting count keeps its name out of the encoded text, as the next assertion
			// checks.
			public boolean accept(FieldInfo field) {
				return !field.field.getName().equals("count");
			}
		}).toString();
		assertFalse(filtered.contains("count"));
		// The decode mode returns this number token for each field the JSON lacks. So count, which
		// was filtered out, decodes to 9, while boxed, which is present, keeps 42.
		JsonToken nine = parse("9");
		Bean decoded = (Bean) AppDataCache.decodeValue(Bean.class, parse(filtered), null,
				new DecodeMode() {
					public JsonToken defaultToken() {
						return nine;
					}
				});
		assertEquals(9, decoded.count);
		assertEquals(42, decoded.boxed.intValue());
	}

	/**
	 * Each text must make parse throw exactly kind, not a subclass. fail throws an AssertionError,
	 * which is an Error rather than an Exception, so the catch below lets it through and the test
	 * fails with the text as its message.
	 */
	private static void assertRefused(Class<?> kind, String... texts) {
		for (String text : texts) {
			try {
				parse(text);
				fail(text);
			} catch (Exception e) {
				assertEquals(text, kind, e.getClass());
			}
		}
	}

	@Test
	public void parserReadsEscapesAndRefusesBrokenText() throws Exception {
		JsonListToken list = (JsonListToken) parse(" [\"\\u4e2d\\\"\\\\\\/\\b\\f\\n\\r\\t\", -1.5e3, null, false, [ ], {\"a\" : {}} ] ");
		assertEquals("中\"\\/\b\f\n\r\t", list.children.get(0).text());
		assertEquals("-1.5e3", list.children.get(1).text());
		// Type 4 is NULL and type 5 below is MAP, as numbered in JsonToken.
		assertEquals(4, list.children.get(2).type);
		assertEquals("false", list.children.get(3).text());
		assertEquals(0, ((JsonListToken) list.children.get(4)).children.size());
		assertEquals(5, ((JsonMapToken) list.children.get(5)).entries.get("a").type);

		// "" hits the end at once; "[1, 2" and "{\"a\":" run out with a container still open; "x"
		// is an unknown character; "]" closes nothing.
		assertRefused(JsonParseException.class, "", "[1, 2", "{\"a\":", "x", "]");
		assertRefused(TokenMismatchException.class, "tru", "\"open", "\"\\uzz\"");
		// a string that holds no JSON of the wanted kind
		assertNull(AppDataCache.findToken(parse("\"[1]\""), 5));
	}

	@Test
	public void md5AndFiles() {
		// md5 returns 32 lowercase hex digits, and this is the standard digest of "abc".
		assertEquals("900150983cd24fb0d6963f7d28e17f72", AppDataCache.md5("abc"));
		// (byte) (i * 31) wraps around, so the 20000 bytes take many different values, not just a
		// short repeating range.
		byte[] data = new byte[20000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (i * 31);
		}
		// The sub folder does not exist beforehand, so the round trip also shows that writeFile
		// creates missing parent directories.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sub/data.bin");
		AppDataCache.writeFile(file, data);
		assertArrayEquals(data, AppDataCache.readFile(file));
		assertArrayEquals(data, AppDataCache.readStream(new ByteArrayInputStream(data)));
	}
}
