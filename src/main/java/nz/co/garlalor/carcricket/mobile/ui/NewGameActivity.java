/*
 * Lets the user pick a match type and an ordered set of batters, add new batters, and start a
 * match. onCreate wires the buttons, the list click listener, the match type spinner and the
 * facade. onStart and onFinishEditDialog rebuild the batter list from facade.findBatters() into a
 * new BatterSelectorAdapter, which records taps as an ordered list of BatterIds and shows each
 * selected batter's 1-based position. startGame passes that ordering and the spinner's match type
 * to facade.createMatch, then opens GameStatusActivity with the returned match id. Because each
 * rebuild replaces the adapter, the current selection is lost whenever the list is refreshed.
 */
package nz.co.garlalor.carcricket.mobile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nz.co.garlalor.carcricket.mobile.R;
import nz.co.garlalor.carcricket.mobile.domain.BatterId;
import nz.co.garlalor.carcricket.mobile.domain.Constants;
import nz.co.garlalor.carcricket.mobile.domain.MatchId;
import nz.co.garlalor.carcricket.mobile.domain.MatchType;
import nz.co.garlalor.carcricket.mobile.facade.BatterDetails;
import nz.co.garlalor.carcricket.mobile.facade.StandardCreateMatchFacade;
import nz.co.garlalor.mobile.ui.EditFieldDialogFragment;
import nz.co.garlalor.mobile.ui.EditFieldDialogListener;
import nz.co.garlalor.mobile.ui.StandardActivity;

public class NewGameActivity extends StandardActivity implements View.OnClickListener, EditFieldDialogListener, AdapterView.OnItemClickListener {

	/**
	 * Pairs a MatchType with its label; toString returns the label because ArrayAdapter shows each
	 * item's toString in the spinner row.
	 */
	public static class DisplayMatchType {
		
		private final MatchType matchType;
		private final String displayValue;
		
		public DisplayMatchType(MatchType matchType, String displayValue) {
			this.matchType = matchType;
			this.displayValue = displayValue;
		}
		
		public MatchType getMatchType() {
			return matchType;
		}
		
		public String getDisplayValue() {
			return displayValue;
		}
		
		@Override
		public String toString() {
			return displayValue;
		}
	}
	
	/**
	 * Uses the platform's standard layouts for the closed spinner and for its drop-down rows.
	 */
	public static class MatchTypeAdapter extends ArrayAdapter<DisplayMatchType>{

		public MatchTypeAdapter(Context context, List<DisplayMatchType> matchTypes) {
			super(context, android.R.layout.simple_spinner_item, matchTypes);
			setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		}
		
	}
	
	/**
	 * Immutable id and name for one list row; the private constructor means only the enclosing
	 * activity builds these, in refreshBatterList.
	 */
	public static class BatterSelectee {
		
		private final BatterId batterId;
		private final String name;

		private BatterSelectee(BatterId batterId, String name) {
			this.batterId = batterId;
			this.name = name;
		}
		
		public BatterId getId() {
			return batterId;
		}
		
		public String getName() {
			return name;
		}
		
	}
	public static class BatterSelectorAdapter extends ArrayAdapter<BatterSelectee>{
		private static final int LAYOUT_ID = R.layout.list_item_new_game_batter;
		private static final int NOT_SELECTED = -1;
		/**
		 * Holds batters in the order they were tapped, so index 0 is the first selected; removing
		 * one shifts every later batter up by one.
		 */
		private final List<BatterId> orderedSelectedBatters = new ArrayList<BatterId>();
		
		private final Activity parent;

		public BatterSelectorAdapter(Activity parent, List<BatterSelectee> batters) {
			super(parent.getBaseContext(), R.layout.list_item_new_game_batter, batters);
			this.parent =parent;
		}

		/**
		 * Creates a ViewHolder only when a new row is inflated and keeps it in the view's tag, so
		 * recycled rows skip findViewById. Every call rebinds the name and order, because a
		 * recycled row may have shown a different batter.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.i("Debug","getting view for adapter");
			View view = convertView;
			if (view == null) {
				view = inflate();
				TextView name = (TextView) view.findViewById(R.id.list_item_batter_name);
				TextView selectedOrder = (TextView) view.findViewById(R.id.list_item_batter_position);
				ViewHolder viewHolder = new ViewHolder(name, selectedOrder);
				view.setTag(viewHolder);
			}
			BatterSelectee batter = getItem(position);
			ViewHolder holder = (ViewHolder)view.getTag();
			holder.setBatter(batter, getSelectedOrdering(batter.getId()));
						
			return view;
		}
		
		private View inflate(){
			LayoutInflater inflater = (LayoutInflater) parent.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			return inflater.inflate(LAYOUT_ID, null);
		}
		
		/**
		 * Returns a read-only view of the live list, so later toggles show through to anyone
		 * holding it.
		 */
		public List<BatterId> getOrderedSelectedBatters(){
			return Collections.unmodifiableList(orderedSelectedBatters);
		}
		
		/**
		 * Appends the batter if absent, otherwise removes it. Example: tapping A, B, C gives [A,
		 * B, C], shown as 1, 2, 3; tapping A again gives [B, C], shown as B=1, C=2. Callers must
		 * call notifyDataSetChanged for the numbers to redraw.
		 */
		public void toggleRow(int position){
			BatterSelectee item = getItem(position);
			Log.i("debug", "set selected order for " + item.name);
			
			// Matching here and in getSelectedOrdering uses BatterId.equals, not object identity.
			if (orderedSelectedBatters.contains(item.getId())){
				orderedSelectedBatters.remove(item.getId());
			} else {
				orderedSelectedBatters.add(item.getId());
			}
		}
		
		private int getSelectedOrdering(BatterId id){
			int pos = orderedSelectedBatters.indexOf(id);
			// Converts the 0-based index to the 1-based number shown; for example, index 0
			// displays as 1.
			return (pos == -1) ? NOT_SELECTED : pos+1;
		}
		
		private static class ViewHolder {
			private TextView name;
			private TextView selectedOrder;
			public ViewHolder(TextView name, TextView selectedOrder) {
				this.name = name;
				this.selectedOrder = selectedOrder;
			}

			public void setBatter(BatterSelectee batter, int order){
				name.setText(batter.getName());
				// Unselected rows get empty text so a recycled row cannot keep a stale number.
				String s = (order == NOT_SELECTED) ? "" : String.valueOf(order);
				
				Log.i("Debug", "selected pos is: " + s);
				selectedOrder.setText(s);
				
			}
		}
	}
	
	
	/**
	 * The facade is set in onCreate; the adapter stays null until the first refreshBatterList in
	 * onStart.
	 */
	private StandardCreateMatchFacade facade = null;
	private BatterSelectorAdapter adapter = null;
	private MatchTypeAdapter matchTypeAdapter = null;
	private ListView batterList = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_game);
		
		findViewById(R.id.button_start_game).setOnClickListener(this);
		findViewById(R.id.button_new_player).setOnClickListener(this);
		findViewById(R.id.button_up).setOnClickListener(this);
		
		batterList = (ListView)findViewById(R.id.list_batters_for_match);
		batterList.setOnItemClickListener(this);
		
		// There is one entry per MatchType constant in declaration order, so spinner positions
		// follow that order.
		matchTypeAdapter = new MatchTypeAdapter(getBaseContext(), availableMatchTypes());
		
		Spinner s = (Spinner)findViewById(R.id.value_match_type);
		s.setAdapter(matchTypeAdapter);
		
		facade = new StandardCreateMatchFacade(getApplicationContext());
	}

	private List<DisplayMatchType> availableMatchTypes(){
		List<DisplayMatchType> matchTypes = new ArrayList<DisplayMatchType>();
		for(MatchType t : MatchType.values()){
			String displayValue = toDisplayValue(t);
			Log.i("debug", String.format("%s %d %s", t.name(), t.ordinal(), displayValue));
			matchTypes.add(new DisplayMatchType(t, displayValue));
		}
		
		return matchTypes;
	}	
	private String toDisplayValue(MatchType type){
		return convertEnumToString("entry_label", type);
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		// Rebuilding on every start picks up batters stored meanwhile, but it also clears any
		// selection made before the activity was hidden.
		refreshBatterList();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.button_up:
			finish();
			break;
			
		case R.id.button_start_game:
			startGame();
			break;
			
		case R.id.button_new_player:
			showAddBatterDialog();
			break;
			
		}
	}
	
	private void showAddBatterDialog(){
		FragmentManager fm = getSupportFragmentManager();
		
        EditFieldDialogFragment editNameDialog = EditFieldDialogFragment.newInstance(
        		getString(R.string.title_new_batter), 
        		getString(R.string.label_name),
        		R.string.error_enter_batter_name,
        		Constants.BATTER_NAME_MAX_LENGTH);
        
        editNameDialog.show(fm, "fragment_dialog_edit_field");
	}
	
	private void startGame() {
		List<BatterId> batters = adapter.getOrderedSelectedBatters();
		// When no batter is selected, only a toast is shown and no match is created.
		if (batters.isEmpty()){
			Toast.makeText(getBaseContext(), R.string.error_select_batters, Toast.LENGTH_SHORT).show();
			
		} else {
			// Batters reach the facade in tap order, which is the order shown by the row numbers.
			MatchId matchId = facade.createMatch(determineMatchType(), batters);
			
			Intent intent = new Intent(this, GameStatusActivity.class);
	
			insertId(intent, GameStatusActivity.MATCH_ID, matchId);
			
			startActivity(intent);
		}
	}

	private MatchType determineMatchType() {
		Spinner matchTypeSpinner = (Spinner)findViewById(R.id.value_match_type);
		// Maps the spinner position back to an item; this relies on the spinner and the adapter
		// sharing the same list.
		return matchTypeAdapter.getItem(matchTypeSpinner.getSelectedItemPosition()).getMatchType();
	}
	/**
	 * This is the EditFieldDialogListener callback. It stores the entered name, then rebuilds the
	 * list so the new batter appears, which also clears the current selection.
	 */
	@Override
	public void onFinishEditDialog(String inputText) {
		facade.addBatter(inputText);
		refreshBatterList();
	}
	
	private void refreshBatterList() {
		List<BatterSelectee> batters = new ArrayList<BatterSelectee>();
		
		for(BatterDetails b : facade.findBatters()){
			batters.add(new BatterSelectee(b.getId(), b.getName()));				
		}
		adapter = new BatterSelectorAdapter(this, batters);

        // The list is put in multiple-choice mode, but the selected order shown in the rows comes
        // from the adapter's own list.
        batterList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        
        batterList.setAdapter(adapter);
        batterList.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Toggle first, then notify, so getView redraws every visible row with its updated number.
		adapter.toggleRow(position);
		adapter.notifyDataSetChanged();
	}

}
