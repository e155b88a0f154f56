/*
 * Posted to the UI thread by releaseCamera to show an alert with a fixed title, a fixed message
 * and an OK button; pressing OK or cancelling finishes the activity.
 */
package cn.meldetro.mix;

import android.app.AlertDialog;

final class CameraBusyDialog implements Runnable {
	CameraActivity activity;

	CameraBusyDialog(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		new AlertDialog.Builder(activity)
				.setTitle("警告")
				.setMessage("相机被占用")
				.setPositiveButton(android.R.string.ok,
						new BusyDialogOkListener(this))
				.setOnCancelListener(new BusyDialogCancelListener(this))
				.show();
	}
}
