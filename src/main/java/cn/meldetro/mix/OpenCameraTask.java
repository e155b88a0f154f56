/*
 * Opens the camera on the executor and retries while it is unavailable. It then lets the subclass
 * set parameters, attaches the preview surface and starts preview before posting onCameraReady to
 * the UI thread.
 */
package cn.meldetro.mix;

import android.hardware.Camera;

import java.io.IOException;

final class OpenCameraTask extends ExecutorTask {
	OpenCameraTask(CameraActivity activity) {
		super(activity);
	}
	private int retryCount;
	/**
	 * Waits through the Handler, then re-enters the executor through the superclass execute, so
	 * that retryCount is not reset.
	 */
	private Runnable retryRunnable = new Runnable() {
			
			@Override
			public void run() {
				OpenCameraTask.super.execute();
				
			}
		};

	public final void execute() {
		retryCount = 0;
		super.execute();
	}

	public final void run() {
		try {
			activity.camera = Camera.open();
		} catch (Exception e) {
		}
		// retry up to 20 times, 200 ms apart, while the camera is unavailable
		if ((activity.camera == null)
				&& (retryCount++ < 20)) {
			activity.handler.postDelayed(
					retryRunnable, 200L);
			return;
		}
		// If the camera is never free, the runs at retryCount 0 to 19 each post a retry, and the
		// 21st run falls through to one final open, for 22 attempts in all. Any failure here shows
		// the busy alert through releaseCamera.
		boolean ready = false;
		try {
			if (activity.camera == null) {
				activity.camera = Camera.open();
			}
			if (activity.camera != null) {
				activity.onCameraParamsReady(activity.cameraParams);
				activity.camera.setPreviewDisplay(activity.mSurfaceView.getHolder());
				activity.startPreview();
				ready = true;
			}
		} catch (IOException e) {
			activity.releaseCamera();
		} catch (Exception e) {
			activity.releaseCamera();
		}
		if (ready) {
			activity.previewState.setCameraClosed(false);
			activity.muDestroyCamera.setCameraOpened(true);
			activity.runOnUiThread(new OpenSuccessTask(activity));
		}
	}
}
