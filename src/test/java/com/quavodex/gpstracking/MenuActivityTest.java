/*
 * Checks the home grid. MenuActivity is launched through the package's launch intent, and each
 * cell's label, top icon, target screen and media extra are verified. The static helpers here
 * start activities from intents as the system would, tap cells and read the URL a WebView loaded.
 * BackendFlowTest reuses them to reach its screens.
 */
package com.quavodex.gpstracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
	private MenuActivity menu;
	private GridView grid;

	// Starts the activity that an intent names, as the system would.
	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) throws Exception {
		// The intent must name an explicit component, or getComponent() is null and this throws.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup() drives the activity through create, start and resume and makes it visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	// Starts the app from the package's launch intent.
	static MenuActivity launch() throws Exception {
		// Launching this way also checks that MenuActivity is the package's launcher activity, or
		// the cast fails.
		return start(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.quavodex.gpstracking"));
	}

	@Before
	public void startFromLaunchIntent() throws Exception {
		menu = launch();
		grid = (GridView) menu.findViewById(R.id.grid);
	}

	// Taps a home cell and gives the intent it started.
	static Intent tap(MenuActivity menu, int position) {
		((GridView) menu.findViewById(R.id.grid)).performItemClick(null, position, position);
		// The click is handled with a null view and the position as id. The shadow records any
		// startActivity call, and this returns the next one, or null if none.
		return shadowOf(menu).getNextStartedActivity();
	}

	// Starts the page that an intent opens and gives the URL its WebView loaded.
	static String loadedUrl(Intent page) throws Exception {
		return shadowOf((WebView) start(page).findViewById(R.id.webview)).getLastLoadedUrl();
	}

	@Test
	public void homeGridShowsSixCellsThatOpenTheirScreens() {
		String[] words = {"Vehicle Search", "Facebook", "RTO", "Instagram", "Emergency Numbers", "Contact Us"};
		Class<?>[] screens = {StateActivity.class, WebViewActivity.class, StateActivity2.class,
				WebViewActivity.class, StateActivity1.class, WebViewActivity.class};
		// Cell 2 carries media google though it opens StateActivity2; a null entry expects no
		// media extra.
		String[] media = {null, "facebook", "google", "ins", null, "contact"};
		assertEquals(6, grid.getAdapter().getCount());
		for (int i = 0; i < 6; i++) {
			TextView cell = (TextView) grid.getAdapter().getView(i, null, grid);
			assertEquals(words[i], cell.getText().toString());
			// Index 1 of getCompoundDrawables is the top slot, where ImageAdopter puts the icon.
			assertNotNull(cell.getCompoundDrawables()[1]);
			Intent next = tap(menu, i);
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals(media[i], next.getStringExtra("media"));
		}
	}

	@Test
	public void webCellsShowTheirPages() throws Exception {
		String[] pages = {"https://www.facebook.com/", "https://www.instagram.com/",
				"http://backend.example/demo/gpstrackersolution/contact"};
		for (int i = 0; i < 3; i++) {
			// 2 * i + 1 gives positions 1, 3 and 5: the Facebook, Instagram and Contact Us cells.
			assertEquals(pages[i], loadedUrl(tap(menu, 2 * i + 1)));
		}
	}
}
