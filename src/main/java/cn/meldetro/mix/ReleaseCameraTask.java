/*
 * Stops preview and releases the camera on the executor, then marks the camera closed in both
 * state holders.
 */
package cn.meldetro.mix;

final class ReleaseCameraTask extends ExecutorTask {
	ReleaseCameraTask(CameraActivity activity) {
		super(activity);
	}

	public final void run() {
		boolean released = false;
		try {
			if (this.activity.camera != null) {
				try {
					// Preview errors are ignored so that the release still happens.
					this.activity.camera.stopPreview();
				} catch (Exception e) {
				}
				this.activity.camera.release();
				this.activity.camera = null;
			}
			released = true;
		} catch (Exception e) {
			activity.releaseCamera();
		}
		if (released) {
			this.activity.muDestroyCamera.setCameraOpened(false);
			this.activity.previewState.setCameraClosed(true);
			// Slot 2 is the camera-wanted flag; when it is cleared, as after handleBack or
			// releaseCamera, the subclass is told through onCameraFailed.
			if (!this.activity.previewState.flags.values[2])
				this.activity.runOnUiThread(new OpenFailedTask(this.activity));
		}
	}
}
