/*
 * Opens teamnameActivity for the second team, passing "1" as a String extra, and checks renaming
 * the team and editing its player list. shown() reads each row's label and checks that the rows
 * match both the team's player list and its player count in GlobalState. menu taps a row and picks
 * an entry: the tests use 0 to move up, 1 to move down and 2 to remove.
 */
package Adivina.personaje101palabrafree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Team and player names: teamnameActivity as playerNameActivity hosts it in a tab, with the
 * team's index in the "team" extra.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamNamesTest {
	teamnameActivity activity;
	GlobalState state;
	ListView players;

	@Before
	public void openSecondTeamTab() {
		Intent intent = new Intent().putExtra("team", "1");
		activity = Robolectric.buildActivity(teamnameActivity.class, intent).setup().get();
		state = (GlobalState) activity.getApplication();
		players = (ListView) activity.findViewById(R.id.listViewplayer);
	}

	void add(String name) {
		((EditText) activity.findViewById(R.id.editTextplayer)).setText(name);
		activity.findViewById(R.id.buttonadd).performClick();
	}

	List<String> shown() {
		ListAdapter adapter = players.getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView label = (TextView) adapter.getView(i, null, players).findViewById(R.id.weekofday);
			names.add(label.getText().toString());
		}
		assertEquals(state.getPlayerNamebyTeam().get(1), names);
		assertEquals(names.size(), state.getNumPlayerbyTeam().get(1).intValue());
		return names;
	}

	void menu(int row, int item) {
		players.performItemClick(null, row, row);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void typingRenamesTheTeamAndAnEmptyFieldKeepsTheLastName() {
		EditText team = (EditText) activity.findViewById(R.id.editTextteam);
		assertEquals("Equipo 2", team.getText().toString());
		team.setText("Los Rojos");
		// Clearing the field keeps the last non-empty name, here "Los Rojos".
		team.setText("");
		assertEquals("[Equipo 1, Los Rojos]", state.getTeamName().toString());
	}

	@Test
	public void addingListsPlayersInOrderAndAnEmptyFieldAddsNoOne() {
		add("Ana");
		add("Luis");
		add("");
		assertEquals("[Ana, Luis]", shown().toString());
		// After an add, the input field is cleared.
		assertEquals("", ((EditText) activity.findViewById(R.id.editTextplayer)).getText().toString());
	}

	@Test
	public void rowMenuMovesPlayersAndEndsStayPut() {
		add("Ana");
		add("Luis");
		add("Eva");
		// Moving the first row up or the last row down changes nothing; Ana down gives Luis, Ana,
		// Eva, and then Ana up gives Luis, Eva, Ana.
		menu(0, 0);
		assertEquals("[Ana, Luis, Eva]", shown().toString());
		menu(2, 1);
		assertEquals("[Ana, Luis, Eva]", shown().toString());
		menu(0, 1);
		assertEquals("[Luis, Ana, Eva]", shown().toString());
		menu(2, 0);
		assertEquals("[Luis, Eva, Ana]", shown().toString());
	}

	@Test
	public void rowMenuRemovesAPlayerAndTheCountFollows() {
		add("Ana");
		add("Luis");
		add("Eva");
		// Removing Luis leaves two players, and Eva, now last, cannot move down.
		menu(1, 2);
		assertEquals("[Ana, Eva]", shown().toString());
		menu(1, 1);
		assertEquals("[Ana, Eva]", shown().toString());
	}
}
