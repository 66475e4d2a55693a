/*
 * Click handler shared by MessageDialog's bottom buttons. It dismisses the dialog first, then
 * reports the clicked view's index in buttonIds to the dialog's callback, if one is set.
 */
package com.fenverex.view;

import android.view.View;

final class DialogClickListener implements View.OnClickListener {
	final MessageDialog dialog;

	DialogClickListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		this.dialog.dismiss();
		if (this.dialog.listener != null)
			for (int i = 0;; i++) {
				if (i >= MessageDialog.buttonIds.length)
					return;
				if (MessageDialog.buttonIds[i] != view.getId())
					continue;
				this.dialog.listener.onButtonClick(i);
			}
	}

}
