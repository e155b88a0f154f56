/*
 * Posted to the UI thread by ReleaseCameraTask to call onCameraFailed after a release while the
 * camera is no longer wanted.
 */
package cn.meldetro.mix;

final class OpenFailedTask implements Runnable {
	private CameraActivity activity;

	OpenFailedTask(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.onCameraFailed();
	}
}
