/*
 * Opens the settings list and taps its rows, checking the labels, the dialogs or screens each row
 * opens, and what the choices store in the shared GlobalState. tapRow clicks a row and returns the
 * latest dialog, or null when none has been shown. choose picks a list entry in that dialog. One
 * test also filters the list and taps the only row left.
 */
package Adivina.personaje101palabrafree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: each row of configActivity and the dialog it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	configActivity activity;
	GlobalState state;

	@Before
	public void openSettings() {
		activity = Robolectric.buildActivity(configActivity.class).setup().get();
		state = (GlobalState) activity.getApplication();
	}

	AlertDialog tapRow(int position) {
		ListView list = activity.getListView();
		// The row's own view is passed, so the click handler receives a real view along with the
		// position.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	void choose(int position, int item) {
		shadowOf(tapRow(position)).clickOnItem(item);
	}

	@Test
	public void rowsShowTheirLabelsAndIcons() throws InterruptedException {
		String[] labels = activity.getResources().getStringArray(R.array.configoptions);
		// Eight rows, matching the eight labels in R.array.configoptions.
		assertEquals(8, activity.getListAdapter().getCount());
		ListView list = activity.getListView();
		for (int i = 0; i < 8; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(labels[i], ((TextView) row.findViewById(R.id.weekofday)).getText().toString());
		}
		ImageView icon = (ImageView) list.getAdapter().getView(6, null, list).findViewById(R.id.icon);
		// Row 6 is the locked option with the multidevice icon.
		assertEquals(R.drawable.multidevice, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// Typing filters the rows: the row left keeps its label and icon, and a tap opens its option.
		GameTest.filter(list, "Varios");
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(labels[6], ((TextView) row.findViewById(R.id.weekofday)).getText().toString());
		icon = (ImageView) row.findViewById(R.id.icon);
		assertEquals(R.drawable.multidevice, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// The filtered row 0 is row 6; it shows no dialog, only the toast.
		assertEquals(null, tapRow(0));
		assertEquals(activity.getString(R.string.noforfreemessage), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dialogsStoreTheChosenValues() {
		// Dialog entries are given by index: time entry 9 stores 90, names entry 5 stores 40,
		// skips entry 3 stores 3, and teams entry 2 stores 4 teams.
		choose(0, 9);
		assertEquals(90, state.getTime());
		choose(1, 5);
		assertEquals(40, state.getNamenumber());
		choose(5, 3);
		assertEquals(3, state.getSkipname());
		choose(3, 2);
		assertEquals(4, state.getTeam());
		// Choosing four teams rebuilds both the default team names and the per-team points list.
		assertEquals("[Equipo 1, Equipo 2, Equipo 3, Equipo 4]", state.getTeamName().toString());
		assertEquals(4, state.getPoints().size());
	}

	@Test
	public void uncheckingSoundTurnsItOffAndClosesTheDialog() {
		AlertDialog dialog = tapRow(2);
		// The sound dialog's view is a bare check box, checked while sound is on.
		CheckBox box = (CheckBox) shadowOf(dialog).getView();
		assertTrue(box.isChecked());
		box.performClick();
		assertFalse(state.isSound());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void playersOpensTheTeamTabsAndTheLockedOptionOnlyTellsSo() {
		tapRow(4);
		// The reset clears earlier dialogs, so a null from row 6 proves that the row showed none.
		assertEquals(playerNameActivity.class.getName(), StartTest.nextStarted(activity));
		ShadowAlertDialog.reset();
		assertEquals(null, tapRow(6));
		assertEquals(activity.getString(R.string.noforfreemessage), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aboutShowsVersionAndDatabaseSizeAndLinksTheWebsite() {
		AlertDialog dialog = tapRow(7);
		String message = shadowOf(dialog).getMessage().toString();
		assertTrue(message.contains(activity.getString(R.string.version)));
		// The message ends with the database size after a space.
		assertTrue(message.endsWith(" " + state.getDatabaseSize()));
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		GameTest.idle();
		Intent web = shadowOf(activity).getNextStartedActivity();
		// The neutral button opens the URL from R.string.url.
		assertEquals(activity.getString(R.string.url), web.getDataString());
	}

	@Test
	public void backFinishesWithResultTwoAndSlidesOut() {
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// Back returns result code 2 and slides the screen out with push_left_out.
		assertEquals(2, shadowOf(activity).getResultCode());
		assertEquals(R.anim.push_left_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
	}
}
