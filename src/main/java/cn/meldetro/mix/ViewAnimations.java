package cn.meldetro.mix;

import android.view.View;
import android.view.animation.Animation;

final class ViewAnimations {
	private ViewAnimations(View view, Animation visibleAnim,
			Animation invisibleAnim) {
		this.view = view;
		inAnimation = visibleAnim;
		outAnimation = invisibleAnim;
	}

	View view;
	Animation inAnimation;
	Animation outAnimation;

	/* synthetic */ViewAnimations(View view, Animation visibleAnim, Animation invisibleAnim, byte b) {
		this(view, visibleAnim, invisibleAnim);
	}
}
