/*
 * Collects two team names and checks them with sameNames. When both names are filled in and
 * distinct, it returns them trimmed under "Komanda1" and "Komanda2" with RESULT_OK. Otherwise the
 * screen stays open and signals the problem with a toast, a haptic tap on the OK button and a
 * shake of both input fields.
 */
package com.calmerio.debertsnote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class EdNameMainActivity extends Activity implements View.OnClickListener {
	private Button buttonOk;
	private TextView teamName1;
	private TextView teamName2;
	private EditText editTeam1;
	private EditText editTeam2;
	private String komanda1;
	private String komanda2;

	/**
	 * These defaults are overwritten from the edit fields on every click before they are read, so
	 * they never reach the result.
	 */
	public EdNameMainActivity() {
		super();
		komanda1 = "Команда 1";
		komanda2 = "Команда 2";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ed_name_main);
		teamName1 = (TextView) findViewById(R.id.textView2);
		teamName2 = (TextView) findViewById(R.id.textView3);
		editTeam1 = (EditText) findViewById(R.id.editText1);
		editTeam2 = (EditText) findViewById(R.id.editText2);
		buttonOk = (Button) findViewById(R.id.button1);
		buttonOk.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	// 0 - names differ, 1 - names are equal, 2 - at least one name is empty
	protected int sameNames(String komanda1, String komanda2) {
		// The blank test runs first, so two blank names give 2, not 1. The comparison uses equals
		// on trimmed text and is case-sensitive: "Lions " against "Lions" gives 1, while "Lions"
		// against "lions" gives 0.
		if ((!(komanda1.trim().equals(""))) && (!(komanda2.trim().equals("")))) {
			if (komanda1.trim().equals(komanda2.trim())) {
				return 1;
			} else {
				return 0;
			}
		} else
			return 2;

	}

	@Override
	public void onClick(View v) {
		Animation shakeanimation = AnimationUtils.loadAnimation(this,
				R.anim.shake);
		// The names are trimmed here as well as inside sameNames, so the returned extras carry the
		// trimmed text rather than what was typed.
		komanda1 = editTeam1.getText().toString().trim();
		komanda2 = editTeam2.getText().toString().trim();
		// Only button1 is registered with this listener. The default branch does nothing.
		switch (v.getId()) {
		case R.id.button1: {
			switch (sameNames(komanda1, komanda2)) {
			case 0: {
				Intent intent = new Intent();
				intent.putExtra("Komanda1", komanda1);
				intent.putExtra("Komanda2", komanda2);
				setResult(RESULT_OK, intent);
				finish();
				break;
			}
			case 1: {
				Toast.makeText(this,
						"Названия команд не могут совпадать!",
						Toast.LENGTH_SHORT).show();
				// performHapticFeedback does nothing while the view's haptic flag is off, so the
				// flag is switched on first.
				buttonOk.setHapticFeedbackEnabled(true);
				buttonOk.performHapticFeedback(
						HapticFeedbackConstants.VIRTUAL_KEY);
				// One Animation instance drives both fields, so they shake in step.
				editTeam1.startAnimation(shakeanimation);
				editTeam2.startAnimation(shakeanimation);
				break;
			}
			case 2: {
				Toast.makeText(this,
						"Введите названия обеих команд!",
						Toast.LENGTH_SHORT).show();
				buttonOk.setHapticFeedbackEnabled(true);
				buttonOk.performHapticFeedback(
						HapticFeedbackConstants.VIRTUAL_KEY);
				editTeam1.startAnimation(shakeanimation);
				editTeam2.startAnimation(shakeanimation);
				break;
			}

			}
			break;
		}
		default: {
			break;
		}

		}
	}
}
