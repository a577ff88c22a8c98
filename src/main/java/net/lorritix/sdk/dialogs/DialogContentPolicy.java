/*
 * Opens a dialog that loads the given URL into its web view under the given title, closed by its
 * close button.
 */
package net.lorritix.sdk.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import net.lorritix.sdk.R;

public class DialogContentPolicy {
	public DialogContentPolicy(Activity activity, String url, String title) {
		final Dialog dialog = new Dialog(activity);
		dialog.setTitle(title);
		dialog.setContentView(R.layout.dialog_content_policy);
		((WebView) dialog.findViewById(R.id.wvContent)).loadUrl(url);
		dialog.findViewById(R.id.btClose).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The caller keeps no reference to the dialog, so its close button is the way to dismiss
		// it.
		dialog.show();
	}
}
