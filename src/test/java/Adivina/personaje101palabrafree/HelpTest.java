/*
 * Opens the help screen and checks that the rules of all three rounds are shown as rendered HTML
 * in a scrollable text view.
 */
package Adivina.personaje101palabrafree;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Help: the rules from res/raw/ayuda, shown as HTML and scrollable. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	@Test
	public void helpShowsTheRulesOfTheThreeRounds() {
		helpActivity activity = Robolectric.buildActivity(helpActivity.class).setup().get();
		TextView tv1 = (TextView) activity.findViewById(R.id.tv1);
		String text = tv1.getText().toString();
		assertTrue(text.contains("Ronda 1: describe libremente"));
		assertTrue(text.contains("Ronda 2: una sola palabra"));
		assertTrue(text.contains("Ronda 3: mímica"));
		// No literal paragraph tag means the text was rendered as HTML rather than shown raw.
		assertFalse(text.contains("<p>"));
		assertTrue(tv1.getMovementMethod() instanceof ScrollingMovementMethod);
	}
}
