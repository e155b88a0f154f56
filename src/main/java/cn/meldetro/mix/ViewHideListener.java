/*
 * End listener for a VisibilityController: each finished animation lowers the controller's running
 * count and hides the view unless the controller is showing.
 */
package cn.meldetro.mix;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class ViewHideListener implements AnimationListener {
	ViewHideListener(VisibilityController controller, View view) {
		owner = controller;
		this.view = view;
	}

	public final void onAnimationEnd(Animation animation) {
		owner.runningAnimations--;
		if (!owner.showing) {
			view.setVisibility(View.INVISIBLE);
		}
		// With two animations started the count is 2; the second end brings it to 0 and notifies
		// the optional animationDone.
		if (owner.runningAnimations == 0 && owner.animationDone != null) {
			owner.animationDone.onAnimationsFinished();
		}
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}

	private View view = null;
	private VisibilityController owner;
}
