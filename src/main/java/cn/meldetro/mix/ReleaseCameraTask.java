package cn.meldetro.mix;

final class ReleaseCameraTask extends ExecutorTask {
	private CameraActivity activity4;

	ReleaseCameraTask(CameraActivity activity) {
		super(activity);
		this.activity4 = activity;
	}

	public final void run() {
		boolean released = false;
		try {
			if (this.activity4.camera != null) {
				try {
					this.activity4.camera.stopPreview();
				} catch (Exception e) {
				}
				this.activity4.camera.release();
				this.activity4.camera = null;
			}
			released = true;
		} catch (Exception e) {
			activity4.releaseCamera();
		}
		if (released) {
			this.activity4.muDestroyCamera.setPreviewing(false);
			this.activity4.previewState.setCapturing(true);
			if (!this.activity4.previewState.flags.values[2])
				this.activity4.runOnUiThread(new OpenFailedTask(this.activity4));
		}
	}
}
