/*
 * Shows a radio group of game totals and hands the chosen one back to the activity that started
 * this one, as an int extra under the key "GAME". The first check change builds the result and
 * finishes the activity, so each launch yields at most one choice and there is no separate confirm
 * step.
 */
package com.calmerio.debertsnote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioGroup;

public class ChooseActivity extends Activity implements RadioGroup.OnCheckedChangeListener {
	private RadioGroup radioGroupPts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView; Android throws if a
		// window feature is requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_choose);
		radioGroupPts = (RadioGroup) findViewById(R.id.radioGroup1);
		radioGroupPts.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Intent answerIntent = new Intent();

		// Each radio id maps to the number in its own name, for example radio252 puts 252. An id
		// with no case, such as the -1 reported when the group is cleared, falls through the
		// switch and leaves the Intent without a GAME extra.
		switch (checkedId) {
		case R.id.radio162: {
			answerIntent.putExtra("GAME", 162);
			break;
		}
		case R.id.radio182: {
			answerIntent.putExtra("GAME", 182);
			break;
		}
		case R.id.radio202: {
			answerIntent.putExtra("GAME", 202);
			break;
		}
		case R.id.radio212: {
			answerIntent.putExtra("GAME", 212);
			break;
		}
		case R.id.radio222: {
			answerIntent.putExtra("GAME", 222);
			break;
		}
		case R.id.radio232: {
			answerIntent.putExtra("GAME", 232);
			break;
		}
		case R.id.radio242: {
			answerIntent.putExtra("GAME", 242);
			break;
		}
		case R.id.radio252: {
			answerIntent.putExtra("GAME", 252);
			break;
		}
		case R.id.radio262: {
			answerIntent.putExtra("GAME", 262);
			break;
		}
		case R.id.radio272: {
			answerIntent.putExtra("GAME", 272);
			break;
		}
		case R.id.radio282: {
			answerIntent.putExtra("GAME", 282);
			break;
		}
		case R.id.radio292: {
			answerIntent.putExtra("GAME", 292);
			break;
		}
		case R.id.radio302: {
			answerIntent.putExtra("GAME", 302);
			break;
		}
		case R.id.radio312: {
			answerIntent.putExtra("GAME", 312);
			break;
		}
		case R.id.radio322: {
			answerIntent.putExtra("GAME", 322);
			break;
		}
		case R.id.radio332: {
			answerIntent.putExtra("GAME", 332);
			break;
		}
		case R.id.radio352: {
			answerIntent.putExtra("GAME", 352);
			break;
		}
		case R.id.radio362: {
			answerIntent.putExtra("GAME", 362);
			break;
		}
		case R.id.radio382: {
			answerIntent.putExtra("GAME", 382);
			break;
		}
		}
		// RESULT_OK is set whichever branch ran. Calling finish() right after means the listener
		// fires at most once per launch.
		setResult(RESULT_OK, answerIntent);
		finish();
	}

}
