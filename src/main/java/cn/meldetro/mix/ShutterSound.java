/*
 * Shutter callback whose silent flag tells TakePictureTask whether to pass any shutter callback to
 * takePicture.
 */
package cn.meldetro.mix;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;

public final class ShutterSound implements Camera.ShutterCallback {
	private CameraActivity activity;
	boolean silent;

	ShutterSound(CameraActivity activity) {
		this.activity = activity;
		this.silent = false;
	}

	/**
	 * Sets silent only when the ring stream volume is 0. The flag stays false until this method is
	 * called.
	 */
	public final void updateSilentState() {
		AudioManager audioManager = (AudioManager) this.activity
				.getSystemService(Context.AUDIO_SERVICE);
		silent = (0 == audioManager
				.getStreamVolume(AudioManager.STREAM_RING));
	}

	@Override
	public final void onShutter() {
	}
}
