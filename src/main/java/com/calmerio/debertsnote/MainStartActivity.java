/*
 * Start screen that routes into the game modes and keeps the one stored setting. Three buttons
 * each open a name-entry screen with their own request code. onActivityResult reads the returned
 * names, starts the matching game screen with them plus the current beze value, and then finishes
 * itself. The beze value is read from the "debsettings" preferences at creation, or written there
 * as the default 50 when absent. It is replaced and saved again when the settings screen returns
 * OK under request code 4.
 */
package com.calmerio.debertsnote;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import java.io.IOException;

public class MainStartActivity extends Activity implements OnClickListener {

	private String team1;
	private String team2;
	private String team3;
	
	private ImageView imageView1;
	private Button buttTwo;
	private Button buttThree;
	private Button buttFour;
	private Button buttExit;
	
	/**
	 * This default is used until preferences supply a value, and it is passed to every game screen
	 * as the "BEZE" extra.
	 */
	private int beze = 50;
	
	private SharedPreferences sPref;
	private String fileName = "debsettings";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_start);
		
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView1.setOnClickListener(this);
		buttTwo = (Button) findViewById(R.id.button1);
		buttTwo.setOnClickListener(this);
		buttThree = (Button) findViewById(R.id.button2);
		buttThree.setOnClickListener(this);
		buttFour = (Button) findViewById(R.id.button3);
		buttFour.setOnClickListener(this);
		buttExit = (Button) findViewById(R.id.button4);
		buttExit.setOnClickListener(this);
		
		Animation animleft = AnimationUtils.loadAnimation(this, R.anim.translate_from_left);
		Animation animright = AnimationUtils.loadAnimation(this, R.anim.translate_from_right);

		// Two buttons slide in from the left and two from the right.
		buttTwo.startAnimation(animleft);
		buttFour.startAnimation(animleft);
		buttThree.startAnimation(animright);
		buttExit.startAnimation(animright);
		
		sPref = getSharedPreferences(fileName,MODE_PRIVATE);
		
		// On first launch there is no "beze" key, so the default 50 is written for later launches
		// and for the settings screen to find.
		if (sPref.contains("beze")) { 
			beze = sPref.getInt("beze",50);
		} else {
			try {
				createFileXML();
			} catch (IOException e) {
				e.printStackTrace();
			} 
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request codes pair with onClick: 1 returns two names for TwoActivity, 2 returns three
		// names for ThreeActivity, 3 returns two names for MainActivity, and 4 is the settings
		// screen. A result other than RESULT_OK, such as back pressed on the name screen, leaves
		// this screen open and unchanged.
		if (requestCode == 1)
	        if (resultCode == RESULT_OK) {
	        	team1 = data.getStringExtra("Komanda1");
	        	team2 = data.getStringExtra("Komanda2");
	        	Intent intent = new Intent(this, TwoActivity.class);
	        	intent.putExtra("Komanda1",team1);
	        	intent.putExtra("Komanda2",team2);
	        	intent.putExtra("BEZE",beze);
	        	startActivity(intent);
	        	// Finishing here means the start screen is not kept beneath the game screen.
	        	finish();
	        }
		
		if (requestCode == 2)
	        if (resultCode == RESULT_OK) {
	        	team1 = data.getStringExtra("Komanda1");
	        	team2 = data.getStringExtra("Komanda2");
	        	team3 = data.getStringExtra("Komanda3");
	        	Intent intent = new Intent(this, ThreeActivity.class);
	        	intent.putExtra("Komanda1",team1);
	        	intent.putExtra("Komanda2",team2);
	        	intent.putExtra("Komanda3",team3);
	        	intent.putExtra("BEZE",beze);
	        	startActivity(intent);
	        	finish();
	        }
		
		if (requestCode == 3)
	        if (resultCode == RESULT_OK) {
	        	team1 = data.getStringExtra("Komanda1");
	        	team2 = data.getStringExtra("Komanda2");
	        	Intent intent = new Intent(this, MainActivity.class);
	        	intent.putExtra("Komanda1",team1);
	        	intent.putExtra("Komanda2",team2);
	        	intent.putExtra("BEZE",beze);
	        	startActivity(intent);
	        	finish();
	        }
		
		if (requestCode == 4)
	        if (resultCode == RESULT_OK) {
	        	// Falls back to 50 if the result lacks the extra; the new value is saved at once
	        	// so the next launch reads it.
	        	beze = data.getIntExtra("BEZE",50);
	        	try {
					createFileXML();
				} catch (IOException e) {
					e.printStackTrace();
				}
	        }
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {

		case R.id.button1:
			Intent intent = new Intent(this, EdNameTwoActivity.class);
			startActivityForResult(intent, 1);
			break;
			
		case R.id.button2:
			Intent intent1 = new Intent(this, EdNameThreeActivity.class);
			startActivityForResult(intent1, 2);
			break;

		case R.id.button3:
			Intent intent2 = new Intent(this, EdNameMainActivity.class);
			startActivityForResult(intent2, 3);
			break;
			
		case R.id.button4:
			quit();
			break;
			
		case R.id.imageView1:			
			// Tapping the image opens the options menu, whose settings and about items are handled
			// in onOptionsItemSelected.
			openOptionsMenu();
			break;
			
		default:
			break;
			}
		}
	
	public void quit() {
		finish();
	}
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_start, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Only ids not handled here go to the superclass, and its answer is returned.
	    boolean result = true;
	    switch(item.getItemId()) {
		
		case R.id.settings:
			startSettings();
			break;
			
		case R.id.about:
			about();
			break;
			
	    default:
	    	result = super.onOptionsItemSelected(item);
	    	break;
	    }
	    return result;
	}
	
	private void startSettings() {
		Intent intent = new Intent(this, SettingsActivity.class);
		startActivityForResult(intent, 4);	
	} 
	
	private void about() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("О программе")
				.setMessage("Deberts Note v1.4\nСпасибо, что выбрали это приложение!\nОцените его, пожалуйста, в Google Play.\n")
				.setCancelable(true)
				.setNegativeButton("Назад",
					new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				})
				.setPositiveButton("Оценить",
					new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The market scheme needs a store app to resolve. Without one,
						// startActivity throws ActivityNotFoundException, which is caught below.
						Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.calmerio.debertsnote"));
						try {
							startActivity(browseIntent);
						} catch (ActivityNotFoundException e) {
							// No store app on the device: the dialog just closes.
						}
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Overwrites the "beze" key with the current field; commit writes synchronously before
	 * returning.
	 */
	private void createFileXML() throws IOException {
		
		sPref = getSharedPreferences(fileName,MODE_PRIVATE);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putInt("beze",beze);
		ed.commit();
	}
}
