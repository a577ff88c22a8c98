package net.lorritix.sdk.views;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.android.billingclient.api.BillingClient;
import java.lang.reflect.Field;

import net.lorritix.sdk.R;
import net.lorritix.sdk.dialogs.SdkTestBase;
import org.junit.Test;

public class UIPaymentGoogleTest extends SdkTestBase {
	private void vOpenPayment() throws Exception {
		vLaunch();
		vClick(R.id.btChoiNgay);
		vWaitFor(() -> activity.findViewById(android.R.id.content).findViewWithTag("btNap") != null);
		activity.findViewById(android.R.id.content).findViewWithTag("btNap").performClick();
	}

	@Test
	public void packageTapGivesSignedOrderAndUnpaidPurchase() throws Exception {
		vOpenPayment();
		ListView packages = (ListView) UIPaymentGoogle.mDialog.findViewById(R.id.lvPackages);
		packages.performItemClick(null, 1, 1);
		vWaitFor(() -> "Gói vn.lorravo.goi50k chưa được thanh toán".equals(vToast()));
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
	public void unknownProductShowsRefusalAndNoReplyTryAgain() throws Exception {
		vOpenPayment();
		new Thread(new UIPaymentGoogle$2(null, "vn.lorravo.unknown")).start();
		vWaitFor(() -> "Gói nạp không tồn tại: vn.lorravo.unknown".equals(vToast()));
		new UIPaymentGoogle$2$1(null, null).run();
		assertEquals("Có lỗi xảy ra, vui lòng thử lại", vToast());
	}
}
