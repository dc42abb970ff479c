/*
 * Keeps a running two-team score sheet, deal by deal. Pressing the next-deal button parses both
 * teams' entered points, adds them to each team's total and appends the deal and new total to that
 * team's history text. The penalty buttons and the Б buttons mark one team's deal and disable
 * conflicting inputs until the next deal resets them. A team's third Б press takes 100 from its
 * total at once. Totals, histories and flags are saved and restored across recreation. The menu
 * starts a new game, exits to the start screen, or opens an editor whose returned totals replace
 * the sheet.
 */
package com.calmerio.debertsnote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

public class TwoActivity extends Activity implements OnClickListener {

	private EditText editFirst, editSecond;
	private TextView teamName1, teamName2, tablo1, tablo2, teamNamePt1, teamNamePt2;
	private TextView finalPts1, finalPts2, textMode;
	private Button nextGame;
	private Button minus501, minus502, bayt1, bayt2;
	private ScrollView scroll;

	/**
	 * prevg1 and prevg2 are the running totals and pt1 and pt2 the last parsed deal points. b1 and
	 * b2 count Б presses; a count of 3 wraps back to 0 when the next deal is recorded.
	 */
	private int pt1, pt2, prevg1 = 0, prevg2 = 0, b1 = 0, b2 = 0;
	private String team1, team2, komanda1, komanda2;
	/**
	 * minus1, minus2, b1Pressed and b2Pressed are 0/1 flags for the current deal only and are
	 * cleared when a deal is recorded. gameCount is the deal number shown in textMode, starting at
	 * 1.
	 */
	private int minus1 = 0, minus2 = 0, gameCount = 1, editor = 0, b1Pressed =0,b2Pressed =0;
	/**
	 * Static, so the last back-press time is shared by every instance and outlives recreation of
	 * the activity.
	 */
	private static long back_pressed;

	/**
	 * Penalty size, 50 unless the BEZE extra gives another value; it is used in button labels,
	 * field text and history text.
	 */
	private int beze = 50;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_two);

		teamName1 = (TextView) findViewById(R.id.textView1);
		teamName2 = (TextView) findViewById(R.id.textView3);
		
		teamNamePt1 = (TextView) findViewById(R.id.textView7);
		teamNamePt2 = (TextView) findViewById(R.id.textView8);

		tablo1 = (TextView) findViewById(R.id.textView4);
		tablo2 = (TextView) findViewById(R.id.textView6);

		textMode = (TextView) findViewById(R.id.textView9);
		textMode.setOnClickListener(this);
		
		finalPts1 = (TextView) findViewById(R.id.textView10);
		finalPts2 = (TextView) findViewById(R.id.textView12);

		nextGame = (Button) findViewById(R.id.button1);
		nextGame.setOnClickListener(this);
		
		bayt1 = (Button) findViewById(R.id.button3);
		bayt1.setOnClickListener(this);
		bayt2 = (Button) findViewById(R.id.button5);
		bayt2.setOnClickListener(this);

		minus501 = (Button) findViewById(R.id.button2);
		minus501.setOnClickListener(this);
		minus502 = (Button) findViewById(R.id.button4);
		minus502.setOnClickListener(this);

		scroll = (ScrollView) findViewById(R.id.scrollView1);

		editFirst = (EditText) findViewById(R.id.editText1);
		editSecond = (EditText) findViewById(R.id.editText2);

		Animation animtrans = AnimationUtils.loadAnimation(this,
				R.anim.translate);
		textMode.startAnimation(animtrans);

		Intent intent = getIntent();
		// Team names and penalty are read only when extras exist; otherwise labels keep their
		// layout text and beze stays 50.
		if (intent.getExtras() != null) {
			komanda1 = intent.getStringExtra("Komanda1");
			komanda2 = intent.getStringExtra("Komanda2");

			teamName1.setText(komanda1);
			teamName2.setText(komanda2);
			teamNamePt1.setText(komanda1+":");
			teamNamePt2.setText(komanda2+":");
			
			beze = intent.getIntExtra("BEZE", 50);
			// Buttons are relabelled only for a non-default value; for example, 30 gives "-30".
			if (beze!=50){
				minus501.setText("-"+beze);
				minus502.setText("-"+beze);
			}

		}
	}

	/**
	 * Runs after onCreate, so the views already exist. It restores counters and history text, then
	 * reapplies the enable/disable pattern that the per-deal flags imply, matching what the click
	 * handlers set.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		team1 = savedInstanceState.getString("TEAM1");
		team2 = savedInstanceState.getString("TEAM2");
		pt1 = savedInstanceState.getInt("pt1");
		pt2 = savedInstanceState.getInt("pt2");
		prevg1 = savedInstanceState.getInt("prevg1");
		prevg2 = savedInstanceState.getInt("prevg2");
		b1 = savedInstanceState.getInt("b1");
		b2 = savedInstanceState.getInt("b2");
		b1Pressed  = savedInstanceState.getInt("b1Pressed");
		b2Pressed  = savedInstanceState.getInt("b2Pressed");
		minus1 = savedInstanceState.getInt("minus1");
		minus2 = savedInstanceState.getInt("minus2");
		gameCount = savedInstanceState.getInt("gameCount");
		finalPts1.setText(savedInstanceState.getString("finalPts1"));
		finalPts2.setText(savedInstanceState.getString("finalPts2"));

		textMode.setText(gameCount + "-ая раздача");
		tablo1.setText(team1);
		tablo2.setText(team2);

		if (b1Pressed == 1){
			editFirst.setText("0");
			editFirst.setEnabled(false);
			bayt1.setEnabled(false);
			bayt2.setEnabled(false);
			minus502.setEnabled(false);}
			
		if (b2Pressed == 1){
			editSecond.setText("0");
			editSecond.setEnabled(false);
			bayt1.setEnabled(false);
			bayt2.setEnabled(false);
			minus501.setEnabled(false);}
		
		// The penalty is applied after the Б flags, so the field shows the penalty when both are
		// set, as it does after clicking in either order.
		if (minus1 == 1){
			editFirst.setText("-"+beze);
			editFirst.setEnabled(false);
			minus501.setEnabled(false);
			minus502.setEnabled(false);
			bayt2.setEnabled(false);}
			
		if (minus2 == 1){
			editSecond.setText("-"+beze);
			editSecond.setEnabled(false);
			minus501.setEnabled(false);
			minus502.setEnabled(false);
			bayt1.setEnabled(false);}

		if (b1 == 1)
			bayt1.setText("Б-1");
		if (b1 == 2)
			bayt1.setText("Б-2");
		if (b2 == 1)
			bayt2.setText("Б-1");
		if (b2 == 2)
			bayt2.setText("Б-2");
		// Scrolls so the newest history lines are visible.
		scroll.fullScroll(ScrollView.FOCUS_DOWN);
	}

	/**
	 * Histories and totals are stored as displayed text, so restoring them is a plain setText.
	 */
	public void onSaveInstanceState(Bundle saveInstanceState) {
		saveInstanceState.putString("TEAM1", tablo1.getText().toString());
		saveInstanceState.putString("TEAM2", tablo2.getText().toString());
		saveInstanceState
				.putString("finalPts1", finalPts1.getText().toString());
		saveInstanceState
				.putString("finalPts2", finalPts2.getText().toString());
		saveInstanceState.putInt("pt1", pt1);
		saveInstanceState.putInt("pt2", pt2);
		saveInstanceState.putInt("prevg1", prevg1);
		saveInstanceState.putInt("prevg2", prevg2);
		saveInstanceState.putInt("b1", b1);
		saveInstanceState.putInt("b2", b2);
		saveInstanceState.putInt("b1Pressed", b1Pressed);
		saveInstanceState.putInt("b2Pressed", b2Pressed);
		saveInstanceState.putInt("minus1", minus1);
		saveInstanceState.putInt("minus2", minus2);
		saveInstanceState.putInt("gameCount", gameCount);
		super.onSaveInstanceState(saveInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 2 matches editGame; a cancelled editor leaves the sheet untouched.
		if ((requestCode == 2) && (resultCode == RESULT_OK)) {
			// Everything is cleared first, then the returned totals become both the totals and the
			// only history line. For example, 120 and 80 give histories "120" and "80", with the
			// deal count back at 1.
			newGame();

			prevg1 = data.getIntExtra("firstPoints", 0);
			prevg2 = data.getIntExtra("secondPoints", 0);

			finalPts1.setText(""+prevg1);
			finalPts2.setText(""+prevg2);
			
			team1 = "";
			team2 = "";
			tablo1.setText(""+prevg1);
			tablo2.setText(""+prevg2);

			// Б counts carry over from the editor; only 1 or 2 changes a label, and any other
			// value keeps the "Б" that newGame set.
			b1 = data.getIntExtra("firstB", 0);
			b2 = data.getIntExtra("secondB", 0);

			if (b1 == 1)
				bayt1.setText("Б-1");
			else if (b1 == 2)
				bayt1.setText("Б-2");

			if (b2 == 1)
				bayt2.setText("Б-1");
			else if (b2 == 2)
				bayt2.setText("Б-2");
			editor++;
		}
	}


	/**
	 * After any branch, including a failed parse, the shown totals are refreshed from
	 * prevg1/prevg2 and the keyboard is hidden.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.button1:
			
			// Both fields are parsed before either total changes, so a blank or non-numeric entry
			// in either field throws before anything is added.
			try{
				pt1 = Integer.parseInt(editFirst.getText().toString());
				pt2 = Integer.parseInt(editSecond.getText().toString());
				
				prevg1 += pt1;
				prevg2 += pt2;

				// After a penalty, a third Б, or a Б without a penalty, the button has already
				// written this deal's marker, so only the new total is appended. Otherwise
				// "+points" comes first: history "0", 82 points and total 82 give "0+82\n82".
				if((minus1 == 1)||(b1 == 3)||((b1Pressed == 1)&&(minus1 == 0))){
					team1 = tablo1.getText().toString() + "\n" + prevg1;
					tablo1.setText(team1);
				}else{
					team1 = tablo1.getText().toString() + "+" + pt1 + "\n" + prevg1;
					tablo1.setText(team1);}
				
				if((minus2 == 1)||(b2 == 3)||((b2Pressed == 1)&&(minus2 == 0))){
					team2 = tablo2.getText().toString() + "\n" + prevg2;
					tablo2.setText(team2);
				}else{
					team2 = tablo2.getText().toString() + "+" + pt2
							+ "\n" + prevg2;
					tablo2.setText(team2);
				}

				editFirst.setText("");
				editSecond.setText("");

				// Recording a deal re-enables every input and clears the per-deal flags so the
				// next deal starts unconstrained.
				gameCount++;
				textMode.setText(gameCount + "-ая раздача");
				editFirst.setEnabled(true);
				editSecond.setEnabled(true);
				minus501.setEnabled(true);
				minus502.setEnabled(true);
				bayt1.setEnabled(true);
				bayt2.setEnabled(true);
				minus1 = 0;
				minus2 = 0;
				b1Pressed = 0;
				b2Pressed = 0;

				// A third Б already cost 100 when pressed, so the count wraps to 0 and the next
				// press starts again at 1.
				if (b1 == 3)
					b1 = 0;
				if (b2 == 3)
					b2 = 0;
				
			}catch (Exception e) {
				// A parse failure only signals the user with haptic feedback, a shake of both
				// fields and a toast; totals and history stay as they were.
				nextGame.setHapticFeedbackEnabled(true);
				nextGame.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
				
				Animation shakeanimation = AnimationUtils.loadAnimation(this,
						R.anim.shake);
				editFirst.startAnimation(shakeanimation);
				editSecond.startAnimation(shakeanimation);
				
				Toast.makeText(this, "Введите посчитанные очки!", Toast.LENGTH_SHORT)
				.show();
			}

			scroll.fullScroll(ScrollView.FOCUS_DOWN);
			break;
			
		// The field shows "-beze" so the next-deal parse adds it; for example, 50 subtracts 50
		// from team 1's total.
		case R.id.button2:
			minus1 = 1;

			team1 = tablo1.getText().toString() + "-" + beze;
			
			tablo1.setText(team1);
			editFirst.setText("-"+beze);
			editFirst.setEnabled(false);
			minus501.setEnabled(false);
			minus502.setEnabled(false);
			// Only team 2's Б is disabled here; team 1's own Б stays usable unless it was already
			// pressed.
			bayt2.setEnabled(false);
			break;
		case R.id.button3:
			
			// Presses 1 and 2 append "+Б"; press 3 takes 100 from the total immediately and
			// appends "-100".
			b1++;
			b1Pressed = 1;
			
			if (b1 == 1) {
				bayt1.setText("Б-1");
				team1 = tablo1.getText().toString() + "+Б";
				tablo1.setText(team1);
			}
			if (b1 == 2) {
				bayt1.setText("Б-2");
				team1 = tablo1.getText().toString() + "+Б";
				tablo1.setText(team1);
			}
			if (b1 == 3) {
				bayt1.setText("Б");
				prevg1 -= 100;
				team1 = tablo1.getText().toString() + "-100";
				tablo1.setText(team1);
			}	
			// The field is zeroed unless a penalty already fills it, so the deal adds at most the
			// penalty.
			if(minus1 != 1)
				editFirst.setText("0");
			editFirst.setEnabled(false);
			// Both Б buttons and team 2's penalty are locked for this deal, but team 1's penalty
			// stays open.
			bayt1.setEnabled(false);
			bayt2.setEnabled(false);
			minus502.setEnabled(false);
			break;

		// Mirrors button2 for team 2.
		case R.id.button4:
			minus2 = 1;
			
			team2 = tablo2.getText().toString() + "-" + beze;
			
			tablo2.setText(team2);
			editSecond.setText("-"+beze);
			editSecond.setEnabled(false);
			minus502.setEnabled(false);
			minus501.setEnabled(false);
			bayt1.setEnabled(false);
			break;
		// Mirrors button3 for team 2, using b2, prevg2 and tablo2.
		case R.id.button5:
			
			b2++;
			b2Pressed = 1;
			
			if (b2 == 1){
				bayt2.setText("Б-1");
				team2 = tablo2.getText().toString() + "+Б";
				tablo2.setText(team2);
			}	
			if (b2 == 2){
				bayt2.setText("Б-2");
				team2 = tablo2.getText().toString() + "+Б";
				tablo2.setText(team2);
			}	
			if (b2 == 3) {
				bayt2.setText("Б");
				prevg2 -= 100;
				team2 = tablo2.getText().toString() + "-100";
				tablo2.setText(team2);
			}
			if(minus2 != 1)
				editSecond.setText("0");
			editSecond.setEnabled(false);
			bayt2.setEnabled(false);
			bayt1.setEnabled(false);
			minus501.setEnabled(false);
			break;
		// Tapping the deal label opens the options menu.
		case R.id.textView9:
			openOptionsMenu();
			break;
		}

		finalPts1.setText(""+prevg1);
		finalPts2.setText(""+prevg2);

		InputMethodManager imm = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editFirst.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(editSecond.getWindowToken(), 0);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.two, menu);
		return true;
	}

	/**
	 * Returns true for the three handled items; any other item goes to the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.editGame:
			editGame();
			break;
		case R.id.newGame:
			newGame();
			break;
		case R.id.exitMain:
			exitMain();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * Passes the team names shown on screen; onActivityResult handles the reply under request code
	 * 2.
	 */
	private void editGame() {
		Intent edIntent = new Intent(this, EdPtsMainActivity.class);
		edIntent.putExtra("team1", teamName1.getText().toString());
		edIntent.putExtra("team2", teamName2.getText().toString());
		startActivityForResult(edIntent,2);
	}

	/**
	 * Finishing this activity keeps back from returning to the sheet.
	 */
	public void exitMain() {
		Intent intent = new Intent(this, MainStartActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Resets every counter, flag, label and input to the first-deal state; onActivityResult also
	 * calls this before applying edited totals.
	 */
	public void newGame() {
		tablo1.setText("0");
		tablo2.setText("0");
		finalPts1.setText("0");
		finalPts2.setText("0");
		editFirst.setText("");
		editSecond.setText("");
		editFirst.setEnabled(true);
		editSecond.setEnabled(true);
		minus501.setEnabled(true);
		minus502.setEnabled(true);
		bayt1.setEnabled(true);
		bayt2.setEnabled(true);
		bayt1.setText("Б");
		bayt2.setText("Б");
		prevg1 = 0;
		prevg2 = 0;
		b1 = 0;
		b2 = 0;
		b1Pressed = 0;
		b2Pressed = 0;
		minus1 = 0;
		minus2 = 0;
		gameCount = 1;
		textMode.setText(gameCount + "-ая раздача");
		Animation animrotate = AnimationUtils.loadAnimation(this,
				R.anim.rotatepovorot);
		textMode.startAnimation(animrotate);
	}

	@Override
	public void onBackPressed() {
		// Exiting needs two presses within 2000 ms, and the time is stored after every press.
		// Presses at 0 and 1500 ms exit; presses at 0 and 2500 ms only show the toast again.
		if (back_pressed + 2000 > System.currentTimeMillis())
			super.onBackPressed();
		else
			Toast.makeText(getBaseContext(), "Нажмите еще раз для выхода",
					Toast.LENGTH_SHORT).show();
		back_pressed = System.currentTimeMillis();
	}
}
