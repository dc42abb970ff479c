/*
 * Plays the three-player sheet: names come from EdNameThreeActivity, and each hand is three point
 * fields confirmed with button1. Per-player penalty and bayt buttons change the next hand's line.
 * Each history shows the old total, a sign and the amount, and its last line is the running total.
 * The tests also cover the editor opened for result, the new-game and exit menu items, and what
 * survives recreation.
 */
package com.calmerio.debertsnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ThreeActivityTest extends ScreenTest {

	private static Intent threeGame() {
		// Uses the start screen's button2 with three distinct names.
		return game(start(), R.id.button2, EdNameThreeActivity.class, "Аня", "Боря", "Вера");
	}

	@Test
	public void namesAreCheckedBeforeTheGameStarts() {
		MainStartActivity start = start();
		click(start, R.id.button2);
		Intent request = request(start, EdNameThreeActivity.class);
		EdNameThreeActivity names = open(EdNameThreeActivity.class, request);
		// Only two names are typed, so the empty third field is refused.
		enter(names, "Аня", "Боря");
		assertEquals("Введите имена всех игроков!", toast());
		enter(names, "Аня", "Боря", "Аня");
		assertEquals("Имена игроков не могут совпадать!", toast());
		assertFalse(names.isFinishing());

		enter(names, "Аня", "Боря", "Вера");
		answer(start, request, names);
		Intent game = started(start, ThreeActivity.class);
		assertEquals("Вера", game.getStringExtra("Komanda3"));
		assertEquals(50, game.getIntExtra("BEZE", 0));
		// The third name reaches the sheet as the label in textView3.
		assertEquals("Вера", text(open(ThreeActivity.class, game), R.id.textView3));
	}

	@Test
	public void handsPenaltyAndThirdBaytCount() {
		ThreeActivity sheet = open(ThreeActivity.class, threeGame());
		// The first hand scores 32, 130 and 0. The second try contains "x", so it is refused and
		// the deal counter stays at 2.
		enter(sheet, "32", "130", "0");
		enter(sheet, "x", "1", "2");
		assertEquals("Введите посчитанные очки!", toast());
		assertEquals("2-ая раздача", text(sheet, R.id.textView9));

		// button2 gives the first player the penalty and disables button6; button7 marks a bayt
		// for the third player and disables button3.
		click(sheet, R.id.button2);
		assertFalse(sheet.findViewById(R.id.button6).isEnabled());
		click(sheet, R.id.button7);
		assertFalse(sheet.findViewById(R.id.button3).isEnabled());
		type(sheet, R.id.editText2, "20");
		click(sheet, R.id.button1);
		// Only the second field is typed, because the penalty and bayt fill the others. The first
		// player's 32 - 50 = -18, the second's 130 + 20 = 150, and the third's line shows Б with
		// no change.
		assertEquals("0+32\n32-50\n-18", text(sheet, R.id.textView4));
		assertEquals("0+130\n130+20\n150", text(sheet, R.id.textView5));
		assertEquals("0+0\n0+Б\n0", text(sheet, R.id.textView6));
		assertEquals("-18", text(sheet, R.id.textView11));
		assertEquals("3-ая раздача", text(sheet, R.id.textView9));

		// These are the third player's second and third bayts. The third press shows plain Б again
		// and already takes 100 off the total, 0 - 100 = -100.
		click(sheet, R.id.button7);
		enter(sheet, "1", "1", "0");
		click(sheet, R.id.button7);
		assertEquals("Б", text(sheet, R.id.button7));
		assertEquals("-100", text(sheet, R.id.textView13));
	}

	@Test
	public void menuEditsRestartsAndLeaves() {
		ThreeActivity sheet = open(ThreeActivity.class, threeGame());
		enter(sheet, "30", "40", "50");
		shadowOf(sheet).clickMenuItem(R.id.editGame);
		ShadowActivity.IntentForResult asked = shadowOf(sheet).getNextStartedActivityForResult();
		// The editor is asked for with request code 3, which the sheet's result handler receives.
		assertEquals(3, asked.requestCode);
		Intent request = asked.intent;
		EdPtsThreeActivity editor = open(EdPtsThreeActivity.class, request);
		assertEquals("Вера:", text(editor, R.id.textView4));
		// Two of three fields filled is refused.
		enter(editor, "100", "200");
		assertEquals("Введите очки!", toast());
		type(editor, R.id.editText3, "300");
		// button8 gives the third player two bayts, shown as Б-2 on button7. Applying the edited
		// totals restarts the deal counter at 1.
		click(editor, R.id.button8);
		click(editor, R.id.button1);
		answer(sheet, request, editor);
		assertEquals("300", text(sheet, R.id.textView6));
		assertEquals("300", text(sheet, R.id.textView13));
		assertEquals("Б-2", text(sheet, R.id.button7));
		assertEquals("1-ая раздача", text(sheet, R.id.textView9));

		shadowOf(sheet).clickMenuItem(R.id.newGame);
		assertEquals("0", text(sheet, R.id.textView6));
		assertEquals("Б", text(sheet, R.id.button7));

		backTwiceLeaves(sheet);

		// This needs a fresh sheet, because the first one is finishing.
		exitsToStart(open(ThreeActivity.class, threeGame()));
	}

	@Test
	public void recreatedSheetKeepsItsState() {
		ActivityController<ThreeActivity> controller =
				Robolectric.buildActivity(ThreeActivity.class, threeGame()).setup();
		enter(controller.get(), "30", "40", "50");
		click(controller.get(), R.id.button7);
		ThreeActivity sheet = controller.recreate().get();
		assertEquals("0+50\n50+Б", text(sheet, R.id.textView6));
		assertEquals("50", text(sheet, R.id.textView13));
		assertEquals("Б-1", text(sheet, R.id.button7));
		assertFalse(sheet.findViewById(R.id.button3).isEnabled());
		assertEquals("2-ая раздача", text(sheet, R.id.textView9));
	}
}
