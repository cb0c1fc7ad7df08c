/*
 * Builder forwards each call to a framework builder, so the dialogs it shows are
 * android.app.AlertDialog objects that Robolectric's ShadowAlertDialog records.
 */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the support library's AlertDialog, which cannot be had under the names the app
 * calls: its Builder hands on to android.app.AlertDialog.Builder.
 */
public class AlertDialog {

	public static class Builder {
		private final android.app.AlertDialog.Builder builder;

		public Builder(Context context) {
			builder = new android.app.AlertDialog.Builder(context);
		}

		/** Sets the message. */
		public Builder b(CharSequence message) {
			builder.setMessage(message);
			return this;
		}

		/** Sets the negative button. */
		public Builder b(CharSequence text, DialogInterface.OnClickListener listener) {
			builder.setNegativeButton(text, listener);
			return this;
		}

		/** Sets the positive button. */
		public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
			builder.setPositiveButton(text, listener);
			return this;
		}

		/** Sets whether the dialog can be cancelled. */
		public Builder a(boolean cancelable) {
			builder.setCancelable(cancelable);
			return this;
		}

		/** Builds and shows the dialog. */
		public void c() {
			builder.show();
		}
	}
}
