package cn.meldetro.mix;

import android.hardware.Camera;

final class TakePictureTask extends ExecutorTask {
	private CameraActivity activity5;

	TakePictureTask(CameraActivity activity) {
		super(activity);
		this.activity5 = activity;
	}

	public final void run() {
		if (this.activity5.camera != null) {
			Camera.ShutterCallback shutter = this.activity5.camSound.silent ? null
					: this.activity5.camSound;
			this.activity5.camera.takePicture(shutter, null, this.activity5);
		}
	}
}
