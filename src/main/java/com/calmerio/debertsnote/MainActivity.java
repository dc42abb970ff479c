/*
 * Keeps a running score sheet for a two-team card game played in deals. Each deal's game value
 * comes back from ChooseActivity, the user enters the points one team counted, and the other team
 * gets the rest. Two columns hold history text such as "0+62\n62+100\n" built from running totals,
 * and a third lists each deal's game value. Penalty buttons subtract a configured amount, and the
 * Б buttons mark a team, with every third mark costing 100; both lock the entry controls for the
 * rest of the deal. button1 commits the deal and resets the per-deal flags, EdPtsMainActivity can
 * overwrite the totals, and the counters pass through the instance-state bundle when the activity
 * is recreated.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Listens for clicks on every button, both radio buttons and two text views, and for checked
 * changes on the radio group, so all input goes through onClick and onCheckedChanged.
 */
public class MainActivity extends Activity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {	
	
	/**
	 * Time of the last back press in milliseconds. It is static, so it outlives one activity
	 * instance, and onBackPressed compares it against a 2000 ms window.
	 */
	private static long back_pressed;
	private Button buttGame1,bayt1,bayt2,minus501,minus502;
	private EditText editpts;
	/**
	 * g1 is the current deal's game value, where 0 means none chosen, and pt1 holds the points
	 * entered for the chosen team. prevg1 and prevg2 are the running totals, radioChoose is 0, 1
	 * or 2 for no team, the first team or the second team, and minus1/minus2 become 1 once a
	 * penalty is applied in this deal.
	 */
	private int g1=0,pt1=0,prevg1=0,prevg2=0,radioChoose=0,b1=0,b2=0,minus1=0,minus2=0;
	/**
	 * firstGame and firstGame2 stay 0 until the first deal is recorded. b1Pressed/b2Pressed mark a
	 * Б press in this deal, while b1/b2 count presses across deals. editor is raised by an edit
	 * result and cleared by the next recorded deal, and beze is the penalty amount, 50 unless the
	 * launching intent gives another.
	 */
	private int firstGame=0,firstGame2=0,b1Pressed=0,b2Pressed=0,gameCount = 1,editor=0,beze=50;
	private RadioButton radioFirst,radioSecond;
	private RadioGroup radioGroupTeam;
	private TextView teamName1,teamName2,teamNameGame,tablo1,tablo2,tablogame,nabrano,editGame,textMode;
	private ScrollView scroll;
	/**
	 * team1 and team2 hold the full text of each score column and are kept in step with tablo1 and
	 * tablo2. They start as "0", so the first deal replaces them rather than extending them.
	 */
	private String team1 = "0",team2 = "0",game,komanda1="Команда 1",komanda2="Команда 2";

	/**
	 * Bundle keys for the displayed columns; the other saved values use their field names as keys.
	 */
	private final static String TEAM_SCORE1 = "teamScore1";
	private final static String TEAM_SCORE2 = "teamScore2";
	private final static String STATE_GAME = "playerGames";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		teamName1 = (TextView) findViewById(R.id.textView1);
		teamName2 = (TextView) findViewById(R.id.textView3);
		teamNameGame = (TextView) findViewById(R.id.textView2);
		tablo1 = (TextView) findViewById(R.id.textView4);
		tablo2 = (TextView) findViewById(R.id.textView6);
		tablogame = (TextView) findViewById(R.id.textView5);
		textMode = (TextView) findViewById(R.id.textView9);
		textMode.setOnClickListener(this);

		nabrano = (TextView) findViewById(R.id.textView8);
		editGame = (TextView) findViewById(R.id.textView13);
		editGame.setOnClickListener(this);
		buttGame1 = (Button) findViewById(R.id.button1);
		buttGame1.setOnClickListener(this);
		bayt1 = (Button) findViewById(R.id.button3);
		bayt1.setOnClickListener(this);
		bayt2 = (Button) findViewById(R.id.button5);
		bayt2.setOnClickListener(this);
		minus501 = (Button) findViewById(R.id.button2);
		minus501.setOnClickListener(this);
		minus502 = (Button) findViewById(R.id.button4);
		minus502.setOnClickListener(this);
		radioGroupTeam = (RadioGroup) findViewById(R.id.radioGroup2);
		radioFirst = (RadioButton) findViewById(R.id.radio_first);
		radioFirst.setOnClickListener(this);
		radioSecond = (RadioButton) findViewById(R.id.radio_second);
		radioSecond.setOnClickListener(this);
		scroll= (ScrollView) findViewById(R.id.scrollView1);
		editpts = (EditText) findViewById(R.id.editText2);
		Animation animtrans = AnimationUtils.loadAnimation(this, R.anim.translate);
		textMode.startAnimation(animtrans);
		radioGroupTeam.setOnCheckedChangeListener(this);

		Intent intent = getIntent();
		// Without extras, the default team names and a penalty of 50 stay in place. The penalty
		// buttons are relabelled only when the passed amount differs from 50.
		if(intent.getExtras() != null){
			komanda1 = intent.getStringExtra("Komanda1");
			komanda2 = intent.getStringExtra("Komanda2");
			teamName1.setText(komanda1);
			teamName2.setText(komanda2);
			beze = intent.getIntExtra("BEZE", 50);
			if (beze != 50){
				minus501.setText("-"+beze);
				minus502.setText("-"+beze);
			}

		}
	}

	/**
	 * Rebuilds the sheet after recreation from the keys written in onSaveInstanceState. The
	 * per-deal flags then reapply the same locks the Б and penalty buttons set, so a half-entered
	 * deal resumes in the state it was left in.
	 */
	public void onRestoreInstanceState(Bundle savedInstanceState){
		super.onRestoreInstanceState(savedInstanceState);
		//Извлекаем значения команд и игры
		team1 = savedInstanceState.getString(TEAM_SCORE1);
		team2 = savedInstanceState.getString(TEAM_SCORE2);
		game = savedInstanceState.getString(STATE_GAME);
		g1 = savedInstanceState.getInt("g1");
		pt1 = savedInstanceState.getInt("pt1");
		prevg1 = savedInstanceState.getInt("prevg1");
		prevg2 = savedInstanceState.getInt("prevg2");
		radioChoose = savedInstanceState.getInt("radioChoose");
		b1 = savedInstanceState.getInt("b1");
		b2 = savedInstanceState.getInt("b2");
		b1Pressed = savedInstanceState.getInt("b1Pressed");
		b2Pressed = savedInstanceState.getInt("b2Pressed");
		minus1 = savedInstanceState.getInt("minus1");
		minus2 = savedInstanceState.getInt("minus2");
		firstGame = savedInstanceState.getInt("firstGame");
		firstGame2 = savedInstanceState.getInt("firstGame2");
		gameCount = savedInstanceState.getInt("gameCount");

		textMode.setText(gameCount+"-ая раздача");
		// A g1 of 0 means no game value is chosen, and the label shows a dash, as elsewhere.
		if (g1==0){
			editGame.setText("-");
		}
		else editGame.setText(""+g1);
		tablo1.setText(team1);
		tablo2.setText(team2);
		tablogame.setText(game);
		nabrano.setText(savedInstanceState.getString("nabrano"));
		radioFirst.setText(savedInstanceState.getString("radioFirst"));
		radioSecond.setText(savedInstanceState.getString("radioSecond"));
		// Each block mirrors the locks applied by the matching button in onClick. setChecked also
		// fires onCheckedChanged, which sets radioChoose to the same team again.
		if (b1Pressed == 1){
			editpts.setText("0");
			editpts.setEnabled(false);
			bayt1.setEnabled(false);
			bayt2.setEnabled(false);
			minus502.setEnabled(false);
			radioFirst.setChecked(true);
			radioFirst.setEnabled(false);
			radioSecond.setEnabled(false);
		}
		if (b2Pressed == 1){
			editpts.setText("0");
			editpts.setEnabled(false);
			bayt1.setEnabled(false);
			bayt2.setEnabled(false);
			minus501.setEnabled(false);
			radioSecond.setChecked(true);
			radioFirst.setEnabled(false);
			radioSecond.setEnabled(false);
		}
		if (minus1 == 1){
			editpts.setText("-"+beze);
			editpts.setEnabled(false);
			minus501.setEnabled(false);
			minus502.setEnabled(false);
			bayt2.setEnabled(false);
			radioFirst.setChecked(true);
			radioFirst.setEnabled(false);
			radioSecond.setEnabled(false);

		}
		if (minus2 == 1){
			editpts.setText("-"+beze);
			editpts.setEnabled(false);
			minus501.setEnabled(false);
			minus502.setEnabled(false);
			bayt1.setEnabled(false);
			radioSecond.setChecked(true);
			radioFirst.setEnabled(false);
			radioSecond.setEnabled(false);
		}
		// Labels the Б buttons by press count; a count of 0 or 3 leaves the button text as it is.
		if (b1 == 1)
			bayt1.setText("Б-1");
		if (b1 == 2)
			bayt1.setText("Б-2");
		if (b2 == 1)
			bayt2.setText("Б-1");
		if (b2 == 2)
			bayt2.setText("Б-2");
		scroll.fullScroll(ScrollView.FOCUS_DOWN);
	}

	/**
	 * Stores every column text and counter. beze and the team names are not stored here; onCreate
	 * reads them again from the launching intent.
	 */
	public void onSaveInstanceState(Bundle saveInstanceState){
		saveInstanceState.putString(TEAM_SCORE1,tablo1.getText().toString());
		saveInstanceState.putString(TEAM_SCORE2,tablo2.getText().toString());
		saveInstanceState.putString(STATE_GAME,tablogame.getText().toString());
		saveInstanceState.putString("radioFirst", radioFirst.getText().toString());
		saveInstanceState.putString("radioSecond", radioSecond.getText().toString());
		saveInstanceState.putString("nabrano",nabrano.getText().toString());
		saveInstanceState.putString("team1",team1);
		saveInstanceState.putString("team2",team2);
		saveInstanceState.putInt("g1",g1);
		saveInstanceState.putInt("pt1",pt1);
		saveInstanceState.putInt("prevg1",prevg1);
		saveInstanceState.putInt("prevg2",prevg2);
		saveInstanceState.putInt("radioChoose",radioChoose);
		saveInstanceState.putInt("b1",b1);
		saveInstanceState.putInt("b2",b2);
		saveInstanceState.putInt("b1Pressed",b1Pressed);
		saveInstanceState.putInt("b2Pressed",b2Pressed);
		saveInstanceState.putInt("minus1",minus1);
		saveInstanceState.putInt("minus2",minus2);
		saveInstanceState.putInt("firstGame",firstGame);
		saveInstanceState.putInt("firstGame2",firstGame2);
		saveInstanceState.putInt("gameCount",gameCount);
		super.onSaveInstanceState(saveInstanceState);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId){
		case R.id.radio_first: 
			radioChoose= 1;
			break;
		case R.id.radio_second:
			radioChoose = 2;
			break;
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 1 comes from ChooseActivity, and its "GAME" extra becomes the deal's game value.
		// Any other result clears the value, so recording is refused until a new one is chosen.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				g1 = data.getIntExtra("GAME",0);
				editGame.setText(""+g1);
			}
			else {
				g1 = 0;
				editGame.setText("-");
			}

		}
		// Request 2 comes from EdPtsMainActivity. newGame wipes the sheet first, then the edited
		// totals and Б counts are applied. The history strings are emptied, so the next recorded
		// line is appended after the total shown in each column.
		if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				newGame();     
				prevg1 = data.getIntExtra("firstPoints", 0);	
				prevg2 = data.getIntExtra("secondPoints", 0);
				radioFirst.setText(""+prevg1);
				radioSecond.setText(""+prevg2);
				team1 = "";
				team2 = "";
				tablo1.setText(""+prevg1);
				tablo2.setText(""+prevg2);
				b1 = data.getIntExtra("firstB", 0);
				b2 = data.getIntExtra("secondB", 0);
				if (b1==1)
					bayt1.setText("Б-1");
				else if(b1==2)
					bayt1.setText("Б-2");
				if (b2==1)
					bayt2.setText("Б-1");
				else if(b2==2)
					bayt2.setText("Б-2");
				// editor is now 1, and several Б and penalty branches check it so they append to
				// the displayed total instead of writing another copy of it.
				editor++;
			}
		}
	}
	@Override
	public void onClick(View v) {
		// Loaded on every click and used to shake whichever field is missing or invalid.
		Animation shakeanimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		Intent questionIntent;
		InputMethodManager imm;
		switch (v.getId()) {

		case R.id.button1: // записать раздачу в таблицу
			// A deal can be recorded only once a game value is chosen and a team is picked. Each
			// refusal returns early, so the final scroll below is skipped.
			switch (g1) {
			case 0: 
				Toast.makeText(this,"Выберите полную игру!",Toast.LENGTH_SHORT).show();
				buttGame1.setHapticFeedbackEnabled(true);
				buttGame1.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
				editGame.startAnimation(shakeanimation);
				return;
			default: 	
				switch(radioChoose) {

				case 0: 
					Toast.makeText(this,"Выберите, чьи очки посчитаны!",Toast.LENGTH_SHORT).show();
					buttGame1.setHapticFeedbackEnabled(true);
					buttGame1.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
					radioFirst.startAnimation(shakeanimation);
					radioSecond.startAnimation(shakeanimation);
					return;

				case 1:
					// An exception while parsing or recording, such as from an empty or
					// non-numeric field, goes to the catch below.
					try{
						pt1 = Integer.parseInt(editpts.getText().toString()); // введённые очки
						// A penalty in this deal forces the counted points to 0, so the other team
						// takes the whole game value, even though the field shows -beze.
						if (minus1 == 1 || minus2 == 1){
							pt1 = 0;
						}
						// Counted points may not exceed the game value, because the other team is
						// credited with g1 - pt1.
						if (pt1 > g1) {
							Toast.makeText(this, "Ошибка ввода!", Toast.LENGTH_SHORT).show();
							buttGame1.setHapticFeedbackEnabled(true);
							buttGame1.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
							editpts.startAnimation(shakeanimation);
							return;
						}

						else  {

							// Team 1 branches, where the first match wins. Example: on the first
							// deal, with prevg1 0 and pt1 62, the line "0+62\n" replaces the
							// initial "0". On a later deal, with prevg1 62 and pt1 100, "62+100\n"
							// is appended and prevg1 becomes 162. Here a first-deal penalty
							// already wrote its text and lowered prevg1, so only the line ending
							// is added.
							if (firstGame == 0 && minus1 == 1){
								team1 = team1 + "\n";
								radioFirst.setText(""+prevg1);
								tablo1.setText(team1);			
							}
							else if (firstGame == 0 && minus1==0 && b1 == 1 && editor != 1){
								team1 = team1 + "\n";
								prevg1 = prevg1 + pt1;
								radioFirst.setText(""+prevg1);
								tablo1.setText(team1);		
							}
							else if (b1 == 1 && b1Pressed == 1 || b1 == 2 && b1Pressed == 1){
								team1 = team1 + "\n";
								prevg1 = prevg1 + pt1;
								radioFirst.setText(""+prevg1);
								tablo1.setText(team1);
							}
							else if (firstGame == 0 && minus1 == 0 && b1 != 3){
								team1 = prevg1 + "+" + pt1 + "\n";
								prevg1 = prevg1 + pt1;
								radioFirst.setText(""+prevg1);
								tablo1.setText(team1);
							}
							else if (minus1 != 1 && b1 != 3){
								team1 = team1 + prevg1 + "+" + pt1 + "\n";
								prevg1 = prevg1 + pt1;
								radioFirst.setText(""+prevg1);
								tablo1.setText(team1);
							}
							else{
								team1 = team1 + "\n";
								pt1 = 0;
								radioFirst.setText(""+prevg1);
								tablo1.setText(team1);
							}
							// Team 2 receives the rest, g1 - pt1. For example, g1 162 and pt1 62
							// give "0+100\n" on the first deal, and prevg2 becomes 100.
							if(firstGame2 == 0 && minus2 == 1){
								team2 = team2 + "\n";
								radioSecond.setText(""+prevg2);
								tablo2.setText(team2);
							}
							else if(firstGame2 == 0 && minus2 == 0 && editor != 1){
								team2 = prevg2 + "+" + (g1-pt1) + "\n";
								prevg2 = prevg2 + g1-pt1;
								radioSecond.setText(""+prevg2);
								tablo2.setText(team2);		

							}
							else if(minus2 != 1 && b2 != 3){
								team2 = team2 + prevg2 + "+" + (g1-pt1) + "\n";
								prevg2 = prevg2 + g1-pt1;
								radioSecond.setText(""+prevg2);
								tablo2.setText(team2);

							}
							else{
								team2 = team2 + "\n";
								pt1 = 0;
								radioSecond.setText(""+prevg2);
								tablo2.setText(team2);

							}
							// The game column gains this deal's value on its own line. Every score
							// branch also ends exactly one line, so the three columns stay
							// row-aligned.
							game = tablogame.getText().toString() + g1 + "\n";
							tablogame.setText(game);
							imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(editpts.getWindowToken(),0);
							scroll.fullScroll(ScrollView.FOCUS_DOWN);
							// Resets for the next deal: the inputs are cleared and unlocked, the
							// counters advance and the per-deal flags are zeroed. b1/b2 survive
							// between deals so marks accumulate, except that a third mark (value
							// 3) starts over at 0.
							editpts.setText("");
							editGame.setText("-");
							nabrano.setText("Очки:");
							gameCount++;
							editor = 0;
							// firstGame and firstGame2 go from 0 to 1 after the first recorded
							// deal and stay 1 until newGame.
							if (firstGame == 0 || firstGame2 == 0){
								firstGame++;
								firstGame2++;
							}

							textMode.setText(gameCount+"-ая раздача");
							editpts.setEnabled(true);
							radioGroupTeam.clearCheck();
							radioFirst.setEnabled(true);
							radioSecond.setEnabled(true);
							minus501.setEnabled(true);
							minus502.setEnabled(true);
							bayt1.setEnabled(true);
							bayt2.setEnabled(true);
							radioChoose=0;
							g1 = 0;
							minus1 = 0;
							minus2 = 0;
							b1Pressed=0;
							b2Pressed=0;
							if (b1==3)
								b1=0;
							if (b2 == 3)
								b2=0;
						}
					}catch(Exception e){
						buttGame1.setHapticFeedbackEnabled(true);
						buttGame1.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
						editpts.startAnimation(shakeanimation);
						Toast.makeText(this,"Введите посчитанные очки!",Toast.LENGTH_SHORT).show();
						return;
					}
					break;

				// Mirror of case 1 with the teams swapped: team 2's counted points are pt1 and
				// team 1 gets g1 - pt1.
				case 2: 
					try{
					pt1 = Integer.parseInt(editpts.getText().toString());
					if (minus1 == 1 || minus2 == 1){
						pt1 = 0;
					}
					if (pt1 > g1){
						Toast.makeText(this,"Ошибка ввода!",Toast.LENGTH_SHORT).show();
						buttGame1.setHapticFeedbackEnabled(true);
						buttGame1.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
						buttGame1.startAnimation(shakeanimation);
						editpts.startAnimation(shakeanimation);
						return;
					}
					else{
						if (firstGame == 0 && minus1 == 1){
							team1 = team1 + "\n";
							radioFirst.setText(""+prevg1);
							tablo1.setText(team1);
						}
						else if (firstGame == 0 && minus1==0 && editor != 1){
							team1 = prevg1 + "+" + (g1-pt1) + "\n";
							prevg1 = prevg1 + g1-pt1;
							radioFirst.setText(""+prevg1);
							tablo1.setText(team1);			
						}
						else if (minus1 != 1 && b1 != 3){
							team1 = team1 + prevg1 + "+" + (g1-pt1) + "\n";
							prevg1 = prevg1 + g1-pt1;
							radioFirst.setText(""+prevg1);
							tablo1.setText(team1);

						}
						else{
							team1 = team1 + "\n";
							pt1 = 0;
							radioFirst.setText(""+prevg1);
							tablo1.setText(team1);

						}
						if(firstGame2 == 0 && minus2 == 1){
							team2 = team2 + "\n";
							radioSecond.setText(""+prevg2);
							tablo2.setText(team2);
						}
						else if(firstGame2 == 0 && minus2 == 0 && b2 == 1 && editor != 1){
							team2 = team2 + "\n";
							prevg2 = prevg2 + pt1;
							radioSecond.setText(""+prevg2);
							tablo2.setText(team2);		

						}
						else if (b2 == 1 && b2Pressed == 1 || b2 == 2 && b2Pressed == 1){
							team2 = team2 + "\n";
							prevg2 = prevg2 + pt1;
							radioSecond.setText(""+prevg2);
							tablo2.setText(team2);
						}
						else if(firstGame2 == 0 && minus2 == 0 && b2 != 3){
							team2 = prevg2 + "+" + pt1 + "\n";
							prevg2 = prevg2 + pt1;
							radioSecond.setText(""+prevg2);
							tablo2.setText(team2);
						}
						else if(minus2 != 1 && b2 != 3){
							team2 = team2 + prevg2 + "+" + pt1 + "\n";
							prevg2 = prevg2 + pt1;
							radioSecond.setText(""+prevg2);
							tablo2.setText(team2);

						}
						else{
							team2 = team2 + "\n";
							pt1 = 0;
							radioSecond.setText(""+prevg2);
							tablo2.setText(team2);

						}
						game = tablogame.getText().toString() + g1 + "\n";
						tablogame.setText(game);
						imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(editpts.getWindowToken(),0);
						scroll.fullScroll(ScrollView.FOCUS_DOWN);
						editpts.setText("");
						editGame.setText("-");
						nabrano.setText("Очки:");
						gameCount++;
						editor=0;
						if (firstGame == 0 || firstGame2 == 0){
							firstGame++;
							firstGame2++;
						}
						textMode.setText(gameCount+"-ая раздача");
						editpts.setEnabled(true);

						radioGroupTeam.clearCheck();
						radioFirst.setEnabled(true);
						radioSecond.setEnabled(true);
						minus501.setEnabled(true);
						minus502.setEnabled(true);
						bayt1.setEnabled(true);
						bayt2.setEnabled(true);
						radioChoose=0;
						g1 = 0;
						minus1 = 0;
						minus2 = 0;
						b1Pressed=0;
						b2Pressed=0;
						if (b1==3)
							b1=0;
						if (b2 == 3)
							b2=0;
					}
					}catch(Exception e){
						buttGame1.setHapticFeedbackEnabled(true);
						buttGame1.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
						editpts.startAnimation(shakeanimation);
						Toast.makeText(this,"Введите посчитанные очки!",Toast.LENGTH_SHORT).show();
						return;
					}
					break;
				}
				break;
			}
			break;

		// Penalty for team 1: writes "-beze" into its column and lowers prevg1 at once, so
		// recording only ends the line. If a Б is already on the line, the penalty is appended to
		// it; otherwise the current total goes first, e.g. prevg1 120 with beze 50 appends
		// "120-50".
		case R.id.button2: // минус beze первой команде
			minus1=1;
			if ((firstGame == 0) && (b1 == 1) && editor != 1){
				team1 = team1 + "-" + beze;
				tablo1.setText(team1);
			}
			else if(b1Pressed == 1){
				team1 = team1 + "-" + beze;
				tablo1.setText(team1);
			}
			else if ((firstGame == 0) && editor != 1){
				// On the first deal the column's initial "0" is replaced, giving e.g. "0-50".
				team1 = prevg1 + "-" + beze;
				tablo1.setText(team1);
			}
			else if ((b1 != 3) && editor != 1){
				team1 = tablo1.getText().toString() + prevg1 + "-" + beze;
				tablo1.setText(team1);
			}
			else{
				team1 = tablo1.getText().toString() + "-" + beze;
				tablo1.setText(team1);
			}
			prevg1 -= beze;
			// The field shows the penalty, but recording forces pt1 to 0. Checking radioFirst also
			// sets radioChoose to 1 through onCheckedChanged.
			editpts.setText("-"+beze);
			nabrano.setText(komanda1);
			editpts.setEnabled(false);
			minus501.setEnabled(false);
			minus502.setEnabled(false);
			// Team 2's Б, both penalties and the radios are locked, so the deal is recorded
			// against team 1. Team 1's Б stays usable.
			bayt2.setEnabled(false);
			radioFirst.setChecked(true);
			radioFirst.setEnabled(false);
			radioSecond.setEnabled(false);
			break;

		// Б mark for team 1. b1 counts marks across deals, and only one press is allowed per deal
		// because the button is disabled below. Marks 1 and 2 append "+Б", with the current total
		// first unless the line already holds it. The third appends "-100" and lowers prevg1 by
		// 100, e.g. from 120 to 20.
		case R.id.button3://b1
			b1++;
			b1Pressed=1;

			if ((b1 == 1 && firstGame == 0) || (b1 == 1 && minus1 == 1 )){
				bayt1.setText("Б-1");
				team1 = tablo1.getText().toString() + "+Б";
				tablo1.setText(team1);
			}
			else if (b1 == 1){
				bayt1.setText("Б-1");
				team1 = tablo1.getText().toString() + prevg1 + "+Б";
				tablo1.setText(team1);
			}

			if (b1 == 2 && minus1 == 1){
				bayt1.setText("Б-2");
				team1 = tablo1.getText().toString() + "+Б";
				tablo1.setText(team1);
			}
			else if (b1 == 2 && editor != 1){
				bayt1.setText("Б-2");
				team1 = tablo1.getText().toString() + prevg1 + "+Б";
				tablo1.setText(team1);
			}
			else if (b1 == 2 && editor == 1){
				bayt1.setText("Б-2");
				team1 = tablo1.getText().toString() + "+Б";
				tablo1.setText(team1);
			}

			// The third mark costs 100 points, and recording then resets b1 to 0.
			if (b1 == 3 && minus1 == 1){
				bayt1.setText("Б");
				team1 = tablo1.getText().toString() + "-100";
				prevg1 = prevg1-100;
				tablo1.setText(team1);
			}
			else if (b1 == 3 && editor == 1){
				bayt1.setText("Б");
				team1 = tablo1.getText().toString() + "-100";
				prevg1 = prevg1-100;
				tablo1.setText(team1);
			}
			else if (b1 == 3){
				bayt1.setText("Б");
				team1 = tablo1.getText().toString() + prevg1 + "-100";
				prevg1 = prevg1-100;
				tablo1.setText(team1);
			}
			// With no penalty, this team's counted points are fixed at 0; after a penalty, the
			// field keeps -beze.
			if (minus1 != 1)
				editpts.setText("0");
			nabrano.setText(komanda1);
			editpts.setEnabled(false);
			bayt1.setEnabled(false);
			bayt2.setEnabled(false);
			// Team 1's penalty button stays enabled, so a penalty can still follow the mark on the
			// same line.
			minus502.setEnabled(false);
			radioFirst.setChecked(true);
			radioFirst.setEnabled(false);
			radioSecond.setEnabled(false);
			break;

		// Mirror of button2 for team 2: it lowers prevg2 by beze and checks radioSecond.
		case R.id.button4: // минус beze второй команде
			minus2=1;
			if ((firstGame2 == 0) && (b2 == 1) && editor != 1){
				team2 = team2 + "-" + beze;
				tablo2.setText(team2);
			}
			else if(b2Pressed == 1){
				team2 = team2 + "-" + beze;
				tablo2.setText(team2);
			}
			else if ((firstGame2 == 0) && editor != 1){
				team2 = prevg2 + "-" + beze;
				tablo2.setText(team2);
			}
			else if (b2 != 3 && editor != 1){
				team2 = tablo2.getText().toString() + prevg2 + "-" + beze;
				tablo2.setText(team2);
			}
			else{
				team2 = tablo2.getText().toString() + "-" + beze;
				tablo2.setText(team2);
			}
			prevg2 -= beze;
			editpts.setText("-"+beze);
			nabrano.setText(komanda2);
			editpts.setEnabled(false);
			minus501.setEnabled(false);
			minus502.setEnabled(false);
			bayt1.setEnabled(false);
			radioSecond.setChecked(true);
			radioFirst.setEnabled(false);
			radioSecond.setEnabled(false);
			break;

		// Mirror of button3 for team 2, using b2, prevg2 and radioSecond.
		case R.id.button5: //b2
			b2++;
			b2Pressed=1;

			if ((b2 == 1 && firstGame2 == 0) || (b2 == 1 && minus2 == 1 )){
				bayt2.setText("Б-1");
				team2 = tablo2.getText().toString() + "+Б";
				tablo2.setText(team2);
			}
			else if ((b2 == 1)){
				bayt2.setText("Б-1");
				team2 = tablo2.getText().toString() + prevg2 + "+Б";
				tablo2.setText(team2);
			}

			if (b2 == 2 && minus2 == 1){
				bayt2.setText("Б-2");
				team2 = tablo2.getText().toString() + "+Б";
				tablo2.setText(team2);
			}
			else if (b2 == 2 && editor != 1){
				bayt2.setText("Б-2");
				team2 = tablo2.getText().toString() + prevg2 + "+Б";
				tablo2.setText(team2);
			}
			else if (b2 == 2 && editor == 1){
				bayt2.setText("Б-2");
				team2 = tablo2.getText().toString() + "+Б";
				tablo2.setText(team2);
			}

			if (b2 == 3 && minus2 == 1){
				bayt2.setText("Б");
				team2 = tablo2.getText().toString() + "-100";
				prevg2 = prevg2-100;
				tablo2.setText(team2);
			}
			else if (b2 == 3 && editor == 1){
				bayt2.setText("Б");
				team2 = tablo2.getText().toString() + "-100";
				prevg2 = prevg2-100;
				tablo2.setText(team2);
			}
			else if (b2 == 3){
				bayt2.setText("Б");
				team2 = tablo2.getText().toString() + prevg2 + "-100";
				prevg2 = prevg2-100;
				tablo2.setText(team2);
			}
			if (minus2 != 1)
				editpts.setText("0");
			nabrano.setText(komanda2);
			editpts.setEnabled(false);
			bayt1.setEnabled(false);
			bayt2.setEnabled(false);
			minus501.setEnabled(false);
			radioSecond.setChecked(true);
			radioFirst.setEnabled(false);
			radioSecond.setEnabled(false);
			break;

		// Only the label changes here; radioChoose is set through onCheckedChanged.
		case R.id.radio_first: 
			nabrano.setText(komanda1+":");
			break;

		case R.id.radio_second:
			nabrano.setText(komanda2+":");
			break;

		// The chosen value comes back through onActivityResult with request code 1.
		case R.id.textView13: // вызов ChooseActivity
			questionIntent = new Intent(this, ChooseActivity.class);
			startActivityForResult(questionIntent, 1);
			break;
		case R.id.textView9: //меню
			openOptionsMenu();
			break;
		}
		// Reached on every path except the early returns in the recording branch.
		scroll.fullScroll(ScrollView.FOCUS_DOWN);
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items not handled here fall back to the framework's result.
		boolean result = true;
		//Checked item and perform appropriate reaction.
		switch(item.getItemId()){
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
			break;
		}
		return result;
	}
	/**
	 * Passes the current team names to the editor. Its result (request 2) replaces the whole
	 * sheet.
	 */
	private void editGame(){
		Intent editIntent = new Intent(this, EdPtsMainActivity.class);
		editIntent.putExtra("team1", teamName1.getText().toString());
		editIntent.putExtra("team2", teamName2.getText().toString());
		startActivityForResult(editIntent, 2);
	}
	
	/**
	 * Opens MainStartActivity and finishes this one, so returning does not land back on this
	 * sheet.
	 */
	public void exitMain() {
		Intent intent = new Intent(this,MainStartActivity.class);
		startActivity(intent);
		finish();
	}
	/**
	 * Clears every column, counter and per-deal lock back to a fresh sheet, with the histories
	 * back to "0" so the first deal replaces them. onActivityResult also calls it before applying
	 * edited totals; beze and the team names are kept.
	 */
	public void newGame(){
		tablo1.setText("0");
		tablo2.setText("0");
		tablogame.setText("");
		radioFirst.setText("0");
		radioSecond.setText("0");
		editGame.setText("-");
		editpts.setText("");
		nabrano.setText("Очки:");
		editpts.setEnabled(true);
		radioGroupTeam.clearCheck();
		radioFirst.setEnabled(true);
		radioSecond.setEnabled(true);
		minus501.setEnabled(true);
		minus502.setEnabled(true);
		bayt1.setEnabled(true);
		bayt2.setEnabled(true);
		bayt1.setText("Б");
		bayt2.setText("Б");
		team1 = "0";
		team2 = "0";
		radioChoose = 0;
		g1 = 0;
		pt1 = 0;
		minus1 = 0;
		minus2 = 0;
		editor = 0;
		b1 = 0;
		b2 = 0;
		b1Pressed = 0;
		b2Pressed = 0;
		gameCount = 1;
		prevg1 = 0;
		prevg2 = 0;
		firstGame = 0;
		firstGame2 = 0;
		textMode.setText(gameCount+"-ая раздача");
		Animation animrotate = AnimationUtils.loadAnimation(this, R.anim.rotatepovorot);
		textMode.startAnimation(animrotate);
	}
	@Override
	public void onBackPressed() { 
		// Exits only if the previous back press was less than 2000 ms ago; otherwise it shows a
		// hint. The timestamp is updated either way, so a third press soon after the hint exits.
		if (back_pressed + 2000 > System.currentTimeMillis())
			super.onBackPressed();
		else Toast.makeText(getBaseContext(), "Нажмите еще раз для выхода", Toast.LENGTH_SHORT).show();
		back_pressed = System.currentTimeMillis();
	}
}
