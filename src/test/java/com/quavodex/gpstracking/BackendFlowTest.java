/*
 * Drives the screens reached from the home grid against a separately launched HTTP backend
 * process, routing the app's requests to it through the JVM proxy properties. Each test opens a
 * cell and waits for its loading dialog to close. It then reads spinner or list contents and the
 * intent started by a button press or item click. The backend process is started once per class
 * and shared by all tests. Each test calls proxyTo first, because an earlier test may have left
 * the properties pointing at another port.
 */
package com.quavodex.gpstracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens that MenuActivity opens, fed over real HTTP by the backend stand-in in stubs/backend.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendFlowTest {
	/**
	 * The states the RTO and emergency screens are expected to list, in this order; index 1 is
	 * Gujarat, 3 Karnataka, 4 Kerala.
	 */
	private static final List<String> ALL_STATES = Arrays.asList("Maharashtra", "Gujarat", "Goa", "Karnataka", "Kerala");
	private static Process backend;
	private static String port;

	/**
	 * Binding port 0 makes the OS choose an unused port; the socket closes on return, leaving that
	 * port with no listener.
	 */
	static String freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return String.valueOf(socket.getLocalPort());
		}
	}

	@BeforeClass
	public static void startBackend() throws Exception {
		port = freePort();
		// Runs Backend.java as a single-file source program with the tests' own JDK, passing the
		// port. Stderr is merged into stdout so that the readLine below sees its output.
		backend = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/backend/Backend.java", port)
				.redirectErrorStream(true).start();
		// It prints its first line once it listens.
		new BufferedReader(new InputStreamReader(backend.getInputStream())).readLine();
	}

	@AfterClass
	public static void stopBackend() {
		// Kills the backend process so it does not outlive the test JVM.
		backend.destroy();
	}

	// The setting that points the app's backend.example calls at a port of this machine.
	static void proxyTo(String port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
	}

	// Starts a screen and waits until its AsyncTask has applied the backend's reply.
	static Activity startAndAwait(Intent intent) throws Exception {
		Activity screen = MenuActivityTest.start(intent);
		// Polls up to 500 times at 20 ms, about 10 s, idling the main looper so the task's result
		// is delivered and the dialog dismissed. It assumes the screen has shown a dialog.
		for (int i = 0; i < 500 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return screen;
	}

	static Activity openCell(int position) throws Exception {
		return startAndAwait(MenuActivityTest.tap(MenuActivityTest.launch(), position));
	}

	static List<String> states(Activity screen) {
		Spinner spinner = (Spinner) screen.findViewById(R.id.spstate);
		List<String> names = new ArrayList<String>();
		// A screen whose adapter was never set yields an empty list instead of throwing.
		for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++)
			names.add(((TextView) spinner.getAdapter().getView(i, null, spinner)).getText().toString());
		return names;
	}

	// Selects a state, presses the screen's button and gives the intent it started.
	static Intent choose(Activity screen, int position) {
		((Spinner) screen.findViewById(R.id.spstate)).setSelection(position);
		// Idling delivers the pending selection callbacks before the button is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		screen.findViewById(R.id.srch).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void vehicleSearchListsStatesWithASearchAndOpensTheChosenOne() throws Exception {
		proxyTo(port);
		Activity screen = openCell(0);
		// The vehicle search screen lists three of the five states; index 2 is Karnataka, whose
		// RTO extra and registration page are then checked.
		assertEquals(Arrays.asList("Maharashtra", "Gujarat", "Karnataka"), states(screen));
		Intent search = choose(screen, 2);
		assertEquals("https://rto.example/ka", search.getStringExtra("rtourl"));
		assertEquals("https://registration.example/ka", MenuActivityTest.loadedUrl(search));
	}

	@Test
	public void rtoPageListsEveryStateAndOpensTheChosenOne() throws Exception {
		proxyTo(port);
		Activity screen = openCell(2);
		assertEquals(ALL_STATES, states(screen));
		// Kerala's entry has no reg_search_url.
		assertEquals("https://rto.example/kl", MenuActivityTest.loadedUrl(choose(screen, 4)));
	}

	@Test
	public void emergencyNumbersOfTheChosenStateAreListedAndCalled() throws Exception {
		proxyTo(port);
		Activity screen = openCell(4);
		assertEquals(ALL_STATES, states(screen));
		// Index 1 is Gujarat; the intent the button started is itself launched and awaited so its
		// numbers are fetched.
		Activity numbers = startAndAwait(choose(screen, 1));
		ListView list = (ListView) numbers.findViewById(R.id.emerlist);
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Ambulance", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		assertEquals("108", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
		// Clicking row 1, Ambulance, must start ACTION_CALL with tel:108.
		list.performItemClick(row, 1, 1);
		Intent call = shadowOf(numbers).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:108", call.getDataString());
	}

	@Test
	public void noNumbersBrokenReplyOrNoBackendLeaveTheListEmpty() throws Exception {
		proxyTo(port);
		// The intent is built against the working backend, so only the numbers request reaches the
		// broken server.
		Intent toNumbers = choose(openCell(4), 1);
		HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A length of -1 sends status 200 with no body, so the app receives an empty reply.
		broken.createContext("/", exchange -> exchange.sendResponseHeaders(200, -1));
		broken.start();
		proxyTo(String.valueOf(broken.getAddress().getPort()));
		startAndAwait(toNumbers);
		broken.stop(0);
		assertEquals("No Emerency Number found", ShadowToast.getTextOfLatestToast());

		proxyTo(port);
		// Index 3, Karnataka, has no numbers, so the backend replies with status 0 and the list
		// never gets an adapter.
		Activity none = startAndAwait(choose(openCell(4), 3));
		assertEquals("No Emerency Number found", ShadowToast.getTextOfLatestToast());
		assertNull(((ListView) none.findViewById(R.id.emerlist)).getAdapter());

		// A freshly freed port has no listener, so every request fails: the spinner stays empty
		// and the numbers screen sets no adapter.
		proxyTo(freePort());
		Activity offline = openCell(4);
		assertEquals(0, states(offline).size());
		Activity noList = startAndAwait(choose(offline, 0));
		assertNull(((ListView) noList.findViewById(R.id.emerlist)).getAdapter());
	}
}
