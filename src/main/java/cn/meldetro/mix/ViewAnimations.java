/*
 * Pairs a view with its animation for showing and its animation for hiding.
 */
package cn.meldetro.mix;

import android.view.View;
import android.view.animation.Animation;

final class ViewAnimations {
	ViewAnimations(View view, Animation visibleAnim,
			Animation invisibleAnim) {
		this.view = view;
		inAnimation = visibleAnim;
		outAnimation = invisibleAnim;
	}

	View view;
	Animation inAnimation;
	Animation outAnimation;
}
