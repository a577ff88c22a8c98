package net.lorritix.sdk.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import net.lorritix.sdk.R;
import net.lorritix.sdk.utils.Utils;

/** The payment view: the game's Google Play packages. */
public class UIPaymentGoogle {
	static final String key = "gardenia-google-pay-key";
	static Activity mActivity;
	static Dialog mDialog;

	public UIPaymentGoogle(Activity activity) {
		mActivity = activity;
		mDialog = new Dialog(activity);
		mDialog.setTitle("Nạp qua Google Play");
		mDialog.setContentView(R.layout.dialog_payment);
		final String[] packages = activity.getResources().getStringArray(R.array.googlePackages);
		ListView lvPackages = (ListView) mDialog.findViewById(R.id.lvPackages);
		lvPackages.setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, packages));
		lvPackages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				new Thread(new UIPaymentGoogle$2(UIPaymentGoogle.this, packages[position])).start();
			}
		});
		mDialog.findViewById(R.id.btClose).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		mDialog.show();
	}

	static String MD5(String text) {
		try {
			return Utils.MD5(text);
		} catch (Exception e) {
			return "";
		}
	}
}
