/*
 * Checks the start screen: the penalty it keeps in preferences on first start and after the
 * settings screen, and that games started later carry that value. It also checks the about dialog
 * and its rating action. Child results are handed back with the ScreenTest helpers, and the stored
 * value is read straight from the preferences file the app writes.
 */
package com.calmerio.debertsnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainStartActivityTest extends ScreenTest {

	/**
	 * Returns -1 when nothing is stored, so reading 50 proves that the screen wrote the default
	 * itself.
	 */
	private static int storedBeze(Context context) {
		return context.getSharedPreferences("debsettings", Context.MODE_PRIVATE).getInt("beze", -1);
	}

	@Test
	public void firstStartStoresPenaltyAndExitCloses() {
		// Created only, so that the buttons' slide-in is still running.
		MainStartActivity start = Robolectric.buildActivity(MainStartActivity.class).create().get();
		for (int id : new int[] {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.imageView1})
			assertEquals(View.VISIBLE, start.findViewById(id).getVisibility());
		assertNotNull(start.findViewById(R.id.button1).getAnimation());
		assertNotNull(start.findViewById(R.id.button4).getAnimation());
		// Creating the start screen is enough to store the default penalty of 50.
		assertEquals(50, storedBeze(start));

		click(start, R.id.button4);
		assertTrue(start.isFinishing());
	}

	@Test
	public void settingsStorePenaltyForLaterGames() {
		MainStartActivity start = start();
		shadowOf(start).clickMenuItem(R.id.settings);
		Intent request = request(start, SettingsActivity.class);
		SettingsActivity settings = open(SettingsActivity.class, request);
		assertEquals("50", text(settings, R.id.editText1));

		// An empty or non-numeric penalty is refused with a toast, and settings stay open.
		for (String bad : new String[] {"", "abc"}) {
			enter(settings, bad);
			assertEquals("Ошибка ввода!", toast());
			assertFalse(settings.isFinishing());
		}

		enter(settings, "70");
		assertTrue(settings.isFinishing());
		// A valid value closes settings and returns it under BEZE; once the start screen gets that
		// result, it writes the value to preferences.
		assertEquals(70, shadowOf(settings).getResultIntent().getIntExtra("BEZE", 0));
		answer(start, request, settings);
		assertEquals(70, storedBeze(start));

		Intent game = game(start, R.id.button1, EdNameTwoActivity.class, "Аня", "Боря");
		assertEquals(70, game.getIntExtra("BEZE", 0));
		// The two-player sheet shows the penalty as a negative number on its penalty buttons.
		assertEquals("-70", text(open(TwoActivity.class, game), R.id.button2));

		// A later start reads the stored penalty, and settings show it.
		assertEquals("-70", text(open(TwoActivity.class,
				game(start(), R.id.button1, EdNameTwoActivity.class, "Аня", "Боря")), R.id.button4));
		// Opened with no intent, settings still show the stored value, so they read it from
		// preferences.
		assertEquals("70", text(open(SettingsActivity.class, null), R.id.editText1));
	}

	@Test
	public void aboutOffersRating() {
		MainStartActivity start = start();
		shadowOf(start).clickMenuItem(R.id.about);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("О программе", shadowOf(dialog).getTitle().toString());
		// The negative button only closes the dialog. Idling the main looper lets the dismissal
		// run before the check.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(start).getNextStartedActivity());

		shadowOf(start).clickMenuItem(R.id.about);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button starts a view intent for the app's store page.
		Intent rate = shadowOf(start).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.calmerio.debertsnote", rate.getDataString());

		// With no store app to open the link, the start screen stays up.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(start).clickMenuItem(R.id.about);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With activity checking on, Robolectric fails any start that no installed activity
		// resolves, so this passes only if the screen survives that failure and stays open.
		assertFalse(start.isFinishing());
	}
}
