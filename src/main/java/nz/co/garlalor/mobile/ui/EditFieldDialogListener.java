/*
 * Callback that the host activity implements to receive the validated text from
 * EditFieldDialogFragment.
 */
package nz.co.garlalor.mobile.ui;

public interface EditFieldDialogListener {

	void onFinishEditDialog(String inputText);

}
