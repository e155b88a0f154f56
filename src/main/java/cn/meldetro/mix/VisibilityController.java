/*
 * Shows or hides a group of views together, each with its own in and out animation. setVisible
 * records the wanted state, counts every animation it starts in runningAnimations and gives each
 * animation a ViewHideListener. ViewsTest shows that animationDone fires once per setVisible call,
 * after all the views in the group have settled.
 */
package cn.meldetro.mix;

import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;

public final class VisibilityController {
	private ArrayList<ViewAnimations> views = new ArrayList<ViewAnimations>();
	int runningAnimations;
	boolean showing;
	public AnimationEndCallback animationDone;

	public final void addView(View view, Animation visibleAnim,
			Animation invisibleAnim) {
		this.views.add(new ViewAnimations(view, visibleAnim, invisibleAnim));
	}

	public final void setVisible(boolean visible) {
		this.showing = visible;
		for (ViewAnimations item : this.views) {
			Animation anim = visible ? item.inAnimation : item.outAnimation;
			// A view must be VISIBLE before its in-animation can be seen, and hiding never changes
			// visibility here.
			if (visible) {
				item.view.setVisibility(View.VISIBLE);
			}
			this.runningAnimations++;
			anim.setAnimationListener(new ViewHideListener(this, item.view));
			item.view.startAnimation(anim);
		}
	}
}
