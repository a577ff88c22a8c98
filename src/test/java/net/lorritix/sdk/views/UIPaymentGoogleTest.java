/*
 * Drives the Google payment dialog against the in-process SdkServer: tapping a package makes an
 * order, and then the billing answer, a refused order or a missing reply decides which toast
 * appears.
 */
package net.lorritix.sdk.views;

import android.widget.ListView;

import com.android.billingclient.api.BillingClient;
import java.lang.reflect.Field;

import net.lorritix.sdk.R;
import net.lorritix.sdk.dialogs.SdkTestBase;
import net.lorritix.sdk.utils.Utils;
import org.junit.Test;
import sdkserver.SdkServer;

public class UIPaymentGoogleTest extends SdkTestBase {
	/**
	 * Launches the app and taps btChoiNgay, then waits until the view tagged btNap exists and taps
	 * it to open the payment dialog.
	 */
	private void vOpenPayment() throws Exception {
		vLaunch();
		vClick(R.id.btChoiNgay);
		vWaitFor(() -> activity.findViewById(android.R.id.content).findViewWithTag("btNap") != null);
		activity.findViewById(android.R.id.content).findViewWithTag("btNap").performClick();
	}

	@Test
	public void packageTapGivesSignedOrderAndUnpaidPurchase() throws Exception {
		vOpenPayment();
		ListView packages = UIPaymentGoogle.mDialog.findViewById(R.id.lvPackages);
		// Position 1 is goi50k. BillingClient's static paid flag starts false, so
		// launchBillingFlow answers USER_CANCELED and the toast reports the package as unpaid.
		packages.performItemClick(null, 1, 1);
		vWaitFor(() -> "Gói vn.lorravo.goi50k chưa được thanh toán".equals(vToast()));
		// The private static flag is set by reflection so that the next purchase answers OK. The
		// finally block resets it because, being static, it would carry over into later tests.
		Field paid = BillingClient.class.getDeclaredField("paid");
		paid.setAccessible(true);
		paid.set(null, true);
		try {
			packages.performItemClick(null, 0, 0);
			vWaitFor(() -> "Mua thành công gói vn.lorravo.goi10k".equals(vToast()));
		} finally {
			paid.set(null, false);
		}
	}

	@Test
	public void refusedOrderShowsItsMessageAndNoReplyTryAgain() throws Exception {
		vOpenPayment();
		ListView packages = UIPaymentGoogle.mDialog.findViewById(R.id.lvPackages);
		// The server never issued this token, so /payment/google refuses the order with status
		// fail, and its msg is what gets toasted.
		Utils.saveSoapAccessToken(activity, "expired");
		packages.performItemClick(null, 0, 0);
		vWaitFor(() -> "Phiên đăng nhập không hợp lệ".equals(vToast()));
		// Once the server is stopped, the request gets no reply, and the app falls back to the
		// generic try-again toast.
		SdkServer.stop();
		packages.performItemClick(null, 0, 0);
		vWaitFor(() -> "Có lỗi xảy ra, vui lòng thử lại".equals(vToast()));
	}
}
