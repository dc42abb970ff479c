/*
 * Collects one round's result for a three-player game. The three player names arrive as extras and
 * label the rows. Each player may pick one of two variants with a pair of buttons, and three point
 * fields are typed in. Selections live in b1–b3 until the OK button parses all three fields,
 * returns them with the variants via setResult and closes. A reset button clears everything
 * instead.
 */
package com.calmerio.debertsnote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class EdPtsThreeActivity extends Activity implements OnClickListener {
	
	/**
	 * These defaults are kept only when the launching intent carries no extras; otherwise onCreate
	 * replaces them.
	 */
	private String team1 = "Игрок 1";
	private String team2 = "Игрок 2";
	private String team3 = "Игрок 3";
	
	private TextView teamName1;
	private TextView teamName2;
	private TextView teamName3;
	
	private Button firstB1;
	private Button firstB2;
	private Button secondB1;
	private Button secondB2;
	private Button thirdB1;
	private Button thirdB2;
	private Button okButt;
	private Button defButt;
	
	private EditText editTeam1;
	private EditText editTeam2;
	private EditText editTeam3;
	
	//Номер вида безика
	private int b1 = 0;
	private int b2 = 0;
	private int b3 = 0;
	
	/**
	 * These are filled only when OK is pressed. If a later field fails to parse, earlier ones keep
	 * the new value, but nothing is returned in that case.
	 */
	private int pts1;
	private int pts2;
	private int pts3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ed_pts_three);
		
		teamName1 = (TextView) findViewById(R.id.textView2);
		teamName2 = (TextView) findViewById(R.id.textView3);
		teamName3 = (TextView) findViewById(R.id.textView4);
		
		firstB1 = (Button) findViewById(R.id.button2);
		firstB1.setOnClickListener(this);
		firstB2 = (Button) findViewById(R.id.button3);
		firstB2.setOnClickListener(this);
		secondB1 = (Button) findViewById(R.id.button4);
		secondB1.setOnClickListener(this);
		secondB2 = (Button) findViewById(R.id.button5);
		secondB2.setOnClickListener(this);
		thirdB1 = (Button) findViewById(R.id.button7);
		thirdB1.setOnClickListener(this);
		thirdB2 = (Button) findViewById(R.id.button8);
		thirdB2.setOnClickListener(this);
		okButt = (Button) findViewById(R.id.button1);
		okButt.setOnClickListener(this);
		defButt = (Button) findViewById(R.id.button6);
		defButt.setOnClickListener(this);
		
		editTeam1 = (EditText) findViewById(R.id.editText1);
		editTeam2 = (EditText) findViewById(R.id.editText2);
		editTeam3 = (EditText) findViewById(R.id.editText3);
		
		Intent intent = getIntent();
        // Any extras at all switch to the passed names; a key missing among them leaves that name
        // null, shown as "null:".
        if (intent.getExtras() != null) {
        	
        	team1 = intent.getStringExtra("team1");
            team2 = intent.getStringExtra("team2");
            team3 = intent.getStringExtra("team3");
         
        	teamName1.setText(team1+":");
        	teamName2.setText(team2+":");
        	teamName3.setText(team3+":");        	
        }
	}
	
	@Override
	public void onClick(View v) {
		// The animation is loaded on every click, though only the failure branch of OK uses it.
		Animation shakeanimation = AnimationUtils.loadAnimation(this, R.anim.shake);

		switch (v.getId()) {
		
		case R.id.button1:			
			try {
					
				// All three fields must parse as int. An empty field or text such as "abc" throws
				// NumberFormatException, which the catch below turns into a haptic tap, a shake
				// and a toast. "-20" parses to -20 and is accepted.
				pts1 = Integer.parseInt(editTeam1.getText().toString());
				pts2 = Integer.parseInt(editTeam2.getText().toString());
				pts3 = Integer.parseInt(editTeam3.getText().toString());
		    
				Intent answerIntent = new Intent();
				// Each variant is 0 when its player picked nothing, otherwise 1 or 2 from the last
				// pressed button of that pair.
				answerIntent.putExtra("firstB",b1);
				answerIntent.putExtra("secondB",b2);
				answerIntent.putExtra("thirdB",b3);
				answerIntent.putExtra("firstPoints",pts1);
				answerIntent.putExtra("secondPoints",pts2);
				answerIntent.putExtra("thirdPoints",pts3);
		    
				setResult(RESULT_OK, answerIntent);
				finish();
		    
				} catch (Exception e) {
					
					okButt.setHapticFeedbackEnabled(true);
					okButt.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
					
					editTeam1.startAnimation(shakeanimation);
					editTeam2.startAnimation(shakeanimation);
					editTeam3.startAnimation(shakeanimation);
					
					Toast.makeText(this, "Введите очки!", Toast.LENGTH_SHORT).show();
				}				
			
			break;

		case R.id.button2:
			
			// Disabling the pressed button and enabling its partner shows which of the two
			// variants is active; pressing the partner swaps them.
			b1 = 1;
			firstB1.setEnabled(false);
			firstB2.setEnabled(true);
			
			break;
			
		case R.id.button3:
			
			b1 = 2;
			firstB1.setEnabled(true);
			firstB2.setEnabled(false);
			
			break;
					
		case R.id.button4:
			
			b2 = 1;
			secondB1.setEnabled(false);
			secondB2.setEnabled(true);
			
			break;
			
		case R.id.button5:
			
			b2 = 2;
			secondB1.setEnabled(true);
			secondB2.setEnabled(false);
			
			break;
			
		case R.id.button6:
			
			// Reset returns the screen to its initial state without closing: variants back to 0,
			// fields emptied and all six variant buttons enabled again.
			b1 = 0;
			b2 = 0;
			b3 = 0;
			
			pts1 = 0;
			pts2 = 0;
			pts3 = 0;
			
			editTeam1.setText("");
			editTeam2.setText("");
			editTeam3.setText("");
			
			firstB1.setEnabled(true);
			firstB2.setEnabled(true);
			secondB1.setEnabled(true);
			secondB2.setEnabled(true);	
			thirdB1.setEnabled(true);
			thirdB2.setEnabled(true);
			
			break;
			
		case R.id.button7:
			
			b3 = 1;
			thirdB1.setEnabled(false);
			thirdB2.setEnabled(true);
			
			break;
			
		case R.id.button8:
			
			b3 = 2;
			thirdB1.setEnabled(true);	
			thirdB2.setEnabled(false);
			
			break;
			
		default:
			break;
		}
	}
}
