/*
 * Holds three release flags and passes itself to StateFlags as the callback: slot 0 is release
 * requested, slot 1 is set by setFocusing and slot 2 is camera opened. New instances start with
 * slots 0 and 1 set.
 */
package cn.meldetro.mix;

public abstract class PublicCameraState implements StateCallback {
	public StateFlags flags = new StateFlags(this, 3);

	PublicCameraState() {
		this.flags.reset(false);
		setReleaseRequested(true);
		setFocusing(true);
	}

	final boolean isReleaseRequested() {
		return this.flags.values[0];
	}

	final void setReleaseRequested(boolean ready) {
		this.flags.set(0, ready);
	}

	public final void setFocusing(boolean ready) {
		this.flags.set(1, ready);
	}

	final void setCameraOpened(boolean ready) {
		this.flags.set(2, ready);
	}
}
