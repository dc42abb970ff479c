/*
 * Keeps a running score sheet for three teams over successive deals. Each team has a history view
 * (tablo), a total view (finalPts) and an entry field. A next-game press parses all three fields,
 * adds them to the running totals prevg1..prevg3 and appends each addition and new total to the
 * history. Per-deal buttons either give a team a fixed deduction (beze) or bump its bayt counter,
 * and both lock that team's field until the next deal. Saved instance state round-trips the
 * counters, flags and texts, and the edit screen sends replacement totals back through
 * onActivityResult.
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

public class ThreeActivity extends Activity implements View.OnClickListener {
	private Button minus501,minus502,minus503,nextGame,bayt1,bayt2,bayt3;
	private EditText editFirst,editSecond,editThird;
	private TextView tablo1,tablo2,tablo3,textMode,teamName1,teamName2,teamName3,finalPts1,finalPts2,finalPts3;
	private TextView teamNamePt1,teamNamePt2,teamNamePt3;
	private ScrollView scroll;
	private String team1,team2,team3,komanda1,komanda2,komanda3;
	/**
	 * prevg1..3 are the running totals and pt1..3 the last parsed entries. b1..3 count bayt
	 * presses from 0 to 3 and carry across deals. b1Press..b3Press and minus1..3 are 0/1 flags for
	 * the current deal only. gameCount is the deal number shown in textMode, and beze is the
	 * deduction amount.
	 */
	private int pt1,pt2,pt3,prevg1 = 0,prevg2 = 0,prevg3 = 0,b1 =0,b2 = 0,b3 = 0,gameCount = 1,minus1 = 0,minus2 = 0,minus3 = 0,b1Press = 0,b2Press = 0,b3Press = 0,beze = 50;
    /**
     * Static, so the last back-press time is shared by every instance of this screen within the
     * process.
     */
    private static long back_pressed;
     
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three);
        teamName1 = (TextView) findViewById(R.id.textView1);
        teamName2 = (TextView) findViewById(R.id.textView2);  
        teamName3 = (TextView) findViewById(R.id.textView3);
        teamNamePt1 = (TextView) findViewById(R.id.textView7);
        teamNamePt2 = (TextView) findViewById(R.id.textView8); 
        teamNamePt3 = (TextView) findViewById(R.id.textView10);
        tablo1 = (TextView) findViewById(R.id.textView4);
        tablo2 = (TextView) findViewById(R.id.textView5);
        tablo3 = (TextView) findViewById(R.id.textView6);
        textMode = (TextView) findViewById(R.id.textView9);
        textMode.setOnClickListener(this);
        finalPts1= (TextView) findViewById(R.id.textView11);
        finalPts2= (TextView) findViewById(R.id.textView12);
        finalPts3= (TextView) findViewById(R.id.textView13);
        nextGame = (Button) findViewById(R.id.button1);
        nextGame.setOnClickListener(this);
        bayt1 = (Button) findViewById(R.id.button3);
        bayt1.setOnClickListener(this);
        bayt2 = (Button) findViewById(R.id.button5);
        bayt2.setOnClickListener(this);
        bayt3 = (Button) findViewById(R.id.button7);
        bayt3.setOnClickListener(this);
        minus501 = (Button) findViewById(R.id.button2);
        minus501.setOnClickListener(this);
        minus502 = (Button) findViewById(R.id.button4);
        minus502.setOnClickListener(this);
        minus503 = (Button) findViewById(R.id.button6);
        minus503.setOnClickListener(this);
        scroll = (ScrollView) findViewById(R.id.scrollView1);
        editFirst = (EditText) findViewById(R.id.editText1);
        editSecond = (EditText) findViewById(R.id.editText2);
        editThird = (EditText) findViewById(R.id.editText3);
        Animation animtrans = AnimationUtils.loadAnimation(this,R.anim.translate);
  		textMode.startAnimation(animtrans);
        Intent intent = getIntent();
        // Names and beze are read only when the launch intent has extras; otherwise beze stays 50
        // and the name views keep their layout text.
        if(intent.getExtras()!=null){
        	komanda1 = intent.getStringExtra("Komanda1");
        	komanda2 = intent.getStringExtra("Komanda2");
        	komanda3 = intent.getStringExtra("Komanda3");
        	teamName1.setText(komanda1);
        	teamName2.setText(komanda2);
        	teamName3.setText(komanda3);
        	teamNamePt1.setText(komanda1+":");
        	teamNamePt2.setText(komanda2+":");
        	teamNamePt3.setText(komanda3+":");
        	beze = intent.getIntExtra("BEZE", 50);
        	// The deduction buttons are relabelled only for a non-default amount, so the layout
        	// must already show the 50 label.
        	if (beze != 50) {
        		minus501.setText("-"+beze);
            	minus502.setText("-"+beze);
            	minus503.setText("-"+beze);
        	}
        }
    }

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Runs after onCreate, so all views are already bound. beze is not in the bundle; onCreate
		// reads it again from the launch intent before this point.
		team1 = savedInstanceState.getString("TEAM1");
		 team2 = savedInstanceState.getString("TEAM2");
		 team3 = savedInstanceState.getString("TEAM3");
		 pt1 = savedInstanceState.getInt("pt1");
		 pt2 = savedInstanceState.getInt("pt2");
		 pt3 = savedInstanceState.getInt("pt3");
		 prevg1 = savedInstanceState.getInt("prevg1");
		 prevg2 = savedInstanceState.getInt("prevg2");
		 prevg3 = savedInstanceState.getInt("prevg3");
		 b1 = savedInstanceState.getInt("b1");
		 b2 = savedInstanceState.getInt("b2");
		 b3 = savedInstanceState.getInt("b3");
		 b1Press = savedInstanceState.getInt("b1Press");
		 b2Press = savedInstanceState.getInt("b2Press");
		 b3Press = savedInstanceState.getInt("b3Press");
		 minus1 = savedInstanceState.getInt("minus1");
		 minus2 = savedInstanceState.getInt("minus2");
		 minus3 = savedInstanceState.getInt("minus3");
		 gameCount = savedInstanceState.getInt("gameCount");
		 finalPts1.setText(savedInstanceState.getString("finalPts1"));
		 finalPts2.setText(savedInstanceState.getString("finalPts2"));
		 finalPts3.setText(savedInstanceState.getString("finalPts3"));
		 textMode.setText(gameCount+"-ая раздача");
		 tablo1.setText(team1);
			tablo2.setText(team2);
			tablo3.setText(team3);
			// Enabled states are not stored, so the locks are rebuilt from the per-deal flags in
			// the same way the button cases set them.
			if (b1Press == 1) {
				editFirst.setText("0");
				editFirst.setEnabled(false);
				bayt1.setEnabled(false);
				bayt2.setEnabled(false);
				bayt3.setEnabled(false);}
			if (b2Press == 1) {
				editSecond.setText("0");
				editSecond.setEnabled(false);
				bayt1.setEnabled(false);
				bayt2.setEnabled(false);
				bayt3.setEnabled(false);}
			if (b3Press == 1) {
				editThird.setText("0");
				editThird.setEnabled(false);
				bayt1.setEnabled(false);
				bayt2.setEnabled(false);
				bayt3.setEnabled(false);}
			// The deduction checks come after the bayt checks, so a team with both flags shows
			// "-beze" in its field, matching the minus check in the bayt cases.
			if (minus1==1) {
				editFirst.setText("-"+beze);
				editFirst.setEnabled(false);
				minus501.setEnabled(false);
				minus502.setEnabled(false);
				minus503.setEnabled(false);}
			if (minus2 == 1) {
				editSecond.setText("-"+beze);
				editSecond.setEnabled(false);
				minus501.setEnabled(false);
				minus502.setEnabled(false);
				minus503.setEnabled(false);}
			if (minus3 == 1) {
				editThird.setText("-"+beze);
				editThird.setEnabled(false);
				minus501.setEnabled(false);
				minus502.setEnabled(false);
				minus503.setEnabled(false);}
			
			if (b1 == 1) {
				bayt1.setText("Б-1");
			}
			if (b1 == 2) {
				bayt1.setText("Б-2");
			}
			if (b2 == 1) {
				bayt2.setText("Б-1");
			}
			if (b2 == 2) {
				bayt2.setText("Б-2");
			}
			if (b3 == 1) {
				bayt3.setText("Б-1");
			}
			if (b3 == 2) {
				bayt3.setText("Б-2");
			}
			scroll.fullScroll(ScrollView.FOCUS_DOWN);
	}

	@Override
	 public void onSaveInstanceState(Bundle saveInstanceState) {
	     // The history and total texts are saved as displayed; restore puts them straight back
	     // into tablo and finalPts.
	     saveInstanceState.putString("TEAM1",tablo1.getText().toString());
	     saveInstanceState.putString("TEAM2",tablo2.getText().toString());
	     saveInstanceState.putString("TEAM3",tablo3.getText().toString());
	     saveInstanceState.putString("finalPts1",finalPts1.getText().toString());
	     saveInstanceState.putString("finalPts2",finalPts2.getText().toString());
	     saveInstanceState.putString("finalPts3",finalPts3.getText().toString());
	     saveInstanceState.putInt("pt1",pt1);
	     saveInstanceState.putInt("pt2",pt2);
	     saveInstanceState.putInt("pt3",pt3);
	     saveInstanceState.putInt("prevg1",prevg1);
	     saveInstanceState.putInt("prevg2",prevg2);
	     saveInstanceState.putInt("prevg3",prevg3);
	     saveInstanceState.putInt("b1",b1);
	     saveInstanceState.putInt("b2",b2);
	     saveInstanceState.putInt("b3",b3);
	     saveInstanceState.putInt("b1Press",b1Press);
	     saveInstanceState.putInt("b2Press",b2Press);
	     saveInstanceState.putInt("b3Press",b3Press);
	     saveInstanceState.putInt("minus1",minus1);
	     saveInstanceState.putInt("minus2",minus2);
	     saveInstanceState.putInt("minus3",minus3);
	     saveInstanceState.putInt("gameCount",gameCount);
	     super.onSaveInstanceState(saveInstanceState);
	 }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    
	        // Request code 3 is the one editGame uses, so only results from the edit screen are
	        // handled.
	        if(requestCode == 3 && resultCode == RESULT_OK){
	        	// newGame runs first to clear flags and counters and reset the deal number to 1;
	        	// the returned totals then replace the zeros it wrote.
	        	newGame();
	        	prevg1 = data.getIntExtra("firstPoints", 0);
	        	prevg2 = data.getIntExtra("secondPoints", 0);
	        	prevg3 = data.getIntExtra("thirdPoints", 0);
				finalPts1.setText(""+prevg1);
	        	finalPts2.setText(""+prevg2);
	        	finalPts3.setText(""+prevg3);
	        	team1 = "";
	        	team2 = "";
	        	team3 = "";
	        	// The history collapses to a single line per team holding the edited total.
	        	tablo1.setText(""+prevg1);
	        	tablo2.setText(""+prevg2);
	        	tablo3.setText(""+prevg3);
	    	    // Bayt counters come back from the edit screen; a missing extra gives 0, leaving
	    	    // the "Б" label that newGame set.
	    	    b1 = data.getIntExtra("firstB", 0);
	    	    b2 = data.getIntExtra("secondB", 0);
	    	    b3 = data.getIntExtra("thirdB", 0);
	    	    if (b1 ==1) {
		        	bayt1.setText("Б-1");
		        }
		        else if (b1 == 2) {
		        	bayt1.setText("Б-2");
		        }
		        if (b2 ==1) {
		        	bayt2.setText("Б-1");
		        }
		        else if (b2 == 2) {
		        	bayt2.setText("Б-2");
		        }
		        if (b3 ==1) {
		        	bayt3.setText("Б-1");
		        }
		        else if (b3 == 2) {
		        	bayt3.setText("Б-2");
		        }
	        }
	}

	@Override
	public void onClick(View v) {
	      switch (v.getId()) {  
		case R.id.button1:
			try {
			// All three fields are parsed before any total changes, so an empty or non-numeric
			// field throws into the catch with prevg1..3 untouched, although pt1 or pt2 may
			// already hold new values.
			pt1 = Integer.parseInt(editFirst.getText().toString());
			pt2 = Integer.parseInt(editSecond.getText().toString());
			pt3 = Integer.parseInt(editThird.getText().toString());
			
			prevg1 +=  pt1;
			prevg2 +=  pt2;
			prevg3 +=  pt3;
		        // A deduction or bayt press has already appended its own marker, so only the new
		        // total is added. For example, a history of "30-50" with field "-50" and prevg1 30
		        // becomes "30-50\n-20".
		        if (((minus1==1)||(b1==3))||((b1Press == 1)&&(minus1==0))) {
		        	team1 = tablo1.getText().toString()+"\n"+prevg1;
		        	tablo1.setText(team1);
		        }
		        else	{
				// Plain deal: history "0", pt1 30 and prevg1 0 give "0+30\n30".
				team1 = tablo1.getText().toString()+"+"+pt1+"\n"+prevg1;
				tablo1.setText(team1);
		        }
		        if (((minus2==1)||(b2==3))||((b2Press == 1)&&(minus2==0))) {
		        	team2 = tablo2.getText().toString()+"\n"+prevg2;
		        	tablo2.setText(team2);
		        }
		        else {
				team2 = tablo2.getText().toString()+"+"+pt2+"\n"+prevg2;
				tablo2.setText(team2);
		        }
		        if (((minus3==1)||(b3==3))||((b3Press == 1)&&(minus3==0))) {
		        	team3 = tablo3.getText().toString()+"\n"+prevg3;
		    		tablo3.setText(team3);
		        }
		        else {
			team3 = tablo3.getText().toString()+"+"+pt3+"\n"+prevg3;
			tablo3.setText(team3);
		        }
			editFirst.setText("");
			editSecond.setText("");
			editThird.setText("");
			
			
			gameCount++;
			textMode.setText(gameCount+"-ая раздача");
			editFirst.setEnabled(true);
			editSecond.setEnabled(true);
			editThird.setEnabled(true);
			minus501.setEnabled(true);
			minus502.setEnabled(true);
			minus503.setEnabled(true);
			bayt1.setEnabled(true);
			bayt2.setEnabled(true);
			bayt3.setEnabled(true);
			// Per-deal flags are cleared, but b1..b3 keep counting across deals until they reach
			// 3.
			minus1 = 0;
			minus2 = 0;
			minus3 = 0;
			b1Press = 0;
			b2Press = 0;
			b3Press = 0;
			// the third bolt penalty has been applied, start counting again
			if (b1 == 3) {b1 =0;}
			if (b2 == 3) {b2 =0;}
			if (b3 == 3) {b3 =0;}
		} catch (Exception e) {
			// Parse failure: buzz, shake all three fields and prompt, leaving the deal number and
			// locks as they were.
			nextGame.setHapticFeedbackEnabled(true);
			nextGame.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
			Animation shakeanimation = AnimationUtils.loadAnimation(this,R.anim.shake);
      		editFirst.startAnimation(shakeanimation);
      		editSecond.startAnimation(shakeanimation);
      		editThird.startAnimation(shakeanimation);
			Toast.makeText(this, "Введите посчитанные очки!", Toast.LENGTH_SHORT).show();
		}
		// Scrolls to the newest history line whether or not the parse succeeded.
		scroll.fullScroll(ScrollView.FOCUS_DOWN);
			break;
		case R.id.button2:
			// The deduction is appended to the history now. The field is locked holding "-beze",
			// which the next-game press parses and adds to the total. All three deduction buttons
			// are disabled, so only one team can take it per deal.
			minus1 = 1;
			team1 = tablo1.getText().toString()+"-"+beze;
			tablo1.setText(team1);
			editFirst.setText("-"+beze);
			editFirst.setEnabled(false);
			minus501.setEnabled(false);
			minus502.setEnabled(false);
			minus503.setEnabled(false);
			break;
		case R.id.button3:
			// b1 counts presses across deals. The first two only mark "+Б" in the history; the
			// third also deducts 100.
			b1++;
			b1Press = 1;
			if (b1 ==1) {
	        	bayt1.setText("Б-1");
	        	team1 =  tablo1.getText().toString()+"+Б";
				tablo1.setText(team1);
	        }
	        if (b1 == 2) {
	        	bayt1.setText("Б-2");
	        	team1 =  tablo1.getText().toString()+"+Б";
				tablo1.setText(team1);
	        }
	        if (b1 == 3) {
	        	bayt1.setText("Б");
	        	// The third press deducts 100 from the total at once, so prevg1 120 becomes 20 and
	        	// the refresh after the switch shows it before the deal ends.
	        	prevg1 -=  100;
	        	team1 = tablo1.getText().toString()+"-100";
	    		tablo1.setText(team1);
	        }
	        // If the deduction is already set, the field keeps "-beze"; otherwise 0 is entered so
	        // the next-game press adds nothing for this team.
	        if (minus1 != 1) {
	        editFirst.setText("0");}
			editFirst.setEnabled(false);
		     // All three bayt buttons lock, so only one team can press per deal.
		     bayt1.setEnabled(false);
		     bayt2.setEnabled(false);
		     bayt3.setEnabled(false);
			break;
		case R.id.button4:
			// Same as the first team's deduction, for the second team.
			minus2 = 1;
			team2 = tablo2.getText().toString()+"-"+beze;
			tablo2.setText(team2);
			editSecond.setText("-"+beze);
			editSecond.setEnabled(false);
			minus502.setEnabled(false);
			minus501.setEnabled(false);
			minus503.setEnabled(false);
			break;
		case R.id.button5:
			// Same counter logic as the first team's bayt button, applied to b2 and prevg2.
			b2++;
			b2Press = 1;
			if (b2 ==1) {
	        	bayt2.setText("Б-1");
	        	team2 =  tablo2.getText().toString()+"+Б";
				tablo2.setText(team2);
	        }
	        if (b2 == 2) {
	        	bayt2.setText("Б-2");
	        	team2 =  tablo2.getText().toString()+"+Б";
				tablo2.setText(team2);
	        }
	        if (b2 == 3) {
	        	bayt2.setText("Б");
	        	prevg2 -=  100;
	        	team2 = tablo2.getText().toString()+"-100";
				tablo2.setText(team2);
	        }
	        if (minus2 !=1) {
	        editSecond.setText("0");}
			editSecond.setEnabled(false);
			 bayt2.setEnabled(false);
			 bayt1.setEnabled(false);
			 bayt3.setEnabled(false);
			break;
		case R.id.button6:
			// Same as the first team's deduction, for the third team.
			minus3 = 1;
			team3 = tablo3.getText().toString()+"-"+beze;
			tablo3.setText(team3);
			editThird.setText("-"+beze);
			editThird.setEnabled(false);
			minus502.setEnabled(false);
			minus501.setEnabled(false);
			minus503.setEnabled(false);
			break;
		case R.id.button7:
			// Same counter logic as the first team's bayt button, applied to b3 and prevg3.
			b3++;
			b3Press = 1;
			if (b3 ==1) {
	        	bayt3.setText("Б-1");
	        	team3 =  tablo3.getText().toString()+"+Б";
				tablo3.setText(team3);
	        }
	        if (b3 == 2) {
	        	bayt3.setText("Б-2");
	        	team3 =  tablo3.getText().toString()+"+Б";
				tablo3.setText(team3);
	        }
	        if (b3 == 3) {
	        	bayt3.setText("Б");
	        	prevg3 -=  100;
	        	team3 = tablo3.getText().toString()+"-100";
				tablo3.setText(team3);
	        }
	        if (minus3 !=1) {
	        editThird.setText("0");}
			editThird.setEnabled(false);
			 bayt2.setEnabled(false);
			 bayt1.setEnabled(false);
			 bayt3.setEnabled(false);
			break;
		// Tapping the deal-number label opens the same menu as the menu key; as the last case it
		// needs no break.
		case R.id.textView9:
			openOptionsMenu();
		}
		// Totals are redrawn after every click, including ones that did not change them.
		finalPts1.setText(""+prevg1);
    	finalPts2.setText(""+prevg2);
    	finalPts3.setText(""+prevg3);
    	
    	// The keyboard is dismissed using the window tokens of the first two fields.
    	InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(
    		      Context.INPUT_METHOD_SERVICE);
    		imm.hideSoftInputFromWindow(editFirst.getWindowToken(), 0);
    		imm.hideSoftInputFromWindow(editSecond.getWindowToken(),0);
		}
	 @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.three, menu);
			return true;
		}
	 @Override
		public boolean onOptionsItemSelected(MenuItem item) {
		 // Items not handled here are passed to the superclass, and its result is returned.
		 boolean result = true;
		 switch (item.getItemId()){
			case R.id.editGame:
				editGame();
				break;
			case R.id.newGame:
				newGame();
				break;
			case R.id.exitMain:
				exitMain();
				break;
			default: result = super.onOptionsItemSelected(item);
			}
		 return result;
		 }
	 private void editGame(){
		 // Only the three team names are passed; the edited totals and bayt counters come back
		 // under request code 3.
		 Intent intent = new Intent(this,EdPtsThreeActivity.class); 
		 intent.putExtra("team1", teamName1.getText().toString());
		 intent.putExtra("team2", teamName2.getText().toString());
		 intent.putExtra("team3", teamName3.getText().toString());
		 startActivityForResult(intent,3);
	 }
	 public void exitMain(){
		  // finish removes this screen, so the current score sheet is discarded when returning to
		  // the start screen.
		  Intent intent = new Intent(this,MainStartActivity.class);
		  startActivity(intent);
		  finish();
	  }
		public void newGame(){
			// Resets every view, counter and flag to the start of a sheet. It is also used by
			// onActivityResult before totals are loaded.
			tablo1.setText("0");
			tablo2.setText("0");
			tablo3.setText("0");
			finalPts1.setText("0");
			finalPts2.setText("0");
			finalPts3.setText("0");
			editFirst.setText("");
			editSecond.setText("");
			editThird.setText("");
			editFirst.setEnabled(true);
			editSecond.setEnabled(true);
			editThird.setEnabled(true);
			minus501.setEnabled(true);
			minus502.setEnabled(true);
			minus503.setEnabled(true);
			bayt1.setEnabled(true);
			bayt2.setEnabled(true);
			bayt3.setEnabled(true);
			bayt1.setText("Б");
			bayt2.setText("Б");
			bayt3.setText("Б");
			prevg1 = 0;
			prevg2 = 0;
			prevg3 = 0;
			b1 = 0;
			b2 = 0;
			b3 = 0;
			b1Press = 0;
			b2Press = 0;
			b3Press = 0;
			minus1 = 0;
			minus2 = 0;
			minus3 = 0;
			gameCount = 1;
			textMode.setText(gameCount+"-ая раздача");
			// Rotates the deal label as a visual cue that the sheet restarted.
			Animation animrotate = AnimationUtils.loadAnimation(this,R.anim.rotatepovorot);
			textMode.startAnimation(animrotate);
		}
		// A second back press within two seconds leaves the screen
		@Override
		public void onBackPressed() {  
	        // The field starts at 0, so a first press in the process falls to the toast; every
	        // press then records its time for the next comparison.
	        if (back_pressed + 2000 > System.currentTimeMillis())  
	            super.onBackPressed();  
	        else   
	            Toast.makeText(getBaseContext(), "Нажмите еще раз для выхода",Toast.LENGTH_SHORT).show();  
	        back_pressed = System.currentTimeMillis();  
	    } 
}
