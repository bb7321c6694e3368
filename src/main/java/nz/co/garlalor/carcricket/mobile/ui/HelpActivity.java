package nz.co.garlalor.carcricket.mobile.ui;

import android.os.Bundle;

import nz.co.garlalor.carcricket.mobile.R;
import nz.co.garlalor.mobile.ui.StandardActivity;

/**
 * Shows how the game is played; the texts are in the layout.
 */
public class HelpActivity extends StandardActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
	}
}
