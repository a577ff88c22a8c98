package mobi.lorravo.vn;

import android.app.Activity;
import android.os.Bundle;

/** The game's activity; the native engine draws into it. */
public class BaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GardeniaLogin.init(this);
	}
}
