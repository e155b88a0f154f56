/*
 * Callback with no arguments that VisibilityController calls once a whole group of animations has
 * finished.
 */
package cn.meldetro.mix;

public interface AnimationEndCallback {
	void onAnimationsFinished();
}
