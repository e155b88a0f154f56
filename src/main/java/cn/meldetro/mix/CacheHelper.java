/*
 * A class with no fields and no methods beyond the default constructor.
 */
package cn.meldetro.mix;

public class CacheHelper {
}
