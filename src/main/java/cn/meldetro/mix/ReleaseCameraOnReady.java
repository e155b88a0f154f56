/*
 * When onStateChanged receives true, it queues ReleaseCameraTask on the executor; false is
 * ignored.
 */
package cn.meldetro.mix;

public final class ReleaseCameraOnReady extends PublicCameraState {
	private CameraActivity activity;

	ReleaseCameraOnReady(CameraActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onStateChanged(boolean ready) {
		if (ready) {
			this.activity.releaseCameraTask.execute();
		}
	}
}
