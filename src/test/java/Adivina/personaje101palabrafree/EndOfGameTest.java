/*
 * Plays a whole game through Robolectric, from the start screen to the win screen, and checks what
 * the win, wiki and new-game screens show and start. The setup uses GameTest's helpers to play
 * three rounds by tapping names, handing each turn's result back to the round screen by hand. It
 * keeps the last turn screen and the win screen that turn started for the tests. Every screen
 * reads the one GlobalState of the application, so the scores and name list the tests check are
 * the ones the setup left there. After each test the clock thread is stopped.
 */
package Adivina.personaje101palabrafree;

import static Adivina.personaje101palabrafree.GameTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

/** End of game: the win screen after round 3, the wiki list and a new game. */
@RunWith(RobolectricTestRunner.class)
public class EndOfGameTest {
	GlobalState state;
	playActivity play;
	winActivity win;
	/**
	 * Index of the team that plays first, read before any turn, so each expectation can be written
	 * for either starting team.
	 */
	int first;

	/** Round 1 and 2 go to one team each; in round 3 the first team guesses 11 names, the other 9. */
	@Before
	public void playThreeRounds() {
		mainActivity main = Robolectric.buildActivity(mainActivity.class).setup().get();
		state = (GlobalState) main.getApplication();
		beginplayActivity begin = tapPlay(main).get();
		first = state.getCurrentteam();
		// Each of these turns taps all 20 names, which clears a round and passes the turn on, so
		// rounds 1 and 2 score for different teams.
		for (int round = 0; round < 2; round++) {
			play = startTurn(begin);
			tapName(play, 20);
			backToRoundScreen(begin, play);
		}
		play = startTurn(begin);
		tapName(play, 11);
		// Pause entry 2 ends the time and doWork finishes the turn, so the first team keeps 11
		// names of round 3 and the other team gets the last 9.
		pauseMenu(play, 2);
		play.doWork();
		backToRoundScreen(begin, play);
		play = startTurn(begin);
		tapName(play, 9);
		// The ninth tap clears round 3, and playActivity starts the win screen; it is built here
		// from that recorded intent.
		win = Robolectric.buildActivity(winActivity.class, shadowOf(play).getNextStartedActivity()).setup().get();
	}

	@After
	public void stopClock() throws InterruptedException {
		GameTest.stopClock(state);
	}

	@Test
	public void roundThreeEndsOnTheWinScreenWithTheWinnersAndScores() {
		// Unlike the end of rounds 1 and 2, the turn screen is not finishing after the last name,
		// and its player holds the win tone.
		assertFalse(play.isFinishing());
		assertEquals(DataSource.toDataSource(sound(play, R.raw.win)), shadowOf(play.mPlayer).getDataSource());
		assertEquals("Equipo " + (first + 1) + " ", text(win, R.id.winteamlabel));
		List<String> cells = scores((GridView) win.findViewById(R.id.scoregrid1));
		// First team 20 + 11 = 31, other team 20 + 9 = 29; the cells run row by row as team name,
		// then score.
		assertEquals(first == 0 ? "[Equipo 1, 31, Equipo 2, 29]" : "[Equipo 1, 29, Equipo 2, 31]", cells.toString());
		// Cells handed back for another position must still be refilled with the right team and
		// score.
		assertEquals(cells, scores((GridView) win.findViewById(R.id.scoregrid1), 1));

		// Two more points for the other team make it 31 to 31, and a win screen built with no
		// intent names both teams, each followed by a space.
		state.setPoint(1 - first);
		state.setPoint(1 - first);
		win = Robolectric.buildActivity(winActivity.class).setup().get();
		assertEquals("Equipo 1 Equipo 2 ", text(win, R.id.winteamlabel));
	}

	@Test
	public void wikiListsTheNamesSortedAndATapOpensTheArticle() throws InterruptedException {
		// The wiki list is expected in the natural String order of the game's names.
		List<String> names = new ArrayList<String>(state.getNamelist());
		Collections.sort(names);
		win.findViewById(R.id.wikibutton).performClick();
		wikiActivity wiki = Robolectric.buildActivity(wikiActivity.class, shadowOf(win).getNextStartedActivity()).setup().get();
		ListView list = wiki.getListView();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) shown.add((String) list.getAdapter().getItem(i));
		assertEquals(names, shown);

		// Finds the first name with a space, to check that spaces become underscores in the link;
		// this relies on at least one such name.
		int spaced = 0;
		while (names.get(spaced).indexOf(' ') < 0) spaced++;
		list.performItemClick(null, spaced, spaced);
		Intent view = shadowOf(wiki).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://es.wikipedia.org/wiki/" + names.get(spaced).replace(' ', '_'), view.getDataString());

		// Typing filters the list: its rows show the names left, and a tap opens the name tapped.
		String last = names.get(names.size() - 1);
		// After filtering, row 0 is the last sorted name, and a tap on position 0 must open that
		// name, not the full list's first.
		filter(list, last);
		TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.weekofday);
		assertEquals(last, row.getText().toString());
		list.performItemClick(null, 0, 0);
		assertEquals("https://es.wikipedia.org/wiki/" + wiki.convert(last), shadowOf(wiki).getNextStartedActivity().getDataString());
	}

	@Test
	public void newGameGoesBackToTheStartAndBackDoesNothing() {
		// Back on the win screen leaves the activity open.
		win.onBackPressed();
		assertFalse(win.isFinishing());
		win.findViewById(R.id.newgamebutton).performClick();
		Intent start = shadowOf(win).getNextStartedActivity();
		assertEquals(mainActivity.class.getName(), start.getComponent().getClassName());
		// The new game reopens mainActivity with CLEAR_TOP set.
		assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
