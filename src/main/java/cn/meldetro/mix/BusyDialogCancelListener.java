/*
 * Finishes the owning camera activity when the CameraBusyDialog alert is cancelled, for example
 * with the back key.
 */
package cn.meldetro.mix;

import android.content.DialogInterface;

final class BusyDialogCancelListener implements DialogInterface.OnCancelListener {
	private CameraBusyDialog owner;

	BusyDialogCancelListener(CameraBusyDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.owner.activity.finish();
	}
}
