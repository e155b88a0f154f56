/*
 * Returns true to keep a field, and AppDataCache.encodeValue leaves out any field it rejects.
 */
package cn.meldetro.mix;

public interface FieldFilter {
	boolean accept(FieldInfo field);
}
