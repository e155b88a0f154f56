/*
 * Captures a picture on the executor after focusing succeeds, passing ShutterSound only when it is
 * not silent. It does nothing when no camera is open.
 */
package cn.meldetro.mix;

import android.hardware.Camera;

final class TakePictureTask extends ExecutorTask {
	TakePictureTask(CameraActivity activity) {
		super(activity);
	}

	public final void run() {
		if (this.activity.camera != null) {
			Camera.ShutterCallback shutter = this.activity.camSound.silent ? null
					: this.activity.camSound;
			this.activity.camera.takePicture(shutter, null, this.activity);
		}
	}
}
