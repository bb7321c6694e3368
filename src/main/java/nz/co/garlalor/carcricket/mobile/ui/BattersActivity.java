/*
 * Lists the stored batters. A tap opens MaintainBatterActivity for that batter, a long press asks
 * whether to delete it, and a button opens a name dialog to add one. All reads and writes go
 * through StandardBatterFacade. On every onStart and after each add or delete, the whole adapter
 * is rebuilt from facade.findBatters(), so the list matches what is stored.
 * DeleteBatterDialogFragment confirms a deletion and calls back into the hosting activity, while
 * the add dialog reports its text through onFinishEditDialog.
 */
package nz.co.garlalor.carcricket.mobile.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import nz.co.garlalor.carcricket.mobile.R;
import nz.co.garlalor.carcricket.mobile.domain.BatterId;
import nz.co.garlalor.carcricket.mobile.domain.Constants;
import nz.co.garlalor.carcricket.mobile.facade.BatterDetails;
import nz.co.garlalor.carcricket.mobile.facade.StandardBatterFacade;
import nz.co.garlalor.mobile.ui.EditFieldDialogFragment;
import nz.co.garlalor.mobile.ui.EditFieldDialogListener;
import nz.co.garlalor.mobile.ui.StandardActivity;

public class BattersActivity extends StandardActivity implements
    AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
    View.OnClickListener, EditFieldDialogListener {

  /**
   * Built in onCreate with the application context, so it is ready before onStart first fills the
   * list.
   */
  private StandardBatterFacade facade = null;
  /**
   * Stays null until the first onStart, which is why the long-press handler checks it.
   */
  private ArrayAdapter<BatterDetails> batters = null;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_batters);

    final ListView batterList = (ListView) findViewById(R.id.list_batters_for_match);
    batterList.setOnItemLongClickListener(this);
    batterList.setOnItemClickListener(this);

    findViewById(R.id.button_add_batter).setOnClickListener(this);
    findViewById(R.id.button_up).setOnClickListener(this);

    facade = new StandardBatterFacade(getApplicationContext());
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Reloading here rather than in onCreate picks up edits made in MaintainBatterActivity once
    // that screen is closed.
    updateBatterList();
  }

  /**
   * Replaces the adapter each time instead of changing the old one, so the list shows exactly what
   * findBatters returns now.
   */
  private void updateBatterList() {
    batters = new BatterAdapter(this, this, R.layout.list_item_batter,
        facade.findBatters());
    final ListView batterList = (ListView) findViewById(R.id.list_batters_for_match);
    batterList.setAdapter(batters);
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> adapter, View view,
      int position, long id) {

    if (batters != null) {
      final BatterDetails batter = batters.getItem(position);

      final DeleteBatterDialogFragment fragment = new DeleteBatterDialogFragment();
      fragment.configure(batter);
      fragment.show(getSupportFragmentManager(), "DeleteBatterDialog");

    }
    // The long press is consumed, so it is not also taken as a tap that opens the batter.
    return true;
  }

  @Override
  public void onItemClick(AdapterView<?> adapter, View view, int position,
      long id) {
    final BatterDetails details = batters.getItem(position);

    final Intent intent = new Intent(this, MaintainBatterActivity.class);
    // The batter id travels under MaintainBatterActivity.BATTER_ID, the same key the delete dialog
    // uses for its argument.
    insertId(intent, MaintainBatterActivity.BATTER_ID, details.getId());
    startActivity(intent);

  }

  /**
   * Called by the delete dialog once the user confirms, then the list is reloaded so the removed
   * batter disappears.
   */
  public void deleteBatter(BatterId batterId) {
    facade.deleteBatter(batterId);
    updateBatterList();
  }

  /**
   * configure must be called before the dialog is shown, since deleteBatter reads the batter id
   * from the arguments that configure sets.
   */
  public static class DeleteBatterDialogFragment extends DialogFragment {

    // The batter id is kept in the arguments, which survive the fragment being recreated.
    public void configure(final BatterDetails batter) {
      final Bundle args = new Bundle();
      args.putSerializable(MaintainBatterActivity.BATTER_ID, batter.getId());
      setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      // Use the Builder class for convenient dialog construction
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder
          .setMessage(R.string.dialog_delete_batter_message)
          .setPositiveButton(android.R.string.ok,
              new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                  deleteBatter();
                }

              })
          .setNegativeButton(android.R.string.cancel,
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                  // Cancelling closes the dialog and leaves the batter untouched.
                  dialog.cancel();
                }
              });

      return builder.create();
    }

    final void deleteBatter() {
      // The cast requires this fragment to be hosted by a BattersActivity.
      final BattersActivity parent = (BattersActivity) getActivity();
      parent.deleteBatter((BatterId) getArguments().getSerializable(MaintainBatterActivity.BATTER_ID));
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.button_add_batter:
        showAddBatterDialog();
        break;
      case R.id.button_up:
        finish();
        break;
      default:
        break;
    }
  }

  private void showAddBatterDialog() {
    final FragmentManager fm = getSupportFragmentManager();

    // Passes the title, the field label, a string resource for the error message and the maximum
    // name length; the entered text comes back through onFinishEditDialog.
    final EditFieldDialogFragment editNameDialog = EditFieldDialogFragment
        .newInstance(getString(R.string.title_new_batter),
            getString(R.string.label_name), R.string.error_enter_batter_name,
            Constants.BATTER_NAME_MAX_LENGTH);
    editNameDialog.show(fm, "fragment_dialog_edit_field");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onFinishEditDialog(String inputText) {
    // Stores the new batter under the entered name and rebuilds the list so it shows at once.
    facade.addBatter(inputText);

    updateBatterList();

  }
}
