/*
 * Holds four opening flags and passes itself to StateFlags as the StateCallback: slot 0 is
 * resumed, 1 is surface ready, 2 is camera wanted and 3 is camera closed. After reset(false),
 * wanted and closed start set.
 */
package cn.meldetro.mix;

abstract class CameraStateBase implements StateCallback {
	CameraStateBase() {
		this.flags = new StateFlags(this, 4);
		this.flags.reset(false);
		setCameraWanted(true);
		setCameraClosed(true);
	}

	final void setResumed(boolean ready) {
		this.flags.set(0, ready);
	}

	final void setSurfaceReady(boolean ready) {
		this.flags.set(1, ready);
	}

	final void setCameraWanted(boolean ready) {
		this.flags.set(2, ready);
	}

	final void setCameraClosed(boolean ready) {
		this.flags.set(3, ready);
	}

	StateFlags flags;
}
