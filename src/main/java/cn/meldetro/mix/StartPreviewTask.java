/*
 * Restarts preview on the executor after onPictureTaken, since a capture leaves the camera out of
 * preview.
 */
package cn.meldetro.mix;

final class StartPreviewTask extends ExecutorTask {
	StartPreviewTask(CameraActivity activity) {
		super(activity);
	}

	public final void run() {
		this.activity.startPreview();
	}
}
