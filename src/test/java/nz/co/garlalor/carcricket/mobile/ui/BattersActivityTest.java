/*
 * Exercises the batter list screen, reached from the menu. It covers adding names through the name
 * dialog, deleting with a long press and a confirmation, and opening a batter's statistics, where
 * the name can be edited. Each test reads the list back through its adapter, so the order of rows
 * is part of what is checked.
 */
package nz.co.garlalor.carcricket.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import nz.co.garlalor.carcricket.mobile.R;

public class BattersActivityTest extends AppTest {

    private ActivityController<BattersActivity> openBatters() throws Exception {
        ActivityController<MenuActivity> menu = launch();
        click(menu, R.id.button_manage_batters);
        return next(menu, BattersActivity.class);
    }

    /**
     * Opens the name dialog and confirms the name with OK.
     */
    private static void add(ActivityController<BattersActivity> batters, String name) {
        click(batters, R.id.button_add_batter);
        enterName(batters.get(), name);
    }

    private static String listed(BattersActivity activity) {
        return rows(activity, R.id.list_batters_for_match, R.id.list_item_batter_name);
    }

    @Test
    public void addChecksTheNameAndListsTheBatter() throws Exception {
        ActivityController<BattersActivity> batters = openBatters();
        BattersActivity activity = batters.get();
        click(batters, R.id.button_add_batter);

        // An empty name is refused with its own message, and the dialog stays open for another
        // try.
        EditText field = enterName(activity, "");
        assertEquals(activity.getString(R.string.error_enter_batter_name), field.getError().toString());
        assertNotNull(nameDialog(activity));
        // This name has 21 characters, one more than the longest name accepted below. Only the
        // presence of an error is checked here, not its text.
        field = enterName(activity, "A name of twenty-one!");
        assertNotNull(field.getError());
        assertNotNull(nameDialog(activity));

        enterName(activity, "Alice");
        assertNull(nameDialog(activity));
        click(batters, R.id.button_add_batter);
        field = (EditText) nameDialog(activity).getView().findViewById(R.id.value_edit_field);
        // A name of exactly 20 characters, confirmed with the keyboard's Done action, which closes
        // the dialog just as OK does.
        field.setText("Twenty characters ok");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNull(nameDialog(activity));
        click(batters, R.id.button_add_batter);
        // Cancel closes the dialog without adding anything, so only the two accepted names are
        // listed.
        nameDialog(activity).getView().findViewById(R.id.button_dialog_cancel).performClick();
        assertNull(nameDialog(activity));

        assertEquals("Alice,Twenty characters ok", listed(activity));
    }

    @Test
    public void longPressDeletesOnlyAfterOk() throws Exception {
        ActivityController<BattersActivity> batters = openBatters();
        BattersActivity activity = batters.get();
        add(batters, "Alice");
        add(batters, "Bob");
        ListView list = (ListView) activity.findViewById(R.id.list_batters_for_match);

        // Row 0 is Alice, because rows follow the order in which batters were added.
        View row = list.getChildAt(0);
        // Both touch events share this down time, so they form one gesture. Between them the
        // looper runs a second of uptime, past the long-press delay, while the finger is held
        // down.
        long down = SystemClock.uptimeMillis();
        float x = row.getWidth() / 2f, y = row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
        // No screen opened, so the long press was not taken as the tap that opens a batter's
        // details.
        assertNull(shadowOf(activity).getNextStartedActivity()); // the long press is no tap
        // Cancelling the dialog deletes nothing.
        confirmDelete(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Alice,Bob", listed(activity));
        // The long press is raised again, this time by calling the listener directly.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        idle();
        batters.recreate(); // the phone turns while the dialog asks
        activity = batters.get();
        // After the activity is rebuilt, the dialog fragment is found again by its tag, and its OK
        // still deletes Alice.
        confirmDelete(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Bob", listed(activity));

        click(batters, R.id.button_up);
        ActivityController<MenuActivity> menu = launch();
        click(menu, R.id.button_new_game);
        NewGameActivity newGame = next(menu, NewGameActivity.class).get();
        // A deleted batter is also left out of the new game list, not only this screen's list.
        assertEquals("Bob", rows(newGame, R.id.list_batters_for_match, R.id.list_item_batter_name));
    }

    private static AlertDialog confirmDelete(BattersActivity activity) {
        // Lets the pending fragment transaction run so that the dialog fragment can be found by
        // its tag.
        idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DeleteBatterDialog");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        assertEquals(activity.getString(R.string.dialog_delete_batter_message),
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void tapShowsTheStatisticsAndEditNameRenames() throws Exception {
        ActivityController<BattersActivity> batters = openBatters();
        add(batters, "Alice");
        add(batters, "Bob");
        ListView list = (ListView) batters.get().findViewById(R.id.list_batters_for_match);
        // Position and id 1 select Bob, the second batter added.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ActivityController<MaintainBatterActivity> details = next(batters, MaintainBatterActivity.class);
        MaintainBatterActivity activity = details.get();

        assertEquals("Bob", text(activity, R.id.value_batter_name));
        assertEquals("Matches,Innings,Balls faced,Runs,Highest match score,Highest innings score,Sixes,Fours,50s,100s",
                rows(activity, R.id.list_batter_stats, R.id.list_item_stat_label));
        // A batter who has played no matches shows zero for all ten figures.
        assertEquals("0,0,0,0,0,0,0,0,0,0", rows(activity, R.id.list_batter_stats, R.id.list_item_stat_value));

        click(details, R.id.button_edit_name);
        EditText field = (EditText) nameDialog(activity).getView().findViewById(R.id.value_edit_field);
        // The dialog opens filled in with the current name.
        assertEquals("Bob", field.getText().toString());
        enterName(activity, "Robert");
        assertEquals("Robert", text(activity, R.id.value_batter_name));

        click(details, R.id.button_up);
        details.pause().stop().destroy();
        // After the details screen closes, the list shows the new name, so the list is read again
        // when this screen restarts.
        batters.restart().resume();
        assertEquals("Alice,Robert", listed(batters.get()));
    }
}
