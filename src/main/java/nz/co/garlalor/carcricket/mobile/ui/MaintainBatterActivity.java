/*
 * Shows one batter's career statistics and lets the user rename the batter. onCreate loads the
 * stats through the facade for the id carried in the intent, or uses a new BatterStats when there
 * is no id. onStart turns those stats into label/value Statistic rows for StatsAdapter. The edit
 * button opens an EditFieldDialogFragment, whose result arrives in onFinishEditDialog; that method
 * saves the name through the facade and updates both the stats object and the on-screen name.
 */
package nz.co.garlalor.carcricket.mobile.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlalor.carcricket.mobile.R;
import nz.co.garlalor.carcricket.mobile.domain.BatterId;
import nz.co.garlalor.carcricket.mobile.domain.BatterStats;
import nz.co.garlalor.carcricket.mobile.domain.Constants;
import nz.co.garlalor.carcricket.mobile.facade.StandardBatterFacade;
import nz.co.garlalor.mobile.ui.EditFieldDialogFragment;
import nz.co.garlalor.mobile.ui.EditFieldDialogListener;
import nz.co.garlalor.mobile.ui.StandardActivity;

public class MaintainBatterActivity extends StandardActivity implements View.OnClickListener, EditFieldDialogListener {
	/**
	 * Intent extra key read in onCreate to find which batter to show.
	 */
	public static final String BATTER_ID = "BatterId";
	
	private StandardBatterFacade facade = null;
	private BatterId batterId = null;
	private BatterStats stats = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintain_batter);

		facade = new StandardBatterFacade(getApplicationContext());
		batterId = extractId(getIntent(), BATTER_ID, BatterId.class);
		// Stats are loaded once per creation, so onStart redraws from this object rather than
		// querying the facade again.
		stats = batterId == null ? new BatterStats() : facade.getStats(batterId);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The order of the add calls is the order the rows appear in the list.
		final List<Statistic> statistics = new ArrayList<Statistic>();
		final Context context = getBaseContext();
		
		// The name sits outside the list, which is why onFinishEditDialog can update it without
		// rebuilding the adapter.
		setTextValue(R.id.value_batter_name, stats.getBatterName());
		
		statistics.add(new Statistic(context.getString(R.string.label_number_of_matches), stats.getMatches()));
		statistics.add(new Statistic(context.getString(R.string.label_number_of_innings), stats.getInnings()));
		statistics.add(new Statistic(context.getString(R.string.label_total_balls_faced), stats.getBallsFaced()));
		statistics.add(new Statistic(context.getString(R.string.label_total_runs), stats.getRuns()));
		statistics.add(new Statistic(context.getString(R.string.label_highest_match_score), stats.getHighestMatchScore()));
		statistics.add(new Statistic(context.getString(R.string.label_highest_innings_score), stats.getHighestInningsScore()));
		statistics.add(new Statistic(context.getString(R.string.label_total_sixes), stats.getSixes()));
		statistics.add(new Statistic(context.getString(R.string.label_total_fours), stats.getFours()));
		statistics.add(new Statistic(context.getString(R.string.label_number_of_half_centuries), stats.getHalfCenturies()));
		statistics.add(new Statistic(context.getString(R.string.label_number_of_centuries), stats.getCenturies()));

		final StatsAdapter adapter = new StatsAdapter(getApplicationContext(), this, statistics);
		final ListView list = (ListView) findViewById(R.id.list_batter_stats);
		list.setAdapter(adapter);
		
		findViewById(R.id.button_edit_name).setOnClickListener(this);
		findViewById(R.id.button_up).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_up:
			finish();
			break;
			
		case R.id.button_edit_name:
			showEditBatterDialog();
			break;
		}
	}
	
	private void showEditBatterDialog() {
		final FragmentManager fm = getSupportFragmentManager();
		// The dialog receives the current name and Constants.BATTER_NAME_MAX_LENGTH, together with
		// its title, field label and an error string id.
		final EditFieldDialogFragment alertDialog = EditFieldDialogFragment
				.newInstance(
					getString(R.string.dialog_edit_batter),
					getString(R.string.label_name),
					stats.getBatterName(),
					R.string.error_enter_batter_name,
					Constants.BATTER_NAME_MAX_LENGTH);

		alertDialog.show(fm, "fragment_dialog_edit_field");
	}

	/**
	 * Called back with the dialog's text. It persists the name first, then updates stats so a
	 * later onStart or a reopened dialog shows the new name, and finally refreshes the label.
	 */
	@Override
	public void onFinishEditDialog(String inputText) {
		facade.updateBatter(batterId, inputText);
		stats.setBatterName(inputText);
	    
	    setTextValue(R.id.value_batter_name, inputText);
	}
	
	/**
	 * The value is always held as display text. The int constructor formats it with
	 * Integer.toString, so a count of 7 becomes "7".
	 */
	public static class Statistic {
		private final String label;
		private final String value;
		
		public Statistic(String label, String value) {
			this.label = label;
			this.value = value;
		}
		
		public Statistic(String label, int value) {
			this.label = label;
			this.value = Integer.toString(value);
		}

		public String getLabel() {
			return label;
		}

		public String getValue() {
			return value;
		}
	}
	
	/**
	 * Adapter over Statistic rows, with TextView lookups cached per row in a holder.
	 */
	public static class StatsAdapter extends ArrayAdapter<Statistic> {
		private static final int LAYOUT_ID = R.layout.list_item_batter_stats;
		private final Activity parent;

		public StatsAdapter(Context context, Activity parent, List<Statistic> stats) {
			super(context, LAYOUT_ID, stats);
			this.parent = parent;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			
			// Only new rows look up their TextViews. A recycled row keeps its holder in the tag
			// and just receives the new statistic.
			if (view == null) {
				view = inflate();
				
				final TextView statLabel = (TextView) view.findViewById(R.id.list_item_stat_label);
				final TextView statValue = (TextView) view.findViewById(R.id.list_item_stat_value);
				final ViewHolder viewHolder = new ViewHolder(statLabel, statValue);
				view.setTag(viewHolder);
			}
			
			final Statistic stat = getItem(position);
			final ViewHolder holder = (ViewHolder) view.getTag();
			holder.setStat(stat);
			
			return view;
		}
		
		private View inflate() {
			final LayoutInflater inflater = (LayoutInflater) parent.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null root, so the row is not attached to the list at this point.
			return inflater.inflate(LAYOUT_ID, null);
		}
		
		private static class ViewHolder {
			private TextView label;
			private TextView value;

			public ViewHolder(TextView label, TextView value) {
				this.label = label;
				this.value = value;
			}

			public void setStat(Statistic stat) {
				label.setText(stat.getLabel());
				value.setText(stat.getValue());
			}
		}
	}
}
