package cn.meldetro.mix;

import android.hardware.Camera;

import java.io.IOException;

final class OpenCameraTask extends ExecutorTask {
	private CameraActivity activity3;
	OpenCameraTask(CameraActivity cameraActivity) {
		super(cameraActivity);
		activity3 = cameraActivity;
	}
	private int retryCount;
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
			activity3.camera = Camera.open();
		} catch (Exception e) {
		}
		// retry up to 20 times, 200 ms apart, while the camera is unavailable
		if ((activity3.camera == null)
				&& (retryCount++ < 20)) {
			activity3.handler.postDelayed(
					retryRunnable, 200L);
			return;
		}
		boolean ready = false;
		try {
			if (activity3.camera == null) {
				activity3.camera = Camera.open();
			}
			if (activity3.camera != null) {
				activity3.onCameraParamsReady(activity3.cameraParams);
				activity3.camera.setPreviewDisplay(activity3.mSurfaceView.getHolder());
				activity3.startPreview();
				ready = true;
			}
		} catch (IOException e) {
			activity3.releaseCamera();
		} catch (Exception e) {
			activity3.releaseCamera();
		}
		if (ready) {
			activity3.previewState.setCapturing(false);
			activity3.muDestroyCamera.setPreviewing(true);
			activity3.runOnUiThread(new OpenSuccessTask(activity3));
		}
	}
}
