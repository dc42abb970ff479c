/*
 * Shared helpers that drive the app's screens as a user would. The parent's request is taken from
 * Robolectric's record of started activities, and the child is built from that same intent with
 * open. The child's result code and intent are then fed back with answer, so the parent's result
 * handler runs as on a device. Views are reached by id, and toasts are read as the latest one
 * shown.
 */
package com.calmerio.debertsnote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Drives the screens as a user would: opens them from the intents the app sends and hands results back. */
abstract class ScreenTest {

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup runs create, start and resume and makes the window visible, so clicks and menu
		// items work at once.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The request the screen made last; it must be for the given screen. */
	static Intent request(Activity from, Class<? extends Activity> to) {
		Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
		// A start for result is also recorded in the plain started queue. Removing it there keeps
		// a later started or getNextStartedActivity from returning this request instead of the
		// screen launched after the result.
		shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(to.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The screen the given one started last; it must be of the given class. */
	static Intent started(Activity from, Class<? extends Activity> to) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(to.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Hands the child's result back to the screen that asked for it. */
	static void answer(Activity from, Intent request, Activity child) {
		// If the child never set a result, this hands back an Activity's default: cancelled, with
		// a null intent.
		shadowOf(from).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Fills the screen's first fields in order and presses its button1. */
	static void enter(Activity screen, String... values) {
		// At most three values fit. With none, only button1 is pressed, which checks the empty
		// form.
		int[] fields = {R.id.editText1, R.id.editText2, R.id.editText3};
		for (int i = 0; i < values.length; i++)
			type(screen, fields[i], values[i]);
		click(screen, R.id.button1);
	}

	static void type(Activity a, int id, String value) {
		((EditText) a.findViewById(id)).setText(value);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String toast() {
		// Toasts are not cleared between steps, so this is the latest toast ever shown, not
		// necessarily one from the last action.
		return ShadowToast.getTextOfLatestToast();
	}

	/** A sheet's back key: the first press only warns, a second one at once leaves. */
	static void backTwiceLeaves(Activity sheet) {
		sheet.onBackPressed();
		org.junit.Assert.assertEquals("Нажмите еще раз для выхода", toast());
		org.junit.Assert.assertFalse(sheet.isFinishing());
		sheet.onBackPressed();
		org.junit.Assert.assertTrue(sheet.isFinishing());
	}

	/** A sheet's menu item exitMain goes back to the start screen and closes the sheet. */
	static void exitsToStart(Activity sheet) {
		shadowOf(sheet).clickMenuItem(R.id.exitMain);
		started(sheet, MainStartActivity.class);
		org.junit.Assert.assertTrue(sheet.isFinishing());
	}

	/** The launcher screen, as the app starts. */
	static MainStartActivity start() {
		// A null intent matches how the launcher starts the app.
		return open(MainStartActivity.class, null);
	}

	/** Fills the names screen that the start screen's button opens, and returns the game the start screen then starts. */
	static Intent game(MainStartActivity start, int button, Class<? extends Activity> namesScreen, String... names) {
		click(start, button);
		Intent request = request(start, namesScreen);
		Activity screen = open(namesScreen, request);
		enter(screen, names);
		answer(start, request, screen);
		// The names screen's result makes the start screen launch the game. The names request was
		// already removed by request, so this returns the game intent.
		return shadowOf(start).getNextStartedActivity();
	}
}
