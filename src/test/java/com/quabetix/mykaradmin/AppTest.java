/*
 * Base class for the screen tests. Before each test it tees System.out into serverLog and starts
 * the server class MykarServer on the server_url port; after each test it stops the server and
 * restores stdout. The helpers drive screens through Robolectric and search serverLog, whose
 * printed lines show which requests the server answered and which SMS codes it sent. Replies are
 * handled on the main looper, so tests call waitFor rather than asserting right after a click.
 */
package com.quabetix.mykaradmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.quabetix.mykaradmin.activity.LoginActivity;

/**
 * Runs each test against a fresh backend replacement (stubs/server) on the port that the app's
 * server_url setting names, and drives the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * The mobile and password the tests sign in with.
	 */
	protected static final String SELLER = "13800000000";
	protected static final String PASSWORD = "123456";
	/**
	 * The handle that start returned, passed back to stop; null once the server is stopped.
	 */
	private Object server;
	private PrintStream stdout;
	/**
	 * Everything printed while the test runs; smsCode and served search it.
	 */
	private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();

	@Before
	public void startServer() throws Exception {
		stdout = System.out;
		// Every byte goes both to the real stdout and to serverLog, so output stays visible while
		// it is captured. The stream is UTF-8, matching how serverLog is decoded.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public synchronized void write(int b) {
				stdout.write(b);
				serverLog.write(b);
			}
		}, true, "UTF-8"));
		// The port comes from the app's own server_url, so the app reaches this server with no
		// other setup.
		int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
		// Looked up by name and called reflectively: the static start(int) returns the handle, and
		// the static stop(Object) shuts it down.
		server = Class.forName("MykarServer").getMethod("start", int.class).invoke(null, port);
	}

	/** Also called by a test to cut the app off from its server. */
	@After
	public void stopServer() throws Exception {
		// Guards against a second call, because a test may stop the server itself and @After then
		// runs this again.
		if (server != null) {
			Class.forName("MykarServer").getMethod("stop", Object.class).invoke(null, server);
			server = null;
		}
		// Once stdout is restored, serverLog captures nothing more, so after stopServer, smsCode
		// and served see only earlier output.
		System.setOut(stdout);
	}

	/** Lets the main looper run until the condition holds (replies arrive there). */
	protected static void waitFor(BooleanSupplier condition) {
		// Waits at most 15 s in total, polling every 10 ms.
		long deadline = System.currentTimeMillis() + 15000;
		while (true) {
			// Runs the queued main-looper tasks, where replies land, before each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				fail("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The last code the server "sent" by SMS to this mobile. */
	protected String smsCode(String mobile) throws Exception {
		// \D* skips the text between the colon and the code, and \d{6} takes the six digits after
		// it.
		Matcher m = Pattern.compile("SMS to " + mobile + ": \\D*(\\d{6})").matcher(serverLog.toString("UTF-8"));
		String code = null;
		while (m.find()) {
			// Keeps the last match, so after a resend the newest code wins: lines with 111111 and
			// then 222222 yield 222222.
			code = m.group(1);
		}
		assertNotNull("no code sent to " + mobile, code);
		return code;
	}

	/** Whether the server has answered a request, e.g. "GET /logout". */
	protected boolean served(String request) {
		try {
			// Matches the "[mykar] " prefix the server prints before each request it answered.
			return serverLog.toString("UTF-8").contains("[mykar] " + request);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start, resume and visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/** Waits until the screen starts another one of the given type, then starts that. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent[] started = new Intent[1];
		// getNextStartedActivity removes the intent from the queue, so it is kept in a one-element
		// array, which the lambda can write to.
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(type.getName(), started[0].getComponent().getClassName());
		// The new screen gets that very intent, extras included.
		return start(type, started[0]);
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The toast of a request that got no reply. */
	protected static void waitForNetworkError() {
		waitFor(() -> "网络错误，请稍后再试".equals(lastToast()));
	}

	/** Logs in through the login screen and returns the screen it opens. */
	protected static <T extends Activity> T login(String mobile, String password, Class<T> expected) {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.login_phone, mobile);
		type(login, R.id.login_password, password);
		click(login, R.id.login_btn);
		return next(login, expected);
	}

	/** An SMS arrives: a GSM SMS-DELIVER PDU from 10086 (UCS-2 text) in an SMS_RECEIVED broadcast. */
	protected static void receiveSms(String text) {
		// The text is encoded as UTF-16BE, two bytes per character.
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		// The last head byte is the body length and holds only one byte, so the text must stay
		// within 127 characters.
		byte[] head = {0, 0x04, 0x05, (byte) 0x81, 0x01, (byte) 0x80, (byte) 0xF6, 0, 0x08,
				0x62, 0x01, 0x51, 0x01, 0, 0, 0, (byte) body.length};
		// Head and body are joined into the single PDU the broadcast carries.
		byte[] pdu = ByteBuffer.allocate(head.length + body.length).put(head).put(body).array();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] {pdu}).putExtra("format", "3gpp"));
	}

	/**
	 * Answers the camera or gallery that PhotoUtils started (picked: the gallery's answer, or null
	 * for the camera), then the crop, which writes a real image where it was asked to.
	 */
	protected static void pickAndCrop(Activity screen, Intent picked) throws IOException {
		// The first queued intent is the camera or the gallery. Answering it makes the screen
		// start the crop, which is therefore the next intent read.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, picked);
		Intent crop = shadowOf(screen).getNextStartedActivity();
		// The crop was asked to write to EXTRA_OUTPUT. A 300 x 300 PNG is written at that path so
		// the screen finds a real file.
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream file = new FileOutputStream(out.getPath())) {
			Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, file);
		}
		// The crop answers OK with no data, so only the file carries the image.
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
	}
}
