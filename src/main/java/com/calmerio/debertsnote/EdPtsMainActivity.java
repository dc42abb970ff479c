/*
 * Lets the user enter a round's points for two teams and, for each team, pick one of two options.
 * OK returns these values under "firstPoints", "secondPoints", "firstB" and "secondB". Each team's
 * pick is kept in b1 or b2 as 0 for none, or 1 or 2, and the two buttons of a pair act as a
 * toggle. The clear button resets the picks, points and fields. Team labels come from the "team1"
 * and "team2" extras of the launching Intent when it carries any extras.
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

public class EdPtsMainActivity extends Activity implements View.OnClickListener {

	private TextView teamName1;
	private TextView teamName2;
	private Button firstB1;
	private Button firstB2;
	private Button secondB1;
	private Button secondB2;
	private Button okButt;
	private Button defButt;
	private EditText editTeam1;
	private EditText editTeam2;
	private String team1;
	private String team2;
	private int pts1;
	private int pts2;
	private int b1;
	private int b2;

	/**
	 * b1 and b2 start at 0, so a team whose buttons were never pressed is returned as 0.
	 */
	public EdPtsMainActivity() {
		super();
		team1 = "Команда 1";
		team2 = "Команда 2";
		b1 = 0;
		b2 = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ed_pts_main);
		teamName1 = (TextView) findViewById(R.id.textView2);
		teamName2 = (TextView) findViewById(R.id.textView3);
		firstB1 = (Button) findViewById(R.id.button2);
		firstB1.setOnClickListener(this);
		firstB2 = (Button) findViewById(R.id.button3);
		firstB2.setOnClickListener(this);
		secondB1 = (Button) findViewById(R.id.button4);
		secondB1.setOnClickListener(this);
		secondB2 = (Button) findViewById(R.id.button5);
		secondB2.setOnClickListener(this);
		okButt = (Button) findViewById(R.id.button1);
		okButt.setOnClickListener(this);
		defButt = (Button) findViewById(R.id.button6);
		defButt.setOnClickListener(this);
		editTeam1 = (EditText) findViewById(R.id.editText1);
		editTeam2 = (EditText) findViewById(R.id.editText2);
		Intent intent = getIntent();
		// The extras are read only when present. Without them the labels keep the layout's own
		// text.
		if (intent.getExtras() != null) {
			team1 = intent.getStringExtra("team1");
			team2 = intent.getStringExtra("team2");
			teamName1.setText(team1 + ":");
			teamName2.setText(team2 + ":");
		}

	}

	@Override
	public void onClick(View v) {
		Animation shakeanimation = AnimationUtils.loadAnimation(this,
				R.anim.shake);
		switch (v.getId()) {
		case R.id.button1: {
			try {
				// Any text that Integer.parseInt rejects lands in the catch, such as an empty
				// field, "12a" or a number beyond int range. A leading minus is accepted, so "-10"
				// goes through. If the first field parses and the second fails, pts1 keeps its new
				// value but nothing is returned.
				pts1 = Integer.parseInt(editTeam1.getText().toString());
				pts2 = Integer.parseInt(editTeam2.getText().toString());
				Intent answerIntent = new Intent();

				answerIntent.putExtra("firstB", b1);
				answerIntent.putExtra("secondB", b2);
				answerIntent.putExtra("firstPoints", pts1);
				answerIntent.putExtra("secondPoints", pts2);

				setResult(RESULT_OK, answerIntent);
				finish();
				// This break leaves the switch right after finish(). The catch path reaches the
				// outer break instead.
				break;
			} catch (Exception e) {
				okButt.setHapticFeedbackEnabled(true);
				okButt.performHapticFeedback(
						HapticFeedbackConstants.VIRTUAL_KEY);
				editTeam1.startAnimation(shakeanimation);
				editTeam2.startAnimation(shakeanimation);
				Toast.makeText(this, "Введите очки!", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
		case R.id.button2: {
			// Pressing one button of a pair disables it and re-enables the other. The chosen
			// option shows as the disabled button, and b1 holds the last choice made.
			b1 = 1;
			firstB1.setEnabled(false);
			firstB2.setEnabled(true);
			break;
		}
		case R.id.button3: {
			b1 = 2;
			firstB1.setEnabled(true);
			firstB2.setEnabled(false);
			break;
		}
		case R.id.button4: {
			// This works the same way as the first pair, storing the second team's pick in b2.
			b2 = 1;
			secondB1.setEnabled(false);
			secondB2.setEnabled(true);
			break;
		}
		case R.id.button5: {
			b2 = 2;
			secondB1.setEnabled(true);
			secondB2.setEnabled(false);
			break;
		}
		case R.id.button6: {
			// Resets everything to the constructor state, with all four buttons enabled again,
			// meaning neither team has a pick.
			b1 = 0;
			b2 = 0;
			pts1 = 0;
			pts2 = 0;
			editTeam1.setText("");
			editTeam2.setText("");
			firstB1.setEnabled(true);
			firstB2.setEnabled(true);
			secondB1.setEnabled(true);
			secondB2.setEnabled(true);
			break;
		}
		}

	}
}
