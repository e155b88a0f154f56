/*
 * When onStateChanged receives true, it clears any pending release request and queues
 * OpenCameraTask; false is ignored.
 */
package cn.meldetro.mix;

final class OpenCameraOnReady extends CameraStateBase {
	private CameraActivity activity;

	OpenCameraOnReady(CameraActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onStateChanged(boolean ready) {
		if (ready) {
			this.activity.muDestroyCamera.setReleaseRequested(false);
			this.activity.openCameraRetry.execute();
		}
	}
}
