/*
 * Shows a dialog with a text field and the soft keyboard for one typed value, passing text in and
 * out through the shared Statics.data map. The field starts with the map's "text" entry when
 * present. Ok or Enter calls complete, which hides the keyboard, replaces the map's contents with
 * the typed text keyed by the map's "code" entry and finishes with RESULT_OK. Cancel hides the
 * keyboard and finishes with RESULT_CANCELED, leaving the map as it was.
 */
package quameno.android.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.torrenix.androidsoccer.Statics;

public class KeyboardActivity extends Activity implements android.content.DialogInterface.OnKeyListener {

	private AlertDialog.Builder alert;
	private EditText input;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showKeyboard_New("", "existing text", false);

	}


	private void showKeyboard_New(String code, String curr_val, boolean mask) {

		alert = new AlertDialog.Builder(this);
		alert.setOnKeyListener(this);

		input = new EditText(this);
		if (Statics.data.containsKey("text")) {
			input.setText(Statics.data.get("text"));
		}

		alert.setView(input);

		alert.setPositiveButton("Ok",  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				complete();
			}
		});

		alert.setNegativeButton("Cancel",  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(input.getWindowToken(),0);
				Intent returnIntent = new Intent();
				setResult(RESULT_CANCELED, returnIntent);
				finish();
			}
		});

		alert.show();

		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the soft keyboard up until it is hidden explicitly, which complete()
		// and Cancel do.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);

	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean handled = false;
		// Enter is consumed on both press and release, but the dialog closes and complete runs
		// only on release, so one key stroke completes once.
		if(keyCode == KeyEvent.KEYCODE_ENTER){
			if (event.getAction() == KeyEvent.ACTION_UP) {
				dialog.dismiss();
				complete();
			}
			handled = true;
		} 
		return handled;
	}


	private void complete() {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(input.getWindowToken(),0);

		// Store the entered text under the key given by "code"
		if (Statics.data.containsKey("code")) {
			// The map is cleared first, so afterwards it holds only the entered text: code
			// "team_name" with typed "Reds" leaves just team_name=Reds. Without a "code" entry the
			// typed text is not stored.
			String code = Statics.data.get("code");
			Statics.data.clear();
			Statics.data.put(code, input.getText().toString());		
		}

		Intent returnIntent = new Intent();
		setResult(RESULT_OK, returnIntent);
		finish();

	}


	@Override
	public void finish() {
		super.finish();

	}


}
