/*
 * Collects three player names and returns them with RESULT_OK under "Komanda1" to "Komanda3" once
 * sameNames reports all three filled in and pairwise distinct. A blank name or any repeated pair
 * keeps the screen open, with a toast, a haptic tap on OK and a shake of all three fields. The
 * text read from the fields is not trimmed, so trimming affects only validation and the result
 * holds the names as typed, surrounding spaces included.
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

public class EdNameThreeActivity extends Activity implements View.OnClickListener{

	private TextView teamName1;
	private TextView teamName2;
	private TextView teamName3;
	private EditText editTeam1;
	private EditText editTeam2;
	private EditText editTeam3;
	private Button buttonOk;
	private String komanda1;
	private String komanda2;
	private String komanda3;
	
	/**
	 * The field contents replace these defaults on each click before they are used, so the
	 * defaults are never returned.
	 */
	public EdNameThreeActivity(){
		super();
		komanda1 = "Игрок 1";
		komanda2 = "Игрок 2";
		komanda3 = "Игрок 3";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ed_name_three);
		teamName1 = (TextView) findViewById(R.id.textView2);
		teamName2 = (TextView) findViewById(R.id.textView3);
		teamName3 = (TextView) findViewById(R.id.textView4);
		editTeam1 = (EditText) findViewById(R.id.editText1);
		editTeam2 = (EditText) findViewById(R.id.editText2);
		editTeam3 = (EditText) findViewById(R.id.editText3);

		buttonOk = (Button) findViewById(R.id.button1);
		buttonOk.setOnClickListener(this);

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}
	
	// 0 - all names differ, 1 - some names are equal, 2 - at least one name is empty
	protected int sameNames(String komanda1, String komanda2, String komanda3){
		// All three names must be non-blank after trimming before duplicates are checked. One
		// blank field gives 2 even if the other two match.
		if((!(komanda1.trim().equals("")))&&(!(komanda2.trim().equals("")))&&(!(komanda3.trim().equals("")))){
			// Each of the three pairs is compared after trimming, case-sensitively. For example
			// "Ann", "Bob", " Ann" gives 1, because the first and third names match once trimmed.
			if((!(komanda1.trim().equals(komanda2.trim())))&&(!(komanda1.trim().equals(komanda3.trim())))&&(!(komanda2.trim().equals(komanda3.trim())))){
				return 0;
			}else return 1;
		}else  return 2;
		
	}
	

	@Override
	public void onClick(View v) {
		Animation shakeanimation = AnimationUtils.loadAnimation(this,
				R.anim.shake);
		// The untrimmed text is kept here, so "Ann " is returned with its trailing space even
		// though it passed validation as "Ann".
		komanda1 = editTeam1.getText().toString();
		komanda2 = editTeam2.getText().toString();
		komanda3 = editTeam3.getText().toString();
		switch (v.getId()) {
		case R.id.button1: {
			// Case 0 is the only path that sets a result. Cases 1 and 2 differ only in the toast
			// text.
			switch (sameNames(komanda1, komanda2, komanda3)){
			case 0:{
				Intent intent = new Intent();
				intent.putExtra("Komanda1", komanda1);
				intent.putExtra("Komanda2", komanda2);
				intent.putExtra("Komanda3", komanda3);
				setResult(RESULT_OK, intent);
				finish();
				break;
			}
			case 1:{
				Toast.makeText(this, "Имена игроков не могут совпадать!",
						Toast.LENGTH_SHORT).show();
				// The haptic flag is enabled first, because performHapticFeedback is ignored while
				// it is off.
				buttonOk.setHapticFeedbackEnabled(true);
				buttonOk.performHapticFeedback(
						HapticFeedbackConstants.VIRTUAL_KEY);
				editTeam1.startAnimation(shakeanimation);
				editTeam2.startAnimation(shakeanimation);
				editTeam3.startAnimation(shakeanimation);
				break;
			}
			case 2:{
				Toast.makeText(this, "Введите имена всех игроков!",
						Toast.LENGTH_SHORT).show();
				buttonOk.setHapticFeedbackEnabled(true);
				buttonOk.performHapticFeedback(
						HapticFeedbackConstants.VIRTUAL_KEY);
				// The same Animation object is started on all three fields, so they shake
				// together.
				editTeam1.startAnimation(shakeanimation);
				editTeam2.startAnimation(shakeanimation);
				editTeam3.startAnimation(shakeanimation);
				break;
			}
			}
			break;
		}
		default:
			break;
		}

	}

}
