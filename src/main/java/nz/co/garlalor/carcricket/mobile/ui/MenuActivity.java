/*
 * Entry menu. On creation, it asks the facade for the first match still in progress and, if there
 * is one, immediately opens GameStatusActivity for it. The buttons start a new game, open batter
 * management or show help, each in its own activity.
 */
package nz.co.garlalor.carcricket.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nz.co.garlalor.carcricket.mobile.R;
import nz.co.garlalor.carcricket.mobile.domain.MatchId;
import nz.co.garlalor.carcricket.mobile.facade.StandardMenuFacade;
import nz.co.garlalor.mobile.ui.StandardActivity;

public class MenuActivity extends StandardActivity implements View.OnClickListener {
	private StandardMenuFacade facade = null;
	/**
	 * Holds the match to resume only until continueMatch has launched it.
	 */
	private MatchId inProgress = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);

		facade = new StandardMenuFacade(getApplicationContext());
		// Checked only in onCreate, so returning to this menu from another screen does not reopen
		// the match.
		inProgress = facade.getFirstMatchInProgress();
		
		if (inProgress != null) {
			// The status screen opens on top, and the menu is still set up underneath so it is
			// ready when the user comes back.
			continueMatch();
		}

		findViewById(R.id.button_manage_batters).setOnClickListener(this);
    	findViewById(R.id.button_new_game).setOnClickListener(this);
    	findViewById(R.id.button_help).setOnClickListener(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_new_game:
			startNewGame();
			break;
			
		case R.id.button_manage_batters:
			manageBatters();
			break;
			
		case R.id.button_help:
			getHelp();
			break;
		}
	}
	
	private void startNewGame() {
		startActivity(new Intent(this, NewGameActivity.class));
	}
	
	private void manageBatters() {
		Intent intent = new Intent(this, BattersActivity.class);
		startActivity(intent);
	}
	
	private void getHelp() {
		Intent intent = new Intent(this, HelpActivity.class);
		startActivity(intent);
	}
	
	public void continueMatch() {
		Intent intent = new Intent(this, GameStatusActivity.class);
		insertId(intent, GameStatusActivity.MATCH_ID, inProgress);
		
		startActivity(intent);
		// Cleared after launching so the same match id is not reused by this menu.
		inProgress = null;
	}
}
