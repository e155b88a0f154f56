/*
 * Builds a set of app-wide services around one Application. The constructor first loads persisted
 * AppSettings from a private app directory, then creates the caches, the transfer queue, the pool
 * and the resource loader. Objects are saved and loaded by reflection: encodeValue turns fields
 * into JsonObjectNode and JsonArrayNode trees, and saveObject writes their text to a file named
 * after the class. loadFromFile parses that text with JsonParser, and decodeValue rebuilds the
 * object, putting type defaults in place of mismatched values. Bitmaps are saved as JPEGs under
 * UUID keys and given to the transfer queue through uploadFile, which reports each outcome through
 * uploader.onBack.
 */
package cn.meldetro.mix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import cn.meldetro.uploadSdk.MkxBackUpload;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@SuppressLint("DefaultLocale")
public class AppDataCache {

	public Application app;

	public AppSettings settings;

	public MemCache memCache;

	public CacheHelper helper;

	/**
	 * Queue that uploadFile hands each picture to.
	 */
	public TransferQueue downloader;

	public ObjectPool pool;
	
	/**
	 * May stay null: uploadFile checks it before every onBack callback.
	 */
	public MkxBackUpload uploader;

	public ResourceLoader resourceLoader;

	/**
	 * app must be assigned before loadObject runs, because loadObject resolves the settings file
	 * through app's private directory.
	 */
	public AppDataCache(Application app) {
		this.app = app;
		settings = (AppSettings) loadObject(AppSettings.class);
		memCache = new MemCache(this);
		helper = new CacheHelper();
		downloader = new TransferQueue(this);
		pool = new ObjectPool();
		resourceLoader = new ResourceLoader(this);
	}

	/**
	 * The file sits in the private directory named after this runtime class, and the file name is
	 * the object's simple class name; for example, an AppSettings instance goes to file
	 * "AppSettings". When encoding yields null, which happens when reflection fails on a bean, the
	 * old file is deleted so that the next load starts from a fresh instance.
	 */
	public final void saveObject(Object object) {
		File dir = getDirFile(app, getClass().getSimpleName(),
				object.getClass().getSimpleName());
		Object temp = encodeValue(object, null, null);
		if (temp != null) {
			writeFile(dir, temp.toString().getBytes());
		} else if (dir != null) {
			dir.delete();
		}
	}

	/**
	 * Reads from the same path saveObject writes to. A missing or unparseable file falls back to
	 * the class's no-argument constructor, and the result is null only when that constructor also
	 * fails.
	 */
	@SuppressWarnings("rawtypes")
	private Object loadObject(Class clazz) {
		Object out = null;
		File dir = getDirFile(app, getClass().getSimpleName(),
				clazz.getSimpleName());
		out = loadFromFile(dir, clazz);
		if (out == null) {
			try {
				out = clazz.newInstance();
			} catch (IllegalAccessException e) {
			} catch (InstantiationException e) {
			}
		}
		return out;
	}
	/**
	 * Slides horizontally by fractions of the view's own width while Y stays at 0; for example,
	 * start 1 and current 0 slide the view in from its right edge over duration milliseconds.
	 */
	public static Animation createSlideAnimation(float start, float current,
			int duration) {
		TranslateAnimation out = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, start,
				TranslateAnimation.RELATIVE_TO_SELF, current,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		out.setDuration(duration);
		return out;
	}
	/**
	 * Returns the uppercase UUID used as the file name, which is the key that uploadFile later
	 * looks up. It returns null when the bitmap is null, no file can be resolved, an old file
	 * can't be deleted, or the write fails, because out is set only after flush succeeds.
	 */
	public static String saveBitmap(AppDataCache cache, Bitmap bit) {
		String out = null;

		if (bit != null) {
			String name = UUID.randomUUID().toString().toUpperCase();
			File pic = getPicFile(cache, name, false);
			if (pic != null) {
				if (pic.exists()) {
					pic.delete();
				}
				// Checked again so that a file that survived delete is never overwritten.
				if (!pic.exists()) {
					int quality = 90;
					FileOutputStream fos = null;
					BufferedOutputStream bos = null;
					try {
						fos = new FileOutputStream(pic);
						bos = new BufferedOutputStream(fos);
						// higher JPEG quality on Wi-Fi
						int network = getNetworkType(cache.app);
						// 1 is the Wi-Fi value from getNetworkType, so quality is 95 on Wi-Fi and
						// 90 otherwise.
						if (network == 1) {
							quality = 95;
						} else {
							quality = 90;
						}
						bit.compress(Bitmap.CompressFormat.JPEG, quality, bos);
						bos.flush();
						out = name;
					} catch (FileNotFoundException e) {
					} catch (IOException e) {
					} finally {
						// Closing the buffered stream also closes the wrapped FileOutputStream.
						closeOutput(bos);
						bos = null;
					}
				}
			}
		}
		return out;
	}
	/**
	 * The last onBack argument is 1 when the upload is skipped, 0 when it is queued, and 2 on
	 * failure. The checks run in order and each later check is guarded by ok, so the first failure
	 * sets the error. Codes: 9 for an empty key or a missing file, 5 for no network.
	 */
	public static void uploadFile(AppDataCache cache, String keyName,
			long userId) {
		if (cache.settings.skipUpload) {
			if (cache.uploader != null) {
				cache.uploader.onBack(0, "", keyName, 1);
			}
		} else {
			int errorCode = 0;
			boolean ok = true;
			String error = "";
			if (TextUtils.isEmpty(keyName)) {
				ok = false;
				errorCode = 9;
				error = "uuid为空!";
			}
			if (ok && !isNetworkConnected(cache.app)) {
				ok = false;
				errorCode = 5;
				error = "无网络连接!";
			}
			File pic = null;
			if (ok) {
				pic = getPicFile(cache, keyName, true);
				if (pic == null || !pic.exists()) {
					errorCode = 9;
					error = "无法找到文件!";
					ok = false;
				}
			}
			if (ok) {
				if (cache.uploader != null) {
					cache.uploader.onBack(0, error, keyName, 0);

				}
				cache.downloader.upload(keyName,userId,pic,new UploadListener(cache, keyName));
			} else {
				if (cache.uploader != null) {
					cache.uploader.onBack(errorCode, error, keyName, 2);
				}
			}
		}
	}
	/**
	 * Prefers settings.picDir on external storage. When mustExist is true, it falls back to the
	 * private PIC_PATH directory if the external file is absent. Otherwise it falls back only when
	 * picDir is empty or external storage isn't mounted. A picture saved to external storage is
	 * therefore found there again at upload time.
	 */
	public static File getPicFile(AppDataCache cache, String name, boolean mustExist) {
		File out = null;
		String sdk;
		if (mustExist) {
			sdk = cache.settings.picDir;
			if (!TextUtils.isEmpty(sdk)) {
				out = getExternalFile(sdk, name);
			}
			if ((out == null) || (!out.exists())) {
				out = getDirFile(cache.app, "PIC_PATH", name);
			}
		} else {
			sdk = cache.settings.picDir;
			if (!TextUtils.isEmpty(sdk)) {
				out = getExternalFile(sdk, name);
			}
			if (out == null) {
				out = getDirFile(cache.app, "PIC_PATH", name);
			}
		}
		return out;
	}

	/**
	 * Both bitmaps are appended to objects, even when null, so the list grows by two on every
	 * call. The method returns null if either asset fails to load. The bitmaps are tagged as
	 * high-density sources, so BitmapDrawable sizes them against the screen density.
	 */
	public static Drawable createStateDrawable(Activity activity,
			ArrayList<Bitmap> objects, String path0, String path1,
			int massager) {
		Drawable out = null;
		Resources res = activity.getResources();
		AssetManager asset = activity.getAssets();
		Bitmap bitmap0 = loadAssetBitmap(asset, path0, DisplayMetrics.DENSITY_HIGH);
		Bitmap bitmap1 = loadAssetBitmap(asset, path1, DisplayMetrics.DENSITY_HIGH);
		objects.add(bitmap0);
		objects.add(bitmap1);
		if ((bitmap0 != null) && (bitmap1 != null)) {
			StateListDrawable draw = new StateListDrawable();
			int[] pressed_enabled = { android.R.attr.state_pressed,
					android.R.attr.state_enabled };
			int[] enabled = { android.R.attr.state_enabled };

			BitmapDrawable drawable0 = new BitmapDrawable(res, bitmap1);
			BitmapDrawable drawable1 = new BitmapDrawable(res, bitmap0);
			// StateListDrawable picks the first matching state set, so the pressed state has to be
			// added before the plain enabled state; path1 shows while pressed and path0 otherwise.
			draw.addState(pressed_enabled, drawable0);
			draw.addState(enabled, drawable1);
			out = draw;
		}
		return out;
	}

	/**
	 * The bitmap is tagged with the screen's own dpi, so it is drawn unscaled; for example,
	 * density 2.0 gives (int)(0.5 + 320) = 320. It is added to objects even when it is null.
	 */
	public static Drawable createBitmapDrawable(Activity activity,
			ArrayList<Bitmap> objects, String path) {
		Drawable out = null;
		Resources res = activity.getResources();
		AssetManager asset = activity.getAssets();
		float density = res.getDisplayMetrics().density;
		Bitmap bitmap = loadAssetBitmap(asset, path,
				(int) (0.5f + density * DisplayMetrics.DENSITY_DEFAULT));
		objects.add(bitmap);
		if (bitmap != null) {
			out = new BitmapDrawable(res, bitmap);
		}
		return out;
	}

	/**
	 * Returns null when the asset can't be opened or the stream can't be decoded.
	 */
	public static Bitmap loadAssetBitmap(AssetManager asset, String path,
			int density) {
		Bitmap out = null;
		InputStream in = null;
		try {
			in = asset.open(path);
		} catch (IOException e) {
		}
		if (in != null) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inDensity = density;
			out = BitmapFactory.decodeStream(in, null, opts);
		}
		return out;
	}

	/**
	 * Rounds half up for non-negative results: 3 * 1.5 = 4.5, plus 0.5, truncates to 5.
	 */
	public static int scaleValue(int value, float scale) {
		return (int) (value * scale + 0.5f);
	}

	public static File getDirFile(Context context, String name, String path) {
		// getDir returns, and creates if needed, the app-private directory for name.
		File dir = context.getDir(name, Activity.MODE_PRIVATE);
		File out = new File(dir, path);
		// Creating the parent lets path contain subdirectories such as "a/b".
		out.getParentFile().mkdirs();
		return out;
	}

	/**
	 * Returns null when media isn't mounted; otherwise it returns root/sdk/path and creates its
	 * parent directories.
	 */
	public static File getExternalFile(String sdk, String path) {
		File out = null;
		boolean sd = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sd) {
			File dir = Environment.getExternalStorageDirectory();
			out = new File(dir.toString() + "/" + sdk + "/");
			out = new File(out, path);
			out.getParentFile().mkdirs();
		}

		return out;
	}

	/**
	 * Arrays (type code -2) become JsonArrayNode and beans (-1) become JsonObjectNode, each by
	 * recursion. Every other value, such as a number or a string, is stored as is. When reflection
	 * fails, the error is printed and the bean becomes null. Only fields that the filter accepts
	 * are written; a null filter accepts every field.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Object encodeValue(Object object, FieldInfo[] fields, FieldFilter filter) {
		Object out = null;
		if (object == null) {
			return null;
		}
		int code = FieldInfo.typeCode(object.getClass());
		if (code == -2) {
			Class componentType = object.getClass().getComponentType();
			int newCode = FieldInfo.typeCode(componentType);
			// The field list for a bean component is computed once and reused for every element,
			// since the -1 branch only computes it when it is null.
			if (newCode == -1) {
				fields = FieldInfo.fieldsOf(componentType);
			}
			JsonArrayNode array = new JsonArrayNode();

			int length = Array.getLength(object);

			for (int i = 0; i < length; i++) {
				Object value = Array.get(object, i);

				array.values.add(encodeValue(value, fields, filter));
			}
			out = array;
		} else if (code == -1) {
			if (fields == null) {
				fields = FieldInfo.fieldsOf(object.getClass());
			}
			try {
				JsonObjectNode map = new JsonObjectNode();
				for (FieldInfo key : fields) {
					String name = key.field.getName();
					if (filter == null || filter.accept(key)) {
						map.put(name,
								encodeValue(key.field.get(object), null, filter));
					}
				}
				out = map;
			} catch (JsonNodeException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}

		} else {
			out = object;
		}
		return out;
	}

	/**
	 * First checks whether the token kind fits the target. Arrays accept LIST, beans accept MAP,
	 * numbers accept NUM and booleans accept BOOL, and each of them also accepts a STRING, whose
	 * text findToken may parse. The char codes 6 and 15 accept any token with one-character text.
	 * Code 8 is not in the switch and accepts anything. On a mismatch the error is printed and the
	 * result is null, or the default for a primitive; for example, a MAP token for an int gives 0.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Object decodeValue(Class clazz, JsonToken _token, FieldInfo[] _fields,
			DecodeMode _mode) {
		Object out = null;
		int code = FieldInfo.typeCode(clazz);
		boolean checkTo = true;
		// a missing or null token matches any type; a string token matches any type too
		if (_token == null || _token.type == 4) {
			checkTo = true;
		} else {
			switch (code) {
			case -2:
				checkTo = (_token.type == 6 || _token.type == 1);
				break;
			case -1:
				checkTo = (_token.type == 5 || _token.type == 1);
				break;
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
				checkTo = (_token.type == 2 || _token.type == 1);
				break;
			case 6:
			case 15:
				checkTo = (_token.text().length() == 1);
				break;
			case 7:
			case 16:
				checkTo = (_token.type == 3 || _token.type == 1);
				break;
			}
		}
		if (!checkTo) {
			String name1 = FieldInfo.typeName(code);
			String name2 = null;
			switch (_token.type) {
			case 1:
				name2 = " STRING";
				break;
			case 2:
				name2 = " NUM";
				break;
			case 3:
				name2 = " BOOL";
				break;
			case 4:
				name2 = " NULL";
				break;
			case 5:
				name2 = " MAP";
				break;
			case 6:
				name2 = " LIST";
				break;
			case 7:
				name2 = " END_MAP";
				break;
			case 8:
				name2 = " END_LIST";
				break;
			case 9:
				name2 = " COLON";
				break;
			case 10:
				name2 = " COMMA";
				break;
			default:
				name2 = "unknow";
			}
			Exception e = new Exception("类型不匹配(" + name1 + "," + name2 + ")");
			e.printStackTrace();
			if (clazz.isPrimitive()) {
				// a primitive can't be set to null: it takes its type's default
				out = convertToken(code, null);
			}
		}
		if (checkTo) {
			if (code == -2) {
				Class componentType = clazz.getComponentType();
				int type_code = FieldInfo.typeCode(componentType);
				FieldInfo[] fields = _fields;
				if (type_code == -1) {
					fields = FieldInfo.fieldsOf(componentType);
				}
				// A null or NULL token finds no LIST token and so decodes to a zero-length array
				// rather than to null.
				JsonListToken array = (JsonListToken) findToken(_token, 6);
				int length;
				if (array == null) {
					length = 0;
				} else {
					length = array.children.size();
				}
				// Array.set unwraps boxed values for primitive component types such as int.
				Object instance = Array.newInstance(componentType, length);
				for (int i = 0; i < length; i++) {
					JsonToken child = array.children.get(i);
					Object orig = decodeValue(componentType, child, fields, _mode);
					Array.set(instance, i, orig);
				}
				out = instance;
			} else if (code == -1) {
				JsonToken token = _token;
				JsonMapToken clz = (JsonMapToken) findToken(token, 5);
				FieldInfo[] fields = _fields;
				if (fields == null) {
					fields = FieldInfo.fieldsOf(clazz);
				}
				try {
					// Needs a no-argument constructor. When no MAP token is found, the fresh
					// instance is returned with its initial field values.
					Object bean = clazz.newInstance();
					if (clz != null) {
						for (FieldInfo field : fields) {
							String fieldName = field.field.getName();
							JsonToken valueToken = clz.entries.get(fieldName);
							// A field missing from the map decodes like a null token unless _mode
							// supplies a default token; a missing int becomes 0 and a missing
							// String becomes "".
							if (valueToken == null && _mode != null) {
								valueToken = _mode.defaultToken();
							}
							field.field.set(
									bean,
									decodeValue(field.field.getType(), valueToken,
											null, _mode));
						}
					}
					out = bean;
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			} else {
				out = convertToken(code, _token);
			}
		}
		return out;
	}

	/**
	 * Parses the token text for the given code; for example, NUM "12" with code 2 gives Integer
	 * 12, while "1.5" with code 2 throws NumberFormatException and falls back to 0.
	 * Boolean.valueOf gives true only for "true", ignoring case. A null or NULL token goes
	 * straight to the defaults, and codes not listed give null.
	 */
	public static Object convertToken(int code, JsonToken token) {
		Object out = null;
		if (token != null && token.type != 4) {
			try {
				switch (code) {
				case 7:
				case 16:
					out = Boolean.valueOf(token.text());
					break;
				case 0:
				case 9:
					out = Byte.valueOf(token.text());
					break;
				case 1:
				case 10:
					out = Short.valueOf(token.text());
					break;
				case 2:
				case 11:
					out = Integer.valueOf(token.text());
					break;
				case 12:
				case 3:
					out = Long.valueOf(token.text());
					break;
				case 13:
				case 4:
					out = Float.valueOf(token.text());
					break;
				case 14:
				case 5:
					out = Double.valueOf(token.text());
					break;
				case 6:
				case 15:
					out = token.text().charAt(0);
					break;
				case 8:
					out = token.text();
					break;
				}
			} catch (NumberFormatException e) {
			}
		}
		// fall back to the type's default value
		if (out == null) {
			switch (code) {
			case 7:
			case 16:
				out = Boolean.valueOf(false);
				break;
			case 0:
			case 9:
				out = Byte.valueOf((byte) 0);
				break;
			case 1:
			case 10:
				out = Short.valueOf((short) 0);
				break;
			case 2:
			case 11:
				out = Integer.valueOf(0);
				break;
			case 12:
			case 3:
				out = Long.valueOf(0);
				break;
			case 13:
			case 4:
				out = Float.valueOf(0);
				break;
			case 14:
			case 5:
				out = Double.valueOf(0);
				break;
			case 6:
			case 15:
				out = '\0';
				break;
			case 8:
				out = "";
				break;
			}
		}
		return out;
	}

	/**
	 * Returns the token when its type already matches. A STRING token is instead parsed as JSON
	 * text: nextToken is called until the parser's list holds one entry, and the last token
	 * returned is kept. For example, STRING "[1,2]" looked up with code 6 yields the parsed LIST.
	 * Parse errors or a different parsed type give null.
	 */
	public static JsonToken findToken(JsonToken token, int code) {
		JsonToken out = null;
		if (token != null) {
			if (code == token.type) {
				out = token;
			} else if (1 == token.type) {
				// a string token may hold nested JSON text
				try {
					JsonParser parser = new JsonParser();
					parser.setInput(token.text());
					List<JsonToken> list = new ArrayList<JsonToken>();
					JsonToken parsed = null;
					while (list.size() != 1) {
						parsed = parser.nextToken(list);
					}
					out = parsed;

				} catch (JsonParseException e) {

				} catch (TokenMismatchException e) {

				}
				if (out != null && out.type != code) {
					out = null;
				}
			}
		}
		return out;
	}

	/**
	 * Decodes the bytes with the platform default charset, the same one saveObject's getBytes
	 * uses. A missing or empty file gives null.
	 */
	@SuppressWarnings("rawtypes")
	public static Object loadFromFile(File dir, Class clazz) {
		Object out = null;
		byte[] data = readFile(dir);

		if ((data != null) && (data.length > 0)) {
			JsonParser parser = null;
			String dataString = new String(data);
			try {
				parser = new JsonParser();
				parser.setInput(dataString);
				List<JsonToken> list = new ArrayList<JsonToken>();
				JsonToken token = null;
				while (list.size() != 1) {
					token = parser.nextToken(list);
				}
				if (token != null) {
					out = decodeValue(clazz, token, null, null);
				}
			} catch (JsonParseException e) {

			} catch (TokenMismatchException e) {

			}
		}

		return out;
	}

	/**
	 * Reads in 8 KB chunks. A full buffer is kept and a new one allocated, while a partial read is
	 * copied into an exact-size array so the buffer can be reused. The chunks are then joined, so
	 * 8192 + 8192 + 3616 bytes give 20000. The result is null for a null stream or an IOException,
	 * and an empty array for an empty stream. The stream is always closed.
	 */
	public static byte[] readStream(InputStream in) {
		ArrayList<byte[]> array = null;
		byte[] out = null;

		if (in != null) {
			array = new ArrayList<byte[]>();
			byte[] buffer = null;
			int readNumber = 0;

			try {
				do {
					if (buffer == null) {
						buffer = new byte[8192];
					}
					readNumber = in.read(buffer, 0, buffer.length);
					if (readNumber < 0) {
						break;
					}
					if (readNumber == buffer.length) {
						array.add(buffer);
						buffer = null;
					} else if (readNumber > 0) {
						byte[] temp = new byte[readNumber];
						System.arraycopy(buffer, 0, temp, 0, temp.length);
						array.add(temp);
					}
				} while (true);
			} catch (IOException e) {
				array = null;
			} finally {
				closeInput(in);
			}
		}
		if (array != null) {
			int total = 0;
			int index = 0;
			for (byte[] chunk : array) {
				total += chunk.length;
			}
			out = new byte[total];
			index = 0;
			for (byte[] chunk : array) {
				System.arraycopy(chunk, 0, out, index, chunk.length);
				index += chunk.length;
			}
		}
		return out;
	}

	/**
	 * Overwrites any existing file; I/O errors are swallowed.
	 */
	public static void writeFile(File dirF, byte[] data) {
		FileOutputStream fos = null;
		if ((data != null) && (dirF != null)) {
			dirF.getParentFile().mkdirs();
			try {
				fos = new FileOutputStream(dirF);
				fos.write(data);
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			} finally {
				closeOutput(fos);
				fos = null;
			}
		}
	}

	/**
	 * Allocates the file's length and reads once. If fewer bytes arrive, the array is trimmed to
	 * the count read, so a failed open or read gives an empty array. A missing path or a directory
	 * gives null, and an empty file gives an empty array.
	 */
	public static byte[] readFile(File dirF) {
		FileInputStream fis = null;
		byte[] out = null;
		int readNumber = 0;
		if ((dirF != null) && dirF.exists() && !dirF.isDirectory()) {
			out = new byte[(int) dirF.length()];
		}
		if (out != null && out.length > 0) {
			try {
				fis = new FileInputStream(dirF);
				readNumber = fis.read(out);
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			} finally {
				closeInput(fis);
				fis = null;
			}
		}
		if ((out != null) && (out.length > readNumber)) {
			byte[] temp = new byte[readNumber];
			System.arraycopy(out, 0, temp, 0, temp.length);
			out = temp;
		}

		return out;
	}

	public static void closeInput(InputStream in) {
		try {
			if (in != null) {
				in.close();
			}
		} catch (IOException e) {
		}
	}

	public static void closeOutput(OutputStream out) {
		try {
			if (out != null) {
				out.close();
			}
		} catch (IOException e) {
		}
	}

	/**
	 * Builds lowercase hex with two digits per byte: byte -1 becomes 255, which is "ff", and byte
	 * 10 becomes "0a". The text is hashed in the default charset, and the result is an empty
	 * string if MD5 is unavailable.
	 */
	public static String md5(String text) {
		String out = null;
		if (text != null) {
			StringBuilder builder = new StringBuilder();
			try {
				MessageDigest mDigest = MessageDigest.getInstance("MD5");
				mDigest.update(text.getBytes());
				byte[] bytes = mDigest.digest();
				int v = 0;
				for (int i = 0; i < bytes.length; i++) {
					v = bytes[i];
					if (v < 0) {
						v += 256;
					}
					if (v < 16) {
						builder.append("0");
					}
					builder.append(Integer.toHexString(v));
				}

			} catch (NoSuchAlgorithmException e) {
				e.toString();
			}
			out = builder.toString();
		}
		return out;
	}

	public static String getNetworkTypeName(Context context) {
		String out = "";
		ConnectivityManager connectivityManager = null;
		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		} catch (Exception e) {
		} finally {
			// Returning here gives an empty string when the connectivity service can't be
			// obtained.
			if (connectivityManager == null) {
				return out;
			}
		}
		NetworkInfo info = null;
		try {
			info = connectivityManager.getActiveNetworkInfo();
			if (info != null) {
				out = info.getTypeName();
			}
		} catch (Exception e) {
		}
		return out;
	}

	/**
	 * True for Wi-Fi or mobile data.
	 */
	public static boolean isNetworkConnected(Context context) {
		return getNetworkType(context) > 0;
	}

	/**
	 * Returns 1 for Wi-Fi, 2 for mobile data, 0 when not connected.
	 */
	public static int getNetworkType(Context context) {
		// Wi-Fi is checked first, so a device connected to both networks reports 1. getNetworkInfo
		// returns null for an unsupported type, and the resulting exception is caught, leaving 0.
		int out = 0;
		ConnectivityManager connectivityManager = null;
		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		} catch (Exception e) {
		} finally {
			if (connectivityManager == null) {
				return out;
			}
		}

		try {

			NetworkInfo networkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			State wifiState = networkInfo.getState();
			if (wifiState == NetworkInfo.State.CONNECTED) {
				out = 1;
			} else {
				State gprsState = connectivityManager.getNetworkInfo(
						ConnectivityManager.TYPE_MOBILE).getState();
				if (gprsState == NetworkInfo.State.CONNECTED) {
					out = 2;
				}
			}
		} catch (Exception e) {

		}

		return out;
	}

	/**
	 * Visits the declared fields of the class and then of each superclass in turn, stopping before
	 * Object; static and private fields are included.
	 */
	public static void forEachField(@SuppressWarnings("rawtypes") Class clazz,
			FieldVisitor visitor) {
		if (visitor != null && clazz != null) {
			@SuppressWarnings("rawtypes")
			Class temp = clazz;
			while (temp != null && !Object.class.equals(temp)) {
				Field[] fields = temp.getDeclaredFields();
				for (Field field : fields) {
					visitor.visit(field);
				}
				temp = temp.getSuperclass();
			}
		}
	}
}
