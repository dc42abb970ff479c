/*
 * Edits the beze value. It shows the stored value, parses the typed number on OK and returns it as
 * the "BEZE" extra with RESULT_OK. Saving it to preferences is left to the caller, as
 * MainStartActivity does.
 */
package com.calmerio.debertsnote;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class SettingsActivity extends Activity implements OnClickListener {

	private EditText editBEZE;
	private Button okButt;
	private int beze = 0;
	private SharedPreferences sPref;
	private String fileName = "debsettings";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_settings);
		
		editBEZE = (EditText) findViewById (R.id.editText1);
		
		okButt = (Button) findViewById(R.id.button1);
		okButt.setOnClickListener(this);

		sPref = getSharedPreferences(fileName,MODE_PRIVATE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The field stays empty when the key was never written.
		if (sPref.contains("beze")) 
		{
			beze = sPref.getInt("beze",50);
			editBEZE.setText(beze+"");
		} 
	}
	
	@Override
	public void onClick(View v) {
			
		try {
			
			// Non-numeric or empty input throws, so the toast shows and the screen stays open for
			// another try.
			beze = Integer.parseInt(editBEZE.getText().toString());


	    	Intent answerIntent = new Intent();
			answerIntent.putExtra("BEZE",beze);
			setResult(RESULT_OK, answerIntent);
			finish();
				
		} catch (Exception e) {
			Toast.makeText(this, "Ошибка ввода!", Toast.LENGTH_SHORT).show();
		}
	    
		
	}
}
