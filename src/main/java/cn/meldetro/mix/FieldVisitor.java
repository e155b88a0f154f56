/*
 * Callback that receives one reflected java.lang.reflect.Field per call and returns nothing.
 */
package cn.meldetro.mix;

import java.lang.reflect.Field;

public interface FieldVisitor {
	void visit(Field field);
}
