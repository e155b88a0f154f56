/*
 * Robolectric tests of CameraActivity's camera lifecycle: open and preview once the screen is
 * resumed and has a surface, focus and then shoot, release when the screen is paused or the
 * surface is lost, and the warning dialog when the camera is busy. ShotActivity supplies a
 * SurfaceView and logs each hook it receives, adding " ui" when the hook ran on the main looper.
 * ShutterRecordingCamera records the shutter callback that each shot is given. Camera work runs on
 * activity.executor, so settle alternates between draining that executor and idling the main
 * looper.
 */
package cn.meldetro.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.ShutterRecordingCamera.class)
public class CameraActivityTest {

	/** A camera screen as an app writes it; it records what it is called with. */
	public static class ShotActivity extends CameraActivity {
		/**
		 * The hooks arrive from both the executor thread and the main thread, so the log is a
		 * synchronized list.
		 */
		final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
		/**
		 * The value onFocusResult returns: 1 shoots, 2 focuses again and 0 stops, as
		 * focusesAndShoots shows.
		 */
		int focusAnswer = 1;
		/**
		 * When set, onCameraParamsReady throws, which makes the camera count as busy.
		 */
		boolean busy;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.mSurfaceView = new SurfaceView(this);
			setContentView(this.mSurfaceView);
			// The activity is the holder's callback, so surfaceCreated and surfaceDestroyed reach
			// CameraActivity.
			this.mSurfaceView.getHolder().addCallback(this);
		}

		private String onThread(String call) {
			// A hook that ran on the main thread is logged with " ui", for example "ready ui".
			return call + (Looper.myLooper() == Looper.getMainLooper() ? " ui" : "");
		}

		protected void onCameraReady() {
			this.calls.add(onThread("ready"));
		}

		protected void onCameraFailed() {
			this.calls.add(onThread("failed"));
		}

		protected void onFocusSuccess() {
			this.calls.add("focused");
		}

		protected void onPictureData(byte[] data) {
			// Preview is stopped here, yet focusesAndShoots finds it running after the shot, so
			// CameraActivity starts it again after this hook.
			this.camera.stopPreview();
			this.calls.add("picture");
		}

		protected void onCameraParamsReady(CameraParamsAccessor cam) {
			if (this.busy) {
				throw new RuntimeException("busy");
			}
			// The zoom of 3 set here is what opensAndPreviewsOnceResumedWithASurface reads back
			// from the camera.
			Camera.Parameters params = cam.getParameters();
			params.setZoom(3);
			cam.setParameters(params);
			this.calls.add("params");
		}

		protected int onFocusResult(boolean success) {
			this.calls.add("focus " + success);
			return this.focusAnswer;
		}
	}

	/** Robolectric's camera, noting the shutter callback that a shot is given. */
	@Implements(Camera.class)
	public static class ShutterRecordingCamera extends ShadowCamera {
		/**
		 * Static, so the record outlives any single camera; focusesAndShoots clears it before it
		 * starts.
		 */
		static List<Camera.ShutterCallback> shutters = new ArrayList<Camera.ShutterCallback>();

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter,
				Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			// The shutter is recorded before the default shadow takes the picture, so a null
			// shutter is recorded as well.
			shutters.add(shutter);
			super.takePicture(shutter, raw, jpeg);
		}
	}

	private ActivityController<ShotActivity> controller;

	private ShotActivity open() throws Exception {
		this.controller = Robolectric.buildActivity(ShotActivity.class).setup();
		ShotActivity out = this.controller.get();
		// surfaceCreated is called directly so that the resumed screen also has a surface, and the
		// camera can then open.
		out.surfaceCreated(out.mSurfaceView.getHolder());
		settle(out);
		return out;
	}

	/** Lets the camera's executor and the UI thread run all that they were given. */
	private static void settle(CameraActivity activity) throws Exception {
		// Four rounds let work that is posted back and forth between the executor and the UI
		// thread run out. Each empty task's get blocks until the executor has taken that task.
		for (int i = 0; i < 4; i++) {
			activity.executor.submit(() -> { }).get();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void shoot(ShotActivity activity) throws Exception {
		// The focusing flag is cleared first, then moduleAutoFocus starts a focus whose result
		// focused later delivers.
		activity.muDestroyCamera.setFocusing(false);
		activity.moduleAutoFocus.execute();
		settle(activity);
		focused(activity, true);
	}

	/** The camera's focus result, given on the camera's thread as a real camera would. */
	private static void focused(ShotActivity activity, boolean success) throws Exception {
		Camera camera = activity.camera;
		// The result is delivered on the executor, the camera's thread, rather than on the test
		// thread.
		activity.executor.submit(() -> shadowOf(camera).invokeAutoFocusCallback(success, camera)).get();
		settle(activity);
	}

	@Test
	public void opensAndPreviewsOnceResumedWithASurface() throws Exception {
		ShotActivity activity = open();
		assertNotNull(activity.camera);
		assertEquals(3, activity.camera.getParameters().getZoom());
		assertTrue(shadowOf(activity.camera).isPreviewing());
		assertSame(activity.mSurfaceView.getHolder(), shadowOf(activity.camera).getPreviewDisplay());
		// Parameters are applied before ready, and only ready runs on the UI thread.
		assertEquals("[params, ready ui]", activity.calls.toString());
	}

	@Test
	public void focusesAndShoots() throws Exception {
		ShutterRecordingCamera.shutters.clear();
		ShotActivity activity = open();
		activity.calls.clear();
		activity.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
		// With the ring volume not yet raised, the sound state makes the shot pass a null shutter,
		// as checked below.
		activity.camSound.updateSilentState();
		shoot(activity);
		assertEquals(Camera.Parameters.FOCUS_MODE_MACRO, activity.camera.getParameters().getFocusMode());
		assertEquals("[focus true, focused, picture]", activity.calls.toString());
		assertTrue(shadowOf(activity.camera).isPreviewing());
		assertNull(ShutterRecordingCamera.shutters.get(0));

		// 2 focuses again, anything else stops
		activity.calls.clear();
		// Answer 2 asks for another focus, so no picture is taken. The failed second result then
		// gets answer 0, which stops. The single recorded shutter shows that neither round shot.
		activity.focusAnswer = 2;
		shoot(activity);
		activity.focusAnswer = 0;
		focused(activity, false);
		assertEquals("[focus true, focus false]", activity.calls.toString());
		assertEquals(1, ShutterRecordingCamera.shutters.size());

		// with the ring volume up, the shutter sounds
		AudioManager audio = (AudioManager) activity.getSystemService("audio");
		// A ring volume of 5 makes updateSilentState switch the sound on, and camSound itself then
		// becomes the shutter callback.
		audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		activity.camSound.updateSilentState();
		activity.focusAnswer = 1;
		shoot(activity);
		assertSame(activity.camSound, ShutterRecordingCamera.shutters.get(1));
	}

	@Test
	public void releasesWhenLeftAndOpensWhenBack() throws Exception {
		ShotActivity activity = open();
		Camera first = activity.camera;
		// Pausing releases the camera, stops the preview and clears activity.camera.
		this.controller.pause();
		settle(activity);
		assertNull(activity.camera);
		assertTrue(shadowOf(first).isReleased());
		assertFalse(shadowOf(first).isPreviewing());

		this.controller.resume();
		settle(activity);
		assertNotNull(activity.camera);

		// a shot in progress holds the release until it ends
		Camera second = activity.camera;
		// A focus is started, and then the surface is lost while it is still running.
		activity.muDestroyCamera.setFocusing(false);
		activity.moduleAutoFocus.execute();
		settle(activity);
		activity.surfaceDestroyed(activity.mSurfaceView.getHolder());
		settle(activity);
		// The release waits for the running focus, so the camera is still held.
		assertSame(second, activity.camera);
		focused(activity, true);
		assertNull(activity.camera);
		assertTrue(shadowOf(second).isReleased());
		// Once the focus result arrives the camera is released, and onFocusResult is never called
		// for it.
		assertFalse(activity.calls.contains("focus true"));

		activity.surfaceCreated(activity.mSurfaceView.getHolder());
		settle(activity);
		assertNotNull(activity.camera);
		activity.calls.clear();
		// back, then the screen paused while the camera's thread is still busy
		CountDownLatch busy = new CountDownLatch(1);
		// The latch holds the executor, so the back press and the pause queue up behind this task.
		activity.executor.execute(() -> {
			try {
				busy.await();
			} catch (InterruptedException e) {
			}
		});
		activity.onBackPressed();
		this.controller.pause();
		busy.countDown();
		settle(activity);
		assertNull(activity.camera);
		// After the queued work runs, the camera is gone and onCameraFailed has run once, on the
		// UI thread.
		assertEquals("[failed ui]", activity.calls.toString());
	}

	@Test
	public void busyCameraShowsTheWarningAndLeaves() throws Exception {
		// Run twice: round 0 presses the positive button and round 1 cancels the dialog, and both
		// must finish the screen.
		for (int button = 0; button < 2; button++) {
			this.controller = Robolectric.buildActivity(ShotActivity.class).setup();
			ShotActivity activity = this.controller.get();
			// onKeyDown returns false for key 27 while no camera is open.
			assertFalse(activity.onKeyDown(27, null));
			// busy makes the parameter hook throw while the camera opens, so the camera counts as
			// occupied and none is kept.
			activity.busy = true;
			activity.surfaceCreated(activity.mSurfaceView.getHolder());
			settle(activity);
			assertNull(activity.camera);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("警告", shadowOf(dialog).getTitle().toString());
			assertEquals("相机被占用", shadowOf(dialog).getMessage().toString());
			if (button == 0) {
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			} else {
				dialog.cancel();
			}
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(activity.isFinishing());
		}
	}
}
