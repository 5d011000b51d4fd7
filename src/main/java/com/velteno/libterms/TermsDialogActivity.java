/*
 * Shows an age prompt built in code: a number-only field above an OK button in a vertical layout.
 * On OK, empty text gets an error and the activity stays open; otherwise the parsed age goes to
 * Terms.dialogSession, which intentForTermsDialogActivity sets before this activity starts, and
 * the activity finishes.
 */
package com.velteno.libterms;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Asks for the age and reports it to the session that asked for the dialog.
 */
public class TermsDialogActivity extends Activity {

	private EditText ageField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ageField = new EditText(this);
		ageField.setHint("Age");
		ageField.setInputType(InputType.TYPE_CLASS_NUMBER);
		Button okButton = new Button(this);
		okButton.setText("OK");
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String age = ageField.getText().toString();
				// Integer.parseInt would throw on empty text, so this case returns early.
				if (age.length() == 0) {
					ageField.setError("Enter your age");
					return;
				}
				Terms.dialogSession.ageEntered(Integer.parseInt(age));
				finish();
			}
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(ageField);
		layout.addView(okButton);
		setContentView(layout);
	}

}
