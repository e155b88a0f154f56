/*
 * Lets subclasses reach the camera's parameters in onCameraParamsReady. Reads return null with no
 * camera open, and writes that fail, including with no camera, are dropped without notice.
 */
package cn.meldetro.mix;

import android.hardware.Camera;

public final class CameraParamsAccessor {
	private CameraActivity activity;

	public CameraParamsAccessor(CameraActivity parent) {
		activity = parent;
	}

	public final Camera.Parameters getParameters() {
		if (activity.camera != null)
			return activity.camera.getParameters();
		return null;
	}

	public final void setParameters(Camera.Parameters params) {
		try {
			activity.camera.setParameters(params);
		} catch (Exception e) {
		}
	}
}
