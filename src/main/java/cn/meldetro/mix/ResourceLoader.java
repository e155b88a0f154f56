/*
 * Keeps the AppDataCache given at construction in a public field.
 */
package cn.meldetro.mix;

public class ResourceLoader {

	public AppDataCache cache;

	public ResourceLoader(AppDataCache cache) {
		this.cache = cache;
	}
}
