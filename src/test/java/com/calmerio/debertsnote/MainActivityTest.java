/*
 * Drives the team sheet through the start screen, the names screen and the game-size chooser,
 * handing each child's result back through ScreenTest. In every round one game size is split
 * between two teams: the marked team gets the typed points and the other team gets the rest. Each
 * team's history line shows its old total, a sign and the amount. The tests cover the input
 * checks, the penalty and bayt buttons, the edit and new-game menu items, and a recreated sheet
 * keeping its state.
 */
package com.calmerio.debertsnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ScreenTest {

	/**
	 * Opens through the start screen's button3, so the intent carries the trimmed names and the
	 * stored penalty exactly as the start screen sends them.
	 */
	private static Intent teamGame() {
		return game(start(), R.id.button3, EdNameMainActivity.class, "Аня", "Боря");
	}

	private static MainActivity teamSheet() {
		return open(MainActivity.class, teamGame());
	}

	/** Taps the game field and picks a size in the chooser it opens. */
	private static void pick(MainActivity sheet, int size) {
		click(sheet, R.id.textView13);
		Intent request = request(sheet, ChooseActivity.class);
		ChooseActivity chooser = open(ChooseActivity.class, request);
		chooser.findViewById(size).performClick();
		// The chooser closes as soon as a size is tapped, with no confirm step, and only then is
		// its result handed back.
		assertTrue(chooser.isFinishing());
		answer(sheet, request, chooser);
	}

	/**
	 * One full round: pick a size, mark the team whose points were counted, type them and confirm
	 * with button1; the other team gets the size minus the points.
	 */
	private static void round(MainActivity sheet, int size, int team, String points) {
		pick(sheet, size);
		click(sheet, team);
		type(sheet, R.id.editText2, points);
		click(sheet, R.id.button1);
	}

	@Test
	public void teamNamesAreTrimmedAndChecked() {
		MainStartActivity start = start();
		click(start, R.id.button3);
		Intent request = request(start, EdNameMainActivity.class);
		EdNameMainActivity names = open(EdNameMainActivity.class, request);
		// A name made only of spaces counts as empty, and names that match once trimmed are
		// refused; either way the names screen stays open.
		enter(names, "  ", "Боря");
		assertEquals("Введите названия обеих команд!", toast());
		enter(names, " Боря ", "Боря");
		assertEquals("Названия команд не могут совпадать!", toast());
		assertFalse(names.isFinishing());

		enter(names, " Аня ", "Боря");
		answer(start, request, names);
		Intent game = started(start, MainActivity.class);
		// The extras hold the trimmed names and the penalty the start screen stored on first
		// start, which is 50.
		assertEquals("Аня", game.getStringExtra("Komanda1"));
		assertEquals("Боря", game.getStringExtra("Komanda2"));
		assertEquals(50, game.getIntExtra("BEZE", 0));
	}

	@Test
	public void chooserSetsTheGameAndCancelClearsIt() {
		MainActivity sheet = teamSheet();
		pick(sheet, R.id.radio252);
		assertEquals("252", text(sheet, R.id.textView13));

		click(sheet, R.id.textView13);
		Intent request = request(sheet, ChooseActivity.class);
		// A cancelled chooser, which returns no intent, resets the game field to "-" and does not
		// keep the earlier 252.
		shadowOf(sheet).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertEquals("-", text(sheet, R.id.textView13));
	}

	@Test
	public void roundsSplitTheGameAndChecksAnswer() {
		MainActivity sheet = teamSheet();
		click(sheet, R.id.button1);
		assertEquals("Выберите полную игру!", toast());
		pick(sheet, R.id.radio162);
		click(sheet, R.id.button1);
		assertEquals("Выберите, чьи очки посчитаны!", toast());
		// Marking a team puts its name on the label of the points field.
		click(sheet, R.id.radio_first);
		assertEquals("Аня:", text(sheet, R.id.textView8));
		// 200 is more than the chosen 162, so it is refused as an input error.
		type(sheet, R.id.editText2, "200");
		click(sheet, R.id.button1);
		assertEquals("Ошибка ввода!", toast());
		type(sheet, R.id.editText2, "");
		click(sheet, R.id.button1);
		assertEquals("Введите посчитанные очки!", toast());
		type(sheet, R.id.editText2, "100");
		click(sheet, R.id.button1);
		// The first team typed 100 of 162, so the second gets 162 - 100 = 62; the game field then
		// resets and the deal counter advances.
		assertEquals("0+100\n", text(sheet, R.id.textView4));
		assertEquals("0+62\n", text(sheet, R.id.textView6));
		assertEquals("-", text(sheet, R.id.textView13));
		assertEquals("2-ая раздача", text(sheet, R.id.textView9));

		// The second team typed 80 of 182, so the first gets 102. Totals become 100 + 102 = 202
		// and 62 + 80 = 142 and show on the radio buttons, while textView5 lists each round's
		// size.
		round(sheet, R.id.radio182, R.id.radio_second, "80");
		assertEquals("0+100\n100+102\n", text(sheet, R.id.textView4));
		assertEquals("0+62\n62+80\n", text(sheet, R.id.textView6));
		assertEquals("162\n182\n", text(sheet, R.id.textView5));
		assertEquals("202", text(sheet, R.id.radio_first));
		assertEquals("142", text(sheet, R.id.radio_second));

		pick(sheet, R.id.radio162);
		// button2 takes the penalty: it checks the first team and disables button5. On confirm the
		// first team loses 50 and the second gets the whole 162, giving 202 - 50 = 152 and 142 +
		// 162 = 304.
		click(sheet, R.id.button2);
		assertTrue(((RadioButton) sheet.findViewById(R.id.radio_first)).isChecked());
		assertFalse(sheet.findViewById(R.id.button5).isEnabled());
		click(sheet, R.id.button1);
		assertEquals("0+100\n100+102\n202-50\n", text(sheet, R.id.textView4));
		assertEquals("152", text(sheet, R.id.radio_first));
		assertEquals("304", text(sheet, R.id.radio_second));
	}

	@Test
	public void thirdBaytTakesHundred() {
		MainActivity sheet = teamSheet();
		for (int i = 0; i < 3; i++) {
			pick(sheet, R.id.radio162);
			// button5 fills zero points and records a bayt for the second team, so each round the
			// first team gets the full 162.
			click(sheet, R.id.button5);
			assertEquals("0", text(sheet, R.id.editText2));
			click(sheet, R.id.button1);
		}
		// The first two bayts show as Б with no change and the third costs 100, so the totals are
		// -100 and 3 × 162 = 486, and button5 returns to its plain label.
		assertEquals("0+Б\n0+Б\n0-100\n", text(sheet, R.id.textView6));
		assertEquals("-100", text(sheet, R.id.radio_second));
		assertEquals("486", text(sheet, R.id.radio_first));
		assertEquals("Б", text(sheet, R.id.button5));
	}

	@Test
	public void menuEditsRestartsAndLeaves() {
		MainActivity sheet = teamSheet();
		// The editor opened from the menu sets both totals, and its button2 leaves one bayt on the
		// sheet's button3.
		shadowOf(sheet).clickMenuItem(R.id.editGame);
		Intent request = request(sheet, EdPtsMainActivity.class);
		EdPtsMainActivity editor = open(EdPtsMainActivity.class, request);
		assertEquals("Аня:", text(editor, R.id.textView2));
		type(editor, R.id.editText1, "100");
		type(editor, R.id.editText2, "200");
		click(editor, R.id.button2);
		click(editor, R.id.button1);
		answer(sheet, request, editor);
		assertEquals("100", text(sheet, R.id.radio_first));
		assertEquals("200", text(sheet, R.id.radio_second));
		assertEquals("Б-1", text(sheet, R.id.button3));
		// Later rounds add to the edited totals: 162 - 50 = 112 goes to the second team.
		round(sheet, R.id.radio162, R.id.radio_first, "50");
		assertEquals("100+50\n", text(sheet, R.id.textView4));
		assertEquals("200+112\n", text(sheet, R.id.textView6));

		// New game clears the histories, the size list and the totals, and restarts the deal
		// counter.
		shadowOf(sheet).clickMenuItem(R.id.newGame);
		assertEquals("0", text(sheet, R.id.textView4));
		assertEquals("", text(sheet, R.id.textView5));
		assertEquals("0", text(sheet, R.id.radio_first));
		assertEquals("1-ая раздача", text(sheet, R.id.textView9));

		backTwiceLeaves(sheet);

		// This needs a fresh sheet, because the one above is finishing.
		exitsToStart(teamSheet());
	}

	@Test
	public void recreatedSheetKeepsItsState() {
		// The controller is kept so that the same sheet can be recreated, as on a configuration
		// change.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, teamGame()).setup();
		round(controller.get(), R.id.radio162, R.id.radio_first, "100");
		pick(controller.get(), R.id.radio202);
		click(controller.get(), R.id.button4);
		MainActivity sheet = controller.recreate().get();
		assertEquals("202", text(sheet, R.id.textView13));
		assertEquals("0+62\n62-50", text(sheet, R.id.textView6));
		assertEquals("162\n", text(sheet, R.id.textView5));
		assertEquals("100", text(sheet, R.id.radio_first));
		assertEquals("-50", text(sheet, R.id.editText2));
		assertFalse(sheet.findViewById(R.id.editText2).isEnabled());
		// Confirming after recreation still scores 202: the first team gains the whole size and
		// the second loses 50.
		click(sheet, R.id.button1);
		assertEquals("0+100\n100+202\n", text(sheet, R.id.textView4));
		assertEquals("0+62\n62-50\n", text(sheet, R.id.textView6));
	}

	@Test
	public void newGameForgetsAPressedBayt() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, teamGame()).setup();
		// A bayt pressed before New game must not return after recreation; every input is enabled
		// again and the points field is empty.
		click(controller.get(), R.id.button3);
		shadowOf(controller.get()).clickMenuItem(R.id.newGame);
		MainActivity sheet = controller.recreate().get();
		for (int id : new int[] {R.id.editText2, R.id.button3, R.id.button5, R.id.radio_first, R.id.radio_second})
			assertTrue(sheet.findViewById(id).isEnabled());
		assertEquals("", text(sheet, R.id.editText2));
	}
}
