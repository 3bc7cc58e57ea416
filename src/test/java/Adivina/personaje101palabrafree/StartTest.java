/*
 * Checks the settings GlobalState starts with and where each of the start screen's three buttons
 * leads. namesdb reads the raw names file line by line as UTF-8, so the test can compare the
 * database size and the names dealt for a game with that file. nextStarted returns the class name
 * of the last activity an activity started; SettingsTest reuses it.
 */
package Adivina.personaje101palabrafree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start: GlobalState's settings and the start screen's three buttons. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	static List<String> namesdb(Activity activity) throws Exception {
		List<String> lines = new ArrayList<String>();
		BufferedReader in = new BufferedReader(new InputStreamReader(
				activity.getResources().openRawResource(R.raw.namesdb), StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) lines.add(line);
		return lines;
	}

	static String nextStarted(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent.getComponent().getClassName();
	}

	@Test
	public void startReadsTheSettingsAndEachButtonOpensItsScreen() throws Exception {
		mainActivity activity = Robolectric.buildActivity(mainActivity.class).setup().get();
		GlobalState state = (GlobalState) activity.getApplication();
		List<String> lines = namesdb(activity);
		assertEquals(60, state.getTime());
		assertEquals(2, state.getTeam());
		assertEquals("[Equipo 1, Equipo 2]", state.getTeamName().toString());
		assertTrue(state.isSound());
		assertEquals(20, state.getNamenumber());
		assertEquals(lines.size(), state.getDatabaseSize());
		// Every line of the names file is distinct, so the line count equals the size of the
		// database.
		assertEquals(lines.size(), new HashSet<String>(lines).size());

		FrameLayout frame = (FrameLayout) activity.findViewById(R.id.mainFrameLayout);
		// The link text is the last child of the main frame, with a trailing space.
		TextView link = (TextView) frame.getChildAt(frame.getChildCount() - 1);
		assertEquals("Otros juegos DemoStudio ", link.getText().toString());

		activity.findViewById(R.id.button1).performClick();
		assertEquals(beginplayActivity.class.getName(), nextStarted(activity));
		// Play deals 20 distinct names, all taken from the names file.
		assertEquals(20, state.getNamelist().size());
		assertEquals(20, new HashSet<String>(state.getNamelist()).size());
		assertTrue(lines.containsAll(state.getNamelist()));
		assertEquals("Comienza Ronda 1", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.button2).performClick();
		assertEquals(configActivity.class.getName(), nextStarted(activity));
		activity.findViewById(R.id.button3).performClick();
		assertEquals(helpActivity.class.getName(), nextStarted(activity));
	}
}
