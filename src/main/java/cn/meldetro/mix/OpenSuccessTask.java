/*
 * Posted to the UI thread by OpenCameraTask after preview starts, so that onCameraReady runs on
 * the main thread.
 */
package cn.meldetro.mix;

final class OpenSuccessTask implements Runnable {
	private CameraActivity activity;

	OpenSuccessTask(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.onCameraReady();
	}
}
