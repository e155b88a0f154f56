/*
 * Finishes the owning camera activity when the OK button of the CameraBusyDialog alert is pressed,
 * whatever button index is passed.
 */
package cn.meldetro.mix;

import android.content.DialogInterface;

final class BusyDialogOkListener implements DialogInterface.OnClickListener {
	private CameraBusyDialog owner;

	BusyDialogOkListener(CameraBusyDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.owner.activity.finish();
	}
}
