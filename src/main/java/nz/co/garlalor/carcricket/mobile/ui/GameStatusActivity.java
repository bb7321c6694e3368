/*
 * Shows a match's batter scoreboard between stretches of play, and lets the user resume the game,
 * undo the last wicket or close the match. Each time the screen starts, onStart fetches a fresh
 * MatchSummary from the facade, builds a SummaryAdapter over its batters and picks one of four
 * label layouts. The choice depends on whether the summary is complete and on the wicketFell and
 * matchPaused flags. Those flags are written only in onActivityResult, when GameActivity hands
 * back a result, and are read only in onStart. Every facade call and every launch of GameActivity
 * uses the same matchId, read once from the intent.
 */
package nz.co.garlalor.carcricket.mobile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import nz.co.garlalor.carcricket.mobile.R;
import nz.co.garlalor.carcricket.mobile.domain.MatchId;
import nz.co.garlalor.carcricket.mobile.facade.BatterSummaryDetails;
import nz.co.garlalor.carcricket.mobile.facade.InningsSummaryDetails;
import nz.co.garlalor.carcricket.mobile.facade.MatchSummary;
import nz.co.garlalor.carcricket.mobile.facade.StandardGameStatusFacade;
import nz.co.garlalor.carcricket.mobile.facade.StandardMatchFacade;
import nz.co.garlalor.mobile.ui.StandardActivity;

public class GameStatusActivity extends StandardActivity implements View.OnClickListener {
	/**
	 * Request code that lets onActivityResult tell the GameActivity launched by showGame apart
	 * from any other result.
	 */
	private static final int CONTINUE_GAME_CODE = 208;
	
	/**
	 * Intent extra key for the match id: MenuActivity and showGame write it, and onCreate reads
	 * it.
	 */
	public static final String MATCH_ID = "matchId";
	
	private MatchId matchId = null;
	private StandardGameStatusFacade facade = null;
	private SummaryAdapter adapter = null;
	private boolean wicketFell = false;
	/**
	 * Starts true, so a screen that has not yet had a game result shows the pause layout, whatever
	 * wicketFell holds.
	 */
	private boolean matchPaused = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_status);
		
		matchId = extractId(getIntent(), MATCH_ID, MatchId.class);
		facade = new StandardGameStatusFacade(getApplicationContext());
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Fetched again on every start, so the scores include whatever GameActivity recorded
		// before control came back here.
		final MatchSummary summary = facade.getMatchSummary(matchId);

		// A new adapter is built on each start rather than refreshing the old one, so the list
		// always matches this summary.
		adapter = SummaryAdapter.forSummary(getApplicationContext(), this, summary);
		final ListView list = (ListView) findViewById(R.id.list_results);
		list.setAdapter(adapter);
		
		findViewById(R.id.button_up).setOnClickListener(this);
		findViewById(R.id.button_continue_game).setOnClickListener(this);
		findViewById(R.id.button_not_out).setOnClickListener(this);
		
		// A finished match skips the current-innings lookup, so value_batter_name is hidden and
		// never set.
		if (summary.isComplete()) {
			arrangeViewsForMatchComplete();
			
		} else {
			final StandardMatchFacade.InningsDetail innings = facade.getCurrentInnings(matchId);
			
			// The pause check comes first, so while paused wicketFell is ignored and the not-out
			// button stays hidden.
			if (matchPaused) {
				arrangeViewsForPause();
				
			} else if (wicketFell) {
				arrangeViewsForWicket();
				
			} else {
				arrangeViewsForInningsOver();
			}
			
			final TextView batterName = (TextView) findViewById(R.id.value_batter_name);
			batterName.setText(innings.getName());
		}
	}
	
	/**
	 * Hides every in-play control, then shows the game-over label with "out" or "innings over"
	 * depending on how the last stretch ended. Not out is offered only when the facade allows the
	 * wicket to be undone.
	 */
	private void arrangeViewsForMatchComplete() {
		hideViews(R.id.button_continue_game, R.id.label_current_batter, R.id.label_next_batter, R.id.value_batter_name, R.id.label_pause, R.id.label_innings_over, R.id.label_out);
		showView(R.id.label_game_over);
		
		if (wicketFell) {
			showViews(R.id.label_out);
		} else {
			showViews(R.id.label_innings_over);
		}
		if (facade.canUndoWicket(matchId)) {
			showView(R.id.button_not_out);
		} else {
			hideView(R.id.button_not_out);
		}
	}
	/**
	 * Pause is the only layout that labels the name as the current batter rather than the next
	 * one.
	 */
	private void arrangeViewsForPause() {
		showViews(R.id.button_continue_game, R.id.value_batter_name, R.id.label_pause, R.id.label_current_batter);
		hideViews(R.id.label_game_over, R.id.label_next_batter, R.id.label_out, R.id.label_innings_over, R.id.button_not_out);
	}
	
	/**
	 * The only in-progress layout that can offer the not-out button, and only when the facade says
	 * the wicket can still be undone.
	 */
	private void arrangeViewsForWicket() {
		showViews(R.id.button_continue_game, R.id.value_batter_name, R.id.label_next_batter, R.id.label_out);
		hideViews(R.id.label_game_over, R.id.label_pause, R.id.label_current_batter, R.id.label_innings_over);
		
		if (facade.canUndoWicket(matchId)) {
			showView(R.id.button_not_out);
		} else {
			hideView(R.id.button_not_out);
		}
	}
	
	private void arrangeViewsForInningsOver() {
		showViews(R.id.button_continue_game, R.id.value_batter_name, R.id.label_next_batter, R.id.label_innings_over);
		hideViews(R.id.label_game_over, R.id.label_pause, R.id.label_current_batter, R.id.label_out, R.id.button_not_out);
	}
	
	/**
	 * Each id must exist in activity_game_status, because findViewById would return null and
	 * setVisibility would then throw.
	 */
	private void hideViews(int... ids) {
		for (int id: ids) {
			hideView(id);
		}
	}
	
	private void hideView(int id) {
		hideView(findViewById(id));
	}
	private void hideView(View v) {
		v.setVisibility(View.GONE);
	}
	
	private void showViews(int... ids) {
		for (int id: ids) {
			showView(id);
		}
	}
	
	private void showView(int id) {
		showView(findViewById(id));
	}
	private void showView(View v) {
		v.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_up:
			// The match is marked complete before the screen closes, so a back arrow here ends the
			// match and does not merely leave it.
			facade.completeMatch(matchId);
			finish();
			break;
			
		case R.id.button_continue_game:
			showGame();
			break;
			
		case R.id.button_not_out:
			// The wicket is undone before GameActivity starts, so the resumed game begins with
			// that wicket removed.
			undoWicketFall();
			
			showGame();
			break;
		}
	}
	
	private void undoWicketFall() {
		facade.undoWicketFall(matchId);
	}
	
	private void showGame() {
		Intent intent = new Intent(this, GameActivity.class);
		insertId(intent, MATCH_ID, matchId);
		// Started for a result, so GameActivity's outcome comes back to onActivityResult under
		// CONTINUE_GAME_CODE.
		startActivityForResult(intent, CONTINUE_GAME_CODE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Results with any other request code leave both flags unchanged.
	    if (CONTINUE_GAME_CODE == requestCode) {
	        if (RESULT_OK == resultCode) {
	            // wicketFell is true only for a pause reason of WICKET_FALL. Any RESULT_OK return
	            // counts as not paused, and onStart reads both flags to pick the layout.
	            int pauseReason = data.getExtras().getInt(GameActivity.INNINGS_OVER_REASON);
	        	wicketFell = (GameActivity.WICKET_FALL == pauseReason);
	        	matchPaused = false;
	        	
	    	} else {
	    		// Any result code other than RESULT_OK, including RESULT_CANCELED, counts as a
	    		// pause and leaves wicketFell as it was.
	    		matchPaused = true;
	    	}
	    }
	    Log.i("debug", "wicketFall: " + wicketFell);
	    Log.i("debug", "matchPaused: " + matchPaused);
	}
	
	/**
	 * One row per batter, showing a name and a total. Separate innings columns appear only when
	 * the match has exactly two innings.
	 */
	private static class SummaryAdapter extends ArrayAdapter<BatterSummaryDetails> {
		public static SummaryAdapter forSummary(Context context, Activity parent, MatchSummary summary) {
			final int numInnings = summary.getNumberOfInnings();
			final int layout = R.layout.list_item_game_status_innings;
			return new SummaryAdapter(context, parent, numInnings, layout, summary.getBatters());
		}
		
		/**
		 * Used only to get the inflater. Inside getView, the name parent means the ViewGroup
		 * parameter instead, so inflate() is what reaches this field.
		 */
		private final Activity parent;
		private final int numInnings;
		private final int layoutId;
		
		private SummaryAdapter(Context context, Activity parent, int numInnings, int layoutId, List<BatterSummaryDetails> batters) {
			super(context, layoutId, batters);
			
			this.parent = parent;
			this.numInnings = numInnings;
			this.layoutId = layoutId;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			
			// Rows are set up only when first inflated. numInnings is fixed for the adapter's
			// lifetime, so every recycled row already has the right columns.
			if (view == null) {
				view = inflate();
				
				final TextView batterName = (TextView) view.findViewById(R.id.list_item_batter_name);
				final TextView totalScore = (TextView) view.findViewById(R.id.list_item_batter_score);
				final ViewHolder viewHolder = new ViewHolder(batterName, totalScore);
				
				// Any count other than 2 hides the innings columns and leaves the holder's innings
				// views null, which setInningsScore then skips.
				if (numInnings == 2) {
					viewHolder.setInnings1Score((TextView) view.findViewById(R.id.list_item_innings_1_score));
					viewHolder.setInnings2Score((TextView) view.findViewById(R.id.list_item_innings_2_score));
				} else {
					hideView(view, R.id.list_item_innings_1_score);
					hideView(view, R.id.list_item_innings_2_score);
					hideView(view, R.id.label_innings_1);
					hideView(view, R.id.label_innings_2);
				}
				
				// The holder travels with the view, so a recycled row reuses its looked-up
				// TextViews instead of searching the layout again.
				view.setTag(viewHolder);
			}
			
			final BatterSummaryDetails batter = getItem(position);
			final ViewHolder holder = (ViewHolder) view.getTag();
			holder.setBatter(batter);
			
			return view;
		}
		
		/**
		 * Tolerates a layout that lacks the given id.
		 */
		private void hideView(View v, int id) {
			final View toHide = v.findViewById(id);
			
			if (toHide != null) {
				toHide.setVisibility(View.GONE);
			}
		}
		
		private View inflate() {
			final LayoutInflater vi = (LayoutInflater) parent.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			return vi.inflate(layoutId, null);
		}
		
		private static class ViewHolder {
			private TextView batterName;
			private TextView totalScore;
			
			private TextView innings1Score = null;
			private TextView innings2Score = null;
			
			private BatterSummaryDetails batter;
			
			public ViewHolder(TextView batterName, TextView totalScore) {
				this.batterName = batterName;
				this.totalScore = totalScore;
			}
			
			public void setBatter(BatterSummaryDetails batter) {
				this.batter = batter;
				
				batterName.setText(batter.getName());
				totalScore.setText(String.valueOf(batter.getTotal()));
				
				setInningsScore(innings1Score, 1);
				setInningsScore(innings2Score, 2);
			}
			
			public void setInnings1Score(TextView innings1Score) {
				this.innings1Score = innings1Score;
			}
			
			public void setInnings2Score(TextView innings2Score) {
				this.innings2Score = innings2Score;
			}
			
			/**
			 * A null view, as in single-innings matches, is ignored. When there is no score the
			 * view is cleared, so a recycled row shows no other batter's score.
			 */
			private void setInningsScore(TextView inningsView, int inningsNum /* 1-based */) {
				if (inningsView != null) {
					final int score = getScoreFor(inningsNum);
					// -1 means "no score" for this innings
					inningsView.setText(score >= 0 ? String.valueOf(score) : "");
				}
			}
			
			/**
			 * Returns -1 when the batter has no entry for that innings. For a batter with one
			 * entry, inningsNum 1 gives size 1 >= 1 and reads get(0), while inningsNum 2 gives 1
			 * >= 2, which is false, so -1 comes back and the cell is blanked.
			 */
			private int getScoreFor(int inningsNum /* 1-based */) {
				final List<InningsSummaryDetails> inningsDetails = batter.getInningsDetails();
				
				final int runsScored; 
				if (inningsDetails.size() >= inningsNum) {
					final InningsSummaryDetails innings = inningsDetails.get(inningsNum - 1);
					runsScored = innings.getRunsScored();
				} else {
					runsScored = -1;
				}
				
				return runsScored;
			}
		}
	}
}
