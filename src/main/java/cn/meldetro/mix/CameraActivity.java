/*
 * Base camera screen that owns the Camera, a main-thread Handler and a one-thread executor, and
 * runs its open, focus, capture, preview and release tasks one at a time on that executor.
 * Lifecycle and surface callbacks only set flags in previewState and muDestroyCamera, whose
 * onStateChanged callbacks start opening or releasing. Subclasses supply the hooks for readiness,
 * failure, focus decisions and picture data.
 */
package cn.meldetro.mix;

import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PictureCallback;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class CameraActivity extends AppBaseActivity implements
		AutoFocusCallback, PictureCallback, Callback {
	Handler handler;
	Camera camera;
	ExecutorService executor;
	OpenCameraOnReady previewState;
	public ReleaseCameraOnReady muDestroyCamera;
	OpenCameraTask openCameraRetry;
	ReleaseCameraTask releaseCameraTask;
	public AutoFocusTask moduleAutoFocus;
	private TakePictureTask takePictureTask;
	private StartPreviewTask startPreviewTask;
	public SurfaceView mSurfaceView;
	CameraParamsAccessor cameraParams;
	public ShutterSound camSound;
	private long lastBackTime;

	public CameraActivity() {
		// With a single worker thread, queued camera tasks never overlap and run in the order they
		// were submitted.
		this.executor = Executors.newFixedThreadPool(1);
		this.lastBackTime = 0L;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.handler = new Handler();
		this.previewState = new OpenCameraOnReady(this);
		this.muDestroyCamera = new ReleaseCameraOnReady(this);
		this.openCameraRetry = new OpenCameraTask(this);
		this.releaseCameraTask = new ReleaseCameraTask(this);
		this.moduleAutoFocus = new AutoFocusTask(this);
		this.takePictureTask = new TakePictureTask(this);
		this.startPreviewTask = new StartPreviewTask(this);
		this.cameraParams = new CameraParamsAccessor(this);
		this.camSound = new ShutterSound(this);
	}

	protected final void requestExit() {
		handleBack();
	}

	/**
	 * Stored on the shared AutoFocusTask and applied on its next run before autofocus starts; null
	 * leaves the camera's mode unchanged.
	 */
	protected final void setFocusMode(String mode) {
		this.moduleAutoFocus.focusMode = mode;
	}

	protected abstract void onCameraReady();

	protected abstract void onCameraFailed();

	protected abstract void onFocusSuccess();

	protected abstract void onPictureData(byte[] data);

	protected abstract void onCameraParamsReady(CameraParamsAccessor cam);

	protected abstract int onFocusResult(boolean success);

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_CAMERA:
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onBackPressed() {
		handleBack();
	}

	protected void onResume() {
		this.previewState.setResumed(true);
		super.onResume();
	}

	protected void onPause() {
		this.previewState.setResumed(false);
		// Pausing also requests a release through muDestroyCamera, whose callback queues
		// ReleaseCameraTask.
		this.muDestroyCamera.setReleaseRequested(true);
		super.onPause();
	}

	public final void surfaceCreated(SurfaceHolder holder) {
		this.previewState.setSurfaceReady(true);
	}

	public final void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	public final void surfaceDestroyed(SurfaceHolder holder) {
		this.previewState.setSurfaceReady(false);
		this.muDestroyCamera.setReleaseRequested(true);
	}

	/**
	 * When a release is pending, the subclass is not asked and the focus cycle ends at once.
	 */
	public final void onAutoFocus(boolean success, Camera c) {
		// 1 = take the picture, 2 = focus again, anything else = stop
		if (!this.muDestroyCamera.isReleaseRequested())
			switch (onFocusResult(success)) {
			case 1:
				onFocusSuccess();
				this.takePictureTask.execute();
				return;
			case 2:
				this.moduleAutoFocus.execute();
				return;
			}
		this.muDestroyCamera.setFocusing(true);
	}

	/**
	 * Receives JPEG data because TakePictureTask passes this activity as the last picture
	 * callback. Preview is queued to restart because the camera stops previewing after a capture.
	 */
	public final void onPictureTaken(byte[] data, Camera c) {
		if (this.muDestroyCamera.isReleaseRequested()) {
			this.muDestroyCamera.setFocusing(true);
			return;
		}
		onPictureData(data);
		this.startPreviewTask.execute();
		this.muDestroyCamera.setFocusing(true);
	}

	/**
	 * Clears the camera-wanted flag and requests a release. The first call stores the time, and a
	 * later call more than 5000 ms after that stored time calls onCameraFailed. For example, a
	 * first press at t=1000 stores 1000; a press at t=7000 gives 6000, which exceeds 5000, while
	 * one at t=4000 does nothing more.
	 */
	private void handleBack() {
		this.previewState.setCameraWanted(false);
		this.muDestroyCamera.setReleaseRequested(true);
		long now = System.currentTimeMillis();
		if ((this.lastBackTime != 0L) && (now >= this.lastBackTime)) {
			if (now - this.lastBackTime > 5000L)
				onCameraFailed();
		} else
			this.lastBackTime = now;
	}

	/**
	 * Fallback for failing tasks: it stops preview and releases the camera, ignoring errors, then
	 * posts CameraBusyDialog to the UI thread.
	 */
	protected final void releaseCamera() {
		this.previewState.setCameraWanted(false);
		if (this.camera != null) {
			stopPreview();
			try {
				this.camera.release();
			} catch (Exception e) {
			}
			this.camera = null;
		}
		runOnUiThread(new CameraBusyDialog(this));
	}

	final void startPreview() {
		if (this.camera != null)
			try {
				this.camera.startPreview();
			} catch (Exception e) {
			}
	}

	private void stopPreview() {
		if (this.camera != null)
			try {
				this.camera.stopPreview();
			} catch (Exception e) {
			}
	}
}
