package cn.meldetro.mix;

public final class ReleaseCameraOnReady extends PublicCameraState {
	private CameraActivity activity;

	private ReleaseCameraOnReady(CameraActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onStateChanged(boolean ready) {
		if (ready) {
			this.activity.releaseCamera.execute();
		}
	}

	/* synthetic */ReleaseCameraOnReady(CameraActivity owner, byte b) {
		this(owner);
	}
}
