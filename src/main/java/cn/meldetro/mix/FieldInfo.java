/*
 * Maps field types to small integer codes and printable names, and gathers a class's non-static,
 * non-synthetic fields, made accessible, as FieldInfo wrappers for reflective reads and writes.
 */
package cn.meldetro.mix;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public final class FieldInfo {
	// the codes 0 to 16, in order
	private static final Class<?>[] TYPES = { byte.class, short.class,
			int.class, long.class, float.class, double.class, char.class,
			boolean.class, String.class, Byte.class, Short.class,
			Integer.class, Long.class, Float.class, Double.class,
			Character.class, Boolean.class };

	public Field field;

	public FieldInfo(Field field) {
		this.field = field;
	}

	/** -2 array, -1 any other object, 0 to 16 the entries of TYPES. */
	public static int typeCode(Class<?> clazz) {
		// Stays -1 for a class that is neither an array nor in TYPES, such as Object or a user
		// class.
		int out = -1;
		// Arrays are checked first, so int[] gives -2 even though int is in TYPES.
		if (clazz.isArray()) {
			out = -2;
		} else {
			for (int i = 0; i < TYPES.length; i++) {
				// The entries of TYPES are distinct, so at most one index matches; Integer.class
				// matches at 11.
				if (TYPES[i].equals(clazz)) {
					out = i;
				}
			}
		}
		return out;
	}

	public static String typeName(int code) {
		String out;
		if (code == -2) {
			out = "ARRAY";
		} else if (code == -1) {
			out = "OBJECT";
		} else {
			// A code below -2 or above 16 throws ArrayIndexOutOfBoundsException; 2 gives "int".
			out = TYPES[code].getSimpleName();
		}
		return out;
	}

	/** The instance fields of the class and its superclasses, made accessible. */
	public static FieldInfo[] fieldsOf(Class<?> clazz) {
		final ArrayList<FieldInfo> out = new ArrayList<FieldInfo>();
		AppDataCache.forEachField(clazz, new FieldVisitor() {

			@Override
			public void visit(Field field) {
				if (!Modifier.isStatic(field.getModifiers())
						&& !field.isSynthetic()) {
					// Set before wrapping, so private fields can be read and written through
					// FieldInfo.field.
					field.setAccessible(true);
					out.add(new FieldInfo(field));
				}
			}
		});
		return out.toArray(new FieldInfo[out.size()]);
	}
}
