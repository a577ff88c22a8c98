import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import net.lorritix.sdk.R;
import net.lorritix.sdk.dialogs.SdkTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, under Robolectric as the Android host: the SDK server stand-in on a loopback port,
 * BaseActivity launched, the engine stand-in handing over its server list, then what the login
 * dialog shows. Run with: mvn -q test -Dtest=GameStart
 */
public class GameStart extends SdkTestBase {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		vLaunch();
		System.out.println("== Login dialog: " + ((TextView) vView(R.id.lOGIN)).getText());
		vPrintButtons(vView(R.id.layoutParentWelcome));
	}

	private static void vPrintButtons(View view) {
		if (view instanceof Button && view.isShown()) {
			System.out.println("   [" + ((Button) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				vPrintButtons(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
