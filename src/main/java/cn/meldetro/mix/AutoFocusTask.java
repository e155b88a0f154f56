/*
 * Starts an autofocus pass on the activity's one-thread executor. If a focus mode is set and
 * differs from the camera's current one, it switches the mode first.
 */
package cn.meldetro.mix;

import android.hardware.Camera;

public final class AutoFocusTask extends ExecutorTask {
	String focusMode;

	AutoFocusTask(CameraActivity activity) {
		super(activity);
	}

	public final void run() {
		if (this.activity.camera != null) {
			if (this.focusMode != null) {
				Camera.Parameters params = this.activity.camera.getParameters();
				String mode = params.getFocusMode();
				if (!this.focusMode.equals(mode)) {
					params.setFocusMode(this.focusMode);
					this.activity.camera.setParameters(params);
				}
			}
			// Autofocus starts even when no mode was requested, and the result comes back to the
			// activity in onAutoFocus.
			this.activity.camera.autoFocus(this.activity);
		}
	}
}
