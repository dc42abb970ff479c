/*
 * Plays the two-player sheet from the start screen's button1 through hands, the edit screen, new
 * game and recreation. Each hand is two point fields confirmed with button1. Each player's history
 * shows the old total, a sign and the amount, and ends with the running total, which textView10
 * and textView12 also show. The penalty and bayt buttons fill a field and lock other controls, and
 * a third bayt costs 100.
 */
package com.calmerio.debertsnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TwoActivityTest extends ScreenTest {

	private static Intent twoGame() {
		// Uses the start screen's button1 with two names.
		return game(start(), R.id.button1, EdNameTwoActivity.class, "Аня", "Боря");
	}

	@Test
	public void namesAreCheckedBeforeTheGameStarts() {
		MainStartActivity start = start();
		click(start, R.id.button1);
		Intent request = request(start, EdNameTwoActivity.class);
		EdNameTwoActivity names = open(EdNameTwoActivity.class, request);

		// With no values, only button1 is pressed, with both fields empty.
		enter(names);
		assertEquals("Введите имена обоих игроков!", toast());
		// " Аня " matches "Аня" once trimmed, so the names are refused as equal.
		enter(names, "Аня", " Аня ");
		assertEquals("Имена игроков не могут совпадать!", toast());
		assertFalse(names.isFinishing());

		enter(names, "Аня", "Боря");
		answer(start, request, names);
		Intent game = started(start, TwoActivity.class);
		assertEquals("Аня", game.getStringExtra("Komanda1"));
		assertEquals("Боря", game.getStringExtra("Komanda2"));
		assertEquals(50, game.getIntExtra("BEZE", 0));
		// The start screen closes once a two-player game has started.
		assertTrue(start.isFinishing());
	}

	@Test
	public void backWithoutNamesStartsNoGame() {
		MainStartActivity start = start();
		click(start, R.id.button1);
		Intent request = request(start, EdNameTwoActivity.class);
		EdNameTwoActivity names = open(EdNameTwoActivity.class, request);
		// Backing out of the names screen returns no names, so the start screen launches nothing
		// and stays open.
		names.onBackPressed();
		answer(start, request, names);
		assertNull(shadowOf(start).getNextStartedActivity());
		assertFalse(start.isFinishing());
	}

	@Test
	public void handsBuildHistoryAndTotals() {
		TwoActivity sheet = open(TwoActivity.class, twoGame());
		assertEquals("Аня:", text(sheet, R.id.textView7));
		enter(sheet, "32", "130");
		// Negative points are accepted and written after the plus sign, as 130+-20.
		enter(sheet, "10", "-20");
		// The first player's history runs 0+32 and 32+10 and ends with the total 42; the second's
		// is 130 - 20 = 110.
		assertEquals("0+32\n32+10\n42", text(sheet, R.id.textView4));
		assertEquals("0+130\n130+-20\n110", text(sheet, R.id.textView6));
		assertEquals("42", text(sheet, R.id.textView10));
		assertEquals("110", text(sheet, R.id.textView12));
		assertEquals("3-ая раздача", text(sheet, R.id.textView9));

		// One empty field rejects the whole hand, so the history and deal counter stay unchanged.
		enter(sheet, "", "5");
		assertEquals("Введите посчитанные очки!", toast());
		assertEquals("0+32\n32+10\n42", text(sheet, R.id.textView4));
		assertEquals("3-ая раздача", text(sheet, R.id.textView9));
	}

	@Test
	public void penaltyAndThirdBaytCount() {
		TwoActivity sheet = open(TwoActivity.class, twoGame());
		// The penalty fills a locked -50 into the first field and disables button4 and button5.
		click(sheet, R.id.button2);
		assertEquals("-50", text(sheet, R.id.editText1));
		assertFalse(sheet.findViewById(R.id.editText1).isEnabled());
		assertFalse(sheet.findViewById(R.id.button4).isEnabled());
		assertFalse(sheet.findViewById(R.id.button5).isEnabled());
		enter(sheet, "-50", "100");
		// A penalty line is written with its own minus sign, 0-50, instead of a plus.
		assertEquals("0-50\n-50", text(sheet, R.id.textView4));

		// The first bayt on button5 relabels it Б-1, fills the second field with 0 and disables
		// the penalty button.
		click(sheet, R.id.button5);
		assertEquals("Б-1", text(sheet, R.id.button5));
		assertEquals("0", text(sheet, R.id.editText2));
		assertFalse(sheet.findViewById(R.id.button2).isEnabled());
		enter(sheet, "20", "0");
		click(sheet, R.id.button5);
		enter(sheet, "20", "0");
		click(sheet, R.id.button5);
		// On the third press the label returns to Б, and the total already drops by 100 (100 - 100
		// = 0) before the hand is entered.
		assertEquals("Б", text(sheet, R.id.button5));
		assertEquals("0", text(sheet, R.id.textView12));
		enter(sheet, "20", "0");
		// The first two bayts show as Б lines with no change, and the third writes 100-100.
		assertEquals("0+100\n100+Б\n100+Б\n100-100\n0", text(sheet, R.id.textView6));
	}

	@Test
	public void menuEditsRestartsAndLeaves() {
		TwoActivity sheet = open(TwoActivity.class, twoGame());
		enter(sheet, "30", "40");
		shadowOf(sheet).clickMenuItem(R.id.editGame);
		Intent request = request(sheet, EdPtsMainActivity.class);
		EdPtsMainActivity editor = open(EdPtsMainActivity.class, request);
		// The editor labels its fields with the names it was sent.
		assertEquals("Боря:", text(editor, R.id.textView3));

		// One filled field is refused.
		enter(editor, "100");
		assertEquals("Введите очки!", toast());
		type(editor, R.id.editText2, "200");
		click(editor, R.id.button2);
		click(editor, R.id.button6);
		// button6 empties the first field, so both values are typed again before the bayt buttons
		// are pressed.
		assertEquals("", text(editor, R.id.editText1));
		type(editor, R.id.editText1, "100");
		type(editor, R.id.editText2, "200");
		click(editor, R.id.button3);
		click(editor, R.id.button4);
		click(editor, R.id.button1);
		answer(sheet, request, editor);
		// Applying replaces both histories with the edited totals, sets the bayt labels Б-2 and
		// Б-1, and restarts the deal counter.
		assertEquals("100", text(sheet, R.id.textView4));
		assertEquals("200", text(sheet, R.id.textView12));
		assertEquals("Б-2", text(sheet, R.id.button3));
		assertEquals("Б-1", text(sheet, R.id.button5));
		assertEquals("1-ая раздача", text(sheet, R.id.textView9));
		enter(sheet, "5", "6");
		// New hands continue from the edited total: 100 + 5 = 105.
		assertEquals("100+5\n105", text(sheet, R.id.textView4));

		shadowOf(sheet).clickMenuItem(R.id.newGame);
		assertEquals("0", text(sheet, R.id.textView4));
		assertEquals("0", text(sheet, R.id.textView10));
		assertEquals("Б", text(sheet, R.id.button3));
		assertEquals("1-ая раздача", text(sheet, R.id.textView9));

		backTwiceLeaves(sheet);

		// This needs a fresh sheet, because the one above is finishing.
		exitsToStart(open(TwoActivity.class, twoGame()));
	}

	@Test
	public void recreatedSheetKeepsItsState() {
		ActivityController<TwoActivity> controller =
				Robolectric.buildActivity(TwoActivity.class, twoGame()).setup();
		enter(controller.get(), "30", "40");
		click(controller.get(), R.id.button2);
		TwoActivity sheet = controller.recreate().get();
		assertEquals("0+30\n30-50", text(sheet, R.id.textView4));
		assertEquals("30", text(sheet, R.id.textView10));
		assertEquals("2-ая раздача", text(sheet, R.id.textView9));
		assertEquals("-50", text(sheet, R.id.editText1));
		assertFalse(sheet.findViewById(R.id.button4).isEnabled());
		enter(sheet, "-50", "10");
		// Confirming applies it: 30 - 50 = -20.
		assertEquals("0+30\n30-50\n-20", text(sheet, R.id.textView4));
	}
}
