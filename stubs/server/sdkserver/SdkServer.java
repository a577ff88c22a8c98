package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.lorritix.sdk.utils.NameSpace;
import net.lorritix.sdk.utils.Utils;

import org.json.JSONObject;

/**
 * Stand-in for the SDK's server, which can't be had here: an HTTP server on 127.0.0.1 that keeps
 * accounts and tokens in memory, started in-process by the start and the tests. It sets the system
 * property lorritix.sdk.url, which NameSpace reads, to itself. Mails go to its log and lastMail.
 */
public class SdkServer {
	/** The payment key that UIPaymentGoogle.key holds. */
	private static final String PAY_KEY = "gardenia-google-pay-key";
	private static final String[] PRODUCTS = { "vn.lorravo.goi10k", "vn.lorravo.goi50k", "vn.lorravo.goi100k" };
	private static SdkServer running;
	private static int port;

	/** Start options: OTP confirmation of registers, the submit status, the play-time warning. */
	public boolean otp;
	public int submit = 1;
	public String warning;
	public String lastMail;

	private final HttpServer http;
	private final Map<String, String[]> accounts = new HashMap<>(); // name -> password, email
	private final Map<String, String> tokens = new HashMap<>(); // token -> name
	private final Map<String, String> devices = new HashMap<>(); // device or Facebook id -> name
	private final Map<String, String[]> otps = new HashMap<>(); // otp token -> code, name, password, email
	private final Random random = new Random();
	private int orders;

	public static synchronized SdkServer start() throws IOException {
		if (running == null) {
			running = new SdkServer();
		}
		return running;
	}

	public static synchronized void stop() {
		if (running != null) {
			running.http.stop(0);
			running = null;
		}
	}

	private SdkServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		port = http.getAddress().getPort();
		System.setProperty("lorritix.sdk.url", "http://127.0.0.1:" + port + "/");
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = new HashMap<>();
				String raw = exchange.getRequestURI().getRawQuery();
				for (String pair : raw == null ? new String[0] : raw.split("&")) {
					String[] nameValue = pair.split("=", 2);
					query.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", "UTF-8"));
				}
				byte[] body;
				try {
					body = vAnswer(exchange.getRequestURI().getPath(), query).toString().getBytes("UTF-8");
					exchange.sendResponseHeaders(200, body.length);
				} catch (Exception e) {
					body = String.valueOf(e).getBytes("UTF-8");
					exchange.sendResponseHeaders(400, body.length);
				}
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		http.start();
	}

	private synchronized JSONObject vAnswer(String path, Map<String, String> q) throws Exception {
		String user = q.get("user");
		String[] account = user == null ? null : accounts.get(user);
		switch (path) {
		case "/login":
			if (account == null || account[0] == null) {
				return vFail("Tài khoản không tồn tại");
			}
			return account[0].equals(q.get("password")) ? vLogin(user) : vFail("Sai mật khẩu");
		case "/login/device":
			return vLogin(vDeviceAccount("guest_", q.get("device_id")));
		case "/login/big4":
			return vLogin(vDeviceAccount("fb_", q.get("access_token")));
		case "/register":
			if (account != null) {
				return new JSONObject().put("error_code", 1).put("message", "Tên đăng nhập đã tồn tại");
			}
			if (!otp) {
				return vRegister(user, q.get("password"), q.get("email"));
			}
			String code = String.valueOf(100000 + random.nextInt(900000));
			String otpToken = UUID.randomUUID().toString();
			otps.put(otpToken, new String[] { code, user, q.get("password"), q.get("email") });
			vMail(q.get("email"), "Mã OTP: " + code);
			return new JSONObject().put("error_code", NameSpace.ERROR_CODE_SUCCESS).put("status", "confirm_otp")
					.put("otp_token", otpToken).put("message", "Mã OTP đã được gửi tới " + q.get("email"));
		case "/register/otp":
			String[] pending = otps.get(q.get("otp_token"));
			if (pending == null || !pending[0].equals(q.get("code"))) {
				return new JSONObject().put("error_code", 2).put("message", "Mã OTP không đúng");
			}
			otps.remove(q.get("otp_token"));
			return vRegister(pending[1], pending[2], pending[3]);
		case "/link":
			String guest = devices.get(q.get("device_id"));
			if (guest == null || !guest.startsWith("guest_")) {
				return vFail("Thiết bị chưa có tài khoản chơi ngay");
			}
			if (account != null) {
				return vFail("Tên đăng nhập đã tồn tại");
			}
			accounts.remove(guest);
			accounts.put(user, new String[] { q.get("password"), q.get("email") });
			devices.put(q.get("device_id"), user);
			tokens.replaceAll((token, name) -> name.equals(guest) ? user : name);
			return vSuccess("Liên kết tài khoản thành công");
		case "/recover":
			if (account == null || account[0] == null) {
				return vFail("Tài khoản không tồn tại");
			}
			account[0] = Long.toString(random.nextInt(Integer.MAX_VALUE), 36);
			vMail(account[1], "Mật khẩu mới: " + account[0]);
			return vSuccess("Mật khẩu mới đã được gửi tới email của bạn");
		case "/user/info":
			String name = tokens.get(q.get("access_token"));
			if (name == null) {
				return new JSONObject().put("error_code", NameSpace.ERROR_CODE_TOKEN_INVALID)
						.put("message", "Phiên đăng nhập đã hết hạn, vui lòng đăng nhập lại");
			}
			return new JSONObject().put("error_code", NameSpace.ERROR_CODE_SUCCESS).put("username", name);
		case "/settings":
			return new JSONObject().put("submit", submit).put("warning", warning);
		case "/payment/google":
			String product = q.get("product_id");
			String time = String.valueOf(System.currentTimeMillis() / 1000);
			JSONObject order = new JSONObject().put("order_info", product).put("time", time);
			String refusal = !tokens.containsKey(q.get("access_token")) ? "Phiên đăng nhập không hợp lệ"
					: !java.util.Arrays.asList(PRODUCTS).contains(product) ? "Gói nạp không tồn tại: " + product : null;
			if (refusal != null) {
				return order.put("status", "fail").put("msg", refusal).put("Trans_ID", "").put("tokensing", "");
			}
			return order.put("status", "success").put("msg", "Tạo đơn hàng thành công")
					.put("Trans_ID", "GP" + time + (++orders))
					.put("tokensing", Utils.MD5(PAY_KEY + product + time));
		}
		throw new IllegalArgumentException("unknown path " + path);
	}

	/** The account of a device or Facebook id, made on first use. */
	private String vDeviceAccount(String prefix, String id) {
		String name = devices.get(id);
		if (name == null) {
			name = prefix + Integer.toHexString(id.hashCode()) + accounts.size();
			devices.put(id, name);
			accounts.put(name, new String[] { null, null });
		}
		return name;
	}

	private JSONObject vLogin(String name) throws Exception {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, name);
		return vSuccess("Đăng nhập thành công").put("access_token", token);
	}

	private JSONObject vRegister(String user, String password, String email) throws Exception {
		accounts.put(user, new String[] { password, email });
		return vLogin(user).put("error_code", NameSpace.ERROR_CODE_SUCCESS).put("vietid_token", UUID.randomUUID().toString());
	}

	private JSONObject vSuccess(String message) throws Exception {
		return new JSONObject().put("status", "success").put("message", message);
	}

	private JSONObject vFail(String message) throws Exception {
		return new JSONObject().put("status", "fail").put("message", message);
	}

	private void vMail(String to, String text) {
		lastMail = text;
		System.out.println("[SdkServer mail to " + to + "] " + text);
	}
}
