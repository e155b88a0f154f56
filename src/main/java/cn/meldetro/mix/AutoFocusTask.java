package cn.meldetro.mix;

import android.hardware.Camera;

public final class AutoFocusTask extends ExecutorTask {
	private CameraActivity activity2;
	String focusMode;

	AutoFocusTask(CameraActivity activity) {
		super(activity);
		this.activity2 = activity;
	}

	public final void run() {
		if (this.activity2.camera != null) {
			if (this.focusMode != null) {
				Camera.Parameters params = this.activity2.camera.getParameters();
				String mode = params.getFocusMode();
				if (!this.focusMode.equals(mode)) {
					params.setFocusMode(this.focusMode);
					this.activity2.camera.setParameters(params);
				}
			}
			this.activity2.camera.autoFocus(this.activity2);
		}
	}
}
