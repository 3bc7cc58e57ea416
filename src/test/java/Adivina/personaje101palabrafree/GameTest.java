/*
 * Plays a game through Robolectric across the start screen, the round screen (beginplayActivity)
 * and the turn screen (playActivity), and checks each step of a turn and a round. The static
 * helpers are shared with EndOfGameTest and follow the game's order: tapPlay, then startTurn, then
 * tapName or pauseMenu, then backToRoundScreen. That last step is needed because Robolectric
 * records started activities and results but does not deliver them between activities. All the
 * screens read and write the same GlobalState. Its myThread clock runs on a real thread, so every
 * test stops it afterwards.
 */
package Adivina.personaje101palabrafree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** A game: the round screen, turns against the clock, the pause menu and the rounds. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Every tone a test may reach; tapPlay registers each with ShadowMediaPlayer so the player can
	 * load it.
	 */
	static final int[] SOUNDS = {R.raw.ok, R.raw.fail, R.raw.succesround, R.raw.pause, R.raw.win};
	GlobalState state;
	mainActivity main;
	ActivityController<beginplayActivity> beginController;
	beginplayActivity begin;

	@Before
	public void newGame() {
		main = Robolectric.buildActivity(mainActivity.class).setup().get();
		state = (GlobalState) main.getApplication();
		// Two players per team, added before Play, so the round screen can name who plays: Ana or
		// Eva, depending on the starting team.
		state.getPlayerNamebyTeam().get(0).add("Ana");
		state.getPlayerNamebyTeam().get(0).add("Luis");
		state.getPlayerNamebyTeam().get(1).add("Eva");
		state.getPlayerNamebyTeam().get(1).add("Juan");
		beginController = tapPlay(main);
		begin = beginController.get();
	}

	/** Registers the tones with the host's media player, then taps Play on the start screen. */
	static ActivityController<beginplayActivity> tapPlay(mainActivity main) {
		// Each tone gets a 200 ms duration and no preparation delay; this must happen before the
		// first tone is loaded, under the same URI that sound() builds.
		for (int id : SOUNDS) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound(main, id)), new ShadowMediaPlayer.MediaInfo(200, 0));
		}
		main.findViewById(R.id.button1).performClick();
		// Returns the controller rather than the activity so a test can recreate the round screen.
		return Robolectric.buildActivity(beginplayActivity.class, shadowOf(main).getNextStartedActivity()).setup();
	}

	@After
	public void stopClock() throws InterruptedException {
		stopClock(state);
	}

	static void stopClock(GlobalState state) throws InterruptedException {
		// myThread is null when no turn has started; join waits until an interrupted clock has
		// ended before the next test touches the shared state.
		if (state.myThread != null) {
			state.myThread.interrupt();
			state.myThread.join();
		}
	}

	static String sound(Context context, int id) {
		// An android.resource URI for a raw resource, built the same way the test compares with
		// the player's data source.
		return "android.resource://" + context.getPackageName() + "/" + id;
	}

	static void idle() {
		// Runs the work posted to the main looper, such as dialog clicks and clock updates.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types a filter into the list, as a keyboard does, and waits until the rows are filtered. */
	static void filter(ListView list, String text) throws InterruptedException {
		// Filtering ends asynchronously, so this waits up to 500 × 10 ms = 5 s for the row count
		// to change; a filter that keeps every row waits the full 5 s.
		int all = list.getAdapter().getCount();
		list.setFilterText(text);
		for (int i = 0; i < 500 && list.getAdapter().getCount() == all; i++) {
			Thread.sleep(10);
			idle();
		}
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static List<String> scores(GridView grid) {
		return scores(grid, 0);
	}

	/** With a shift, position i gets back the cell made for position i + shift, as the grid does on a new layout. */
	static List<String> scores(GridView grid, int shift) {
		List<String> cells = new ArrayList<String>();
		int count = grid.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			// With count 4 and shift 1, position 0 gets the view made for position 1 and position
			// 3 gets the one for position 0, so each cell must be refilled.
			View old = shift == 0 ? null : grid.getAdapter().getView((i + shift) % count, null, grid);
			View cell = grid.getAdapter().getView(i, old, grid);
			// Even positions are the team-name TextView itself; odd positions hold the score in
			// textView1.
			cells.add(((TextView) (i % 2 == 0 ? cell : cell.findViewById(R.id.textView1))).getText().toString());
		}
		return cells;
	}

	/** Taps the round button: the turn screen opens with its begin dialog. */
	static playActivity openTurn(beginplayActivity begin) {
		begin.findViewById(R.id.beginroundbutton).performClick();
		// The turn screen is built from the intent the round button recorded, and its setup shows
		// the begin dialog.
		return Robolectric.buildActivity(playActivity.class, shadowOf(begin).getNextStartedActivity()).setup().get();
	}

	/** Opens the turn and taps the begin dialog's button: the clock starts. */
	static playActivity startTurn(beginplayActivity begin) {
		playActivity play = openTurn(begin);
		// The latest dialog is the begin dialog; its positive button starts the clock, and idle
		// runs what the click posted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return play;
	}

	static void tapName(playActivity play, int times) {
		// frameLayout2 shows the current name, and each click counts that name as guessed.
		for (int i = 0; i < times; i++) play.findViewById(R.id.frameLayout2).performClick();
	}

	/** Opens the pause menu with a key and picks an entry of R.array.playitems. */
	static void pauseMenu(playActivity play, int item) {
		// Volume up opens the pause menu; the tests use entry 0 to leave the turn, 1 to take back
		// the last name, 2 to end the time and 3 to change turn.
		play.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** Returns the turn's result to the round screen, as the host does when playActivity finishes. */
	static void backToRoundScreen(beginplayActivity begin, playActivity play) {
		// Hands playActivity's result code back to the round screen with an empty data intent,
		// which refreshes the round screen's labels and scores.
		shadowOf(begin).receiveResult(new Intent(begin, playActivity.class), shadowOf(play).getResultCode(), new Intent());
	}

	@Test
	public void newGameShowsRoundOneTeamPlayerNamesAndZeroScores() {
		assertEquals("Ronda 1: Describe libremente", text(begin, R.id.roundlabel));
		ImageView image = (ImageView) begin.findViewById(R.id.imageViewround);
		assertEquals(R.drawable.habla, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(state.getCurrentTeamName(), text(begin, R.id.textViewteam));
		// The first player of each team's list plays first.
		assertEquals(state.getCurrentteam() == 0 ? "Ana" : "Eva", text(begin, R.id.textViewplayer));
		assertEquals("Quedan 20 personajes", text(begin, R.id.textViewremainig1));
		assertEquals("[Equipo 1, 0, Equipo 2, 0]", scores((GridView) begin.findViewById(R.id.scoregrid)).toString());
	}

	@Test
	public void tappingTheNameScoresAndShowsTheNextOne() {
		String expectedTitle = "Juega: " + state.getCurrentTeamName() + ". " + state.getCurrentPlayer();
		playActivity play = openTurn(begin);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(expectedTitle, shadowOf(dialog).getTitle().toString());
		assertEquals("Regla de la Ronda 1: Describe libremente", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(state.myThread.isAlive());
		Button name = (Button) play.findViewById(R.id.frameLayout2);
		// nameorder holds indexes into namelist, so the shown name is the one at the first index
		// of the order.
		assertEquals(state.getNamelist().get(state.getNameorder().get(0)), name.getText().toString());

		tapName(play, 1);
		// Points are kept per team index.
		assertEquals(1, state.getPoints().get(state.getCurrentteam()).intValue());
		assertEquals(state.getNamelist().get(state.getNameorder().get(1)), name.getText().toString());
		assertEquals("Quedan 19 personajes", text(play, R.id.textViewremainig));
		assertEquals(DataSource.toDataSource(sound(play, R.raw.ok)), shadowOf(play.mPlayer).getDataSource());
	}

	@Test
	public void theClockTicksEverySecond() throws InterruptedException {
		startTurn(begin);
		int before = state.getmProgressStatus();
		// Real time passes because the clock is a thread; idle delivers the update it posted.
		Thread.sleep(1100);
		idle();
		assertTrue(state.getmProgressStatus() > before);
	}

	@Test
	public void skipSendsTheNameOnAndHidesWhenUsedUp() {
		// One skip is allowed per turn.
		state.setSkipname(1);
		playActivity play = startTurn(begin);
		Button skip = (Button) play.findViewById(R.id.skipbuttonid);
		assertEquals(View.VISIBLE, skip.getVisibility());
		// The label shows the skips left, with a trailing space.
		assertEquals("Pasar(1) ", skip.getText().toString());
		String first = text(play, R.id.frameLayout2);
		skip.performClick();
		assertFalse(first.equals(text(play, R.id.frameLayout2)));
		// A skipped name is moved later in nameorder rather than dropped.
		assertTrue(state.getNameorder().indexOf(state.getNamelist().indexOf(first)) > 0);
		assertEquals(View.INVISIBLE, skip.getVisibility());
		// The skip is used up, but no name has counted as guessed, so currentname stays 0.
		assertEquals(0, state.getCurrentskip());
		assertEquals(0, state.getCurrentname());
	}

	@Test
	public void pauseMenuCorrectsTheLastName() {
		playActivity play = startTurn(begin);
		String first = text(play, R.id.frameLayout2);
		tapName(play, 1);
		// Entry 1 takes back the last point and the last name, and unpauses.
		pauseMenu(play, 1);
		assertFalse(state.isPause());
		assertEquals(0, state.getPoints().get(state.getCurrentteam()).intValue());
		assertEquals(first, text(play, R.id.frameLayout2));
		assertEquals("Quedan 20 personajes", text(play, R.id.textViewremainig));
	}

	@Test
	public void pauseMenuEndsTheTimeAndTheTurnPassesOn() {
		// With sound off, the turn screen ends with no media player.
		state.setSound(false);
		int team = state.getCurrentteam();
		playActivity play = startTurn(begin);
		tapName(play, 2);
		pauseMenu(play, 2);
		// doWork is called directly to finish the turn once its time has ended.
		play.doWork();
		assertTrue(play.isFinishing());
		assertEquals(1, shadowOf(play).getResultCode());
		assertNull(play.mPlayer);
		assertEquals(1 - team, state.getCurrentteam());
		backToRoundScreen(begin, play);
		assertEquals(state.getCurrentTeamName(), text(begin, R.id.textViewteam));
		assertEquals(team == 0 ? "Eva" : "Ana", text(begin, R.id.textViewplayer));
		// Two guessed names leave 20 - 2 = 18.
		assertEquals("Quedan 18 personajes", text(begin, R.id.textViewremainig1));
		List<String> cells = scores((GridView) begin.findViewById(R.id.scoregrid));
		assertEquals(team == 0 ? "[Equipo 1, 2, Equipo 2, 0]" : "[Equipo 1, 0, Equipo 2, 2]", cells.toString());
		// A cell handed back for the other kind of cell, or for another team's cell of the same kind.
		assertEquals(cells, scores((GridView) begin.findViewById(R.id.scoregrid), 1));
		// A shift of 2 hands back a cell of the same kind, but one made for the other team.
		assertEquals(cells, scores((GridView) begin.findViewById(R.id.scoregrid), 2));

		playActivity next = startTurn(begin);
		// For team 0 the next turn belongs to index 1, shown as "Equipo 2".
		assertEquals("Equipo " + (2 - team), text(next, R.id.roundteam));
		// Back on the first team, its second player is now the current one.
		state.setCurrentteam(team);
		assertEquals(team == 0 ? "Luis" : "Juan", state.getCurrentPlayer());
	}

	@Test
	public void leavingUndoesTheTurnAndChangingTurnTakesBackTheLastName() {
		int team = state.getCurrentteam();
		playActivity play = startTurn(begin);
		tapName(play, 2);
		// Entry 0 undoes the whole turn: no points, no names, clock at 0, same team.
		pauseMenu(play, 0);
		assertTrue(play.isFinishing());
		assertEquals(1, shadowOf(play).getResultCode());
		assertEquals(0, state.getPoints().get(team).intValue());
		assertEquals(0, state.getCurrentname());
		assertEquals(0, state.getmProgressStatus());
		assertEquals(team, state.getCurrentteam());

		play = startTurn(begin);
		tapName(play, 3);
		// Entry 3 takes back the last of the 3 names, leaving 2 points and 2 names guessed.
		pauseMenu(play, 3);
		assertEquals(2, state.getPoints().get(team).intValue());
		assertEquals(2, state.getCurrentname());
		play.doWork();
		assertEquals(1 - team, state.getCurrentteam());
	}

	@Test
	public void changingTurnBeforeAnyNameLetsTheGameGoOn() {
		int team = state.getCurrentteam();
		playActivity play = startTurn(begin);
		// Changing turn before any name must leave a playable name for the next turn.
		pauseMenu(play, 3);
		play.doWork();
		assertTrue(play.isFinishing());
		assertEquals(1 - team, state.getCurrentteam());
		backToRoundScreen(begin, play);
		assertEquals("Quedan 20 personajes", text(begin, R.id.textViewremainig1));
		playActivity next = startTurn(begin);
		assertTrue(state.getNamelist().contains(text(next, R.id.frameLayout2)));
	}

	@Test
	public void theLastNameOfRoundOneStartsRoundTwo() {
		int team = state.getCurrentteam();
		playActivity play = startTurn(begin);
		tapName(play, 20);
		assertTrue(play.isFinishing());
		assertEquals(20, state.getPoints().get(team).intValue());
		// Rounds are counted from 0, so 1 is round 2, and the 20 names are dealt again.
		assertEquals(1, state.getRound());
		assertEquals(1 - team, state.getCurrentteam());
		assertEquals("Comienza Ronda 2", ShadowToast.getTextOfLatestToast());
		backToRoundScreen(begin, play);
		assertEquals("Ronda 2: Una sola palabra", text(begin, R.id.roundlabel));
		assertEquals("Quedan 20 personajes", text(begin, R.id.textViewremainig1));
		ImageView image = (ImageView) begin.findViewById(R.id.imageViewround);
		assertEquals(R.drawable.palabra1, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void backAsksBeforeLeavingAndTheQuestionSurvivesRecreation() {
		begin.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("¿Seguro que quieres salir de la partida?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(begin.isFinishing());
		// Answering no clears the flag that tells a recreated screen to ask again.
		assertFalse(state.isInreturnDialog());

		begin.onBackPressed();
		// The reset ensures that the dialog found after recreate() is one the new activity showed.
		ShadowAlertDialog.reset();
		begin = beginController.recreate().get();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(begin.isFinishing());
	}
}
