/*
 * Dialog that edits one text value, set up from an arguments bundle holding the title, label,
 * optional starting value, error-message resource id and maximum length. Pressing OK or the
 * keyboard's Done action validates the text. Valid text is passed to the hosting activity, which
 * must implement EditFieldDialogListener, and the dialog then closes. Invalid text shows an error
 * on the field instead, and typing again clears that error.
 */
package nz.co.garlalor.mobile.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import nz.co.garlalor.carcricket.mobile.R;

public class EditFieldDialogFragment extends DialogFragment implements OnEditorActionListener, OnClickListener {
	
	private static final String FIELD_TITLE = "fieldTitle";
	private static final String FIELD_LABEL = "fieldLabel";
	private static final String FIELD_VALUE = "fieldValue";
	private static final String FIELD_MAX_LENGTH = "fieldMaxLength";
	private static final String ERROR_MSG = "errorMsg";
	

	private EditText fieldValue;
	
	/**
	 * Variant with no starting value, so the field opens empty.
	 */
	public static EditFieldDialogFragment newInstance(String title, String label, int errorMsgResId, int maxLength) {
		return newInstance(title, label, null, errorMsgResId, maxLength);
	}
	
	public static EditFieldDialogFragment newInstance(String title, String label, String fieldValue, int errorMsgResId, int maxLength) {
		final EditFieldDialogFragment frag = new EditFieldDialogFragment();
		Bundle args = new Bundle();
		args.putString(FIELD_TITLE, title);
		args.putString(FIELD_LABEL, label);
		args.putInt(ERROR_MSG, errorMsgResId);
		args.putInt(FIELD_MAX_LENGTH, maxLength);
		// The key is left out when there is no starting value, which lets onCreateView test
		// containsKey instead of checking for null.
		if (fieldValue != null) {
			args.putString(FIELD_VALUE, fieldValue);
		}
		
		frag.setArguments(args);
		return frag;
	}
	

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       final Bundle arguments = getArguments();
	   final View view = inflater.inflate(R.layout.fragment_dialog_edit_value, container);
	   
	   getDialog().setTitle(arguments.getString(FIELD_TITLE));
	   
	   fieldValue = (EditText) view.findViewById(R.id.value_edit_field);
	   if (arguments.containsKey(FIELD_VALUE)) {
		   fieldValue.setText(arguments.getString(FIELD_VALUE));
	   }
	   
	   // Focuses the field and asks for the soft keyboard to be visible when the dialog window
	   // shows.
	   fieldValue.requestFocus();
       getDialog().getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_VISIBLE);
       
       fieldValue.setOnEditorActionListener(this);
       // The watcher removes any validation error once the user types something.
       fieldValue.addTextChangedListener(new ErrorMessageHandler(fieldValue));
       
       view.findViewById(R.id.button_dialog_ok).setOnClickListener(this);
       view.findViewById(R.id.button_dialog_cancel).setOnClickListener(this);
       
       return view;
   }

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.button_dialog_cancel:
			dismiss();
			break;
		case R.id.button_dialog_ok:
			// The dialog stays open when validation fails, so the error on the field remains
			// visible.
			if (handleData()) {
				dismiss();
			}
			break;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// Only Done is consumed, and only when the value is valid; in every other case false is
		// returned so default handling still runs.
		if (EditorInfo.IME_ACTION_DONE == actionId) {
			if (handleData()) {
				dismiss();
				handled = true;
			}
		}
		return handled;
	}
	
	private boolean handleData() {
		final String value = fieldValue.getText().toString();
		boolean handled = false;
		if (validate()) {
			// The cast throws ClassCastException if the host activity does not implement
			// EditFieldDialogListener.
			EditFieldDialogListener activity = (EditFieldDialogListener) getActivity();
			activity.onFinishEditDialog(value);
			handled = true;
		}
		
		return handled;

	}
	
	private boolean validate() {
		final String value = fieldValue.getText().toString();
		// Example: with maxLength 10, "abc" passes, while an empty string or an 11-character
		// string fails.
		final int maxLength = getArguments().getInt(FIELD_MAX_LENGTH);
		
		boolean valid = true;
		if (value == null || "".equals(value) || value.length() > maxLength) {
			final int errorMsg = getArguments().getInt(ERROR_MSG);
			// The message text is looked up from the resource id given to newInstance.
			fieldValue.setError(getActivity().getBaseContext().getString(errorMsg));
			valid = false;
		}
		
		return valid;
	}

	
	private static class ErrorMessageHandler implements TextWatcher {
		private final EditText field;
		
		private ErrorMessageHandler(EditText field) {
			this.field = field;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Ignored
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Ignored
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The error is cleared only for non-empty text, so deleting back to empty leaves an
			// existing error in place.
			if (s != null && s.length() > 0 && field.getError() != null) {
				field.setError(null);
			}
		}
	}


}
