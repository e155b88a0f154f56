/*
 * Keeps the AppDataCache given at construction in a public field.
 */
package cn.meldetro.mix;

public class MemCache {

	public AppDataCache cache;

	public MemCache(AppDataCache cache) {
		this.cache = cache;
	}
}
