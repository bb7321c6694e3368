package nz.co.garlalor.carcricket.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import nz.co.garlalor.carcricket.mobile.R;
import nz.co.garlalor.domain.tech.Db4oHelper;
import nz.co.garlalor.mobile.ui.EditFieldDialogFragment;

/**
 * Runs the screens as the app joins them: each screen is opened from the intent that the one before
 * started, and the one before is paused, as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Db4oHelper keeps its first file for the whole process; each test starts on its own. */
    @Before
    public void freshStore() throws Exception {
        if (Db4oHelper.instance() != null) {
            Db4oHelper.instance().close();
        }
        Field instance = Db4oHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Starts the app at the launcher activity that the manifest names. */
    @SuppressWarnings("unchecked")
    protected static ActivityController<MenuActivity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        assertEquals(MenuActivity.class, type);
        return Robolectric.buildActivity(MenuActivity.class, intent).setup();
    }

    /** Opens the screen that the given one has just started, and pauses the given one. */
    protected static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> type) {
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        from.pause().stop();
        return Robolectric.buildActivity(type, intent).setup();
    }

    protected static void click(ActivityController<?> screen, int viewId) {
        screen.get().findViewById(viewId).performClick();
    }

    protected static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    protected static boolean shown(Activity activity, int viewId) {
        return activity.findViewById(viewId).getVisibility() == View.VISIBLE;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The name dialog that the screen shows, or null. */
    protected static EditFieldDialogFragment nameDialog(FragmentActivity activity) {
        idle();
        return (EditFieldDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_dialog_edit_field");
    }

    /** Types the name into the open name dialog and presses OK; returns the field. */
    protected static EditText enterName(FragmentActivity activity, String name) {
        View dialog = nameDialog(activity).getView();
        EditText field = (EditText) dialog.findViewById(R.id.value_edit_field);
        field.setText(name);
        dialog.findViewById(R.id.button_dialog_ok).performClick();
        idle();
        return field;
    }

    /** The rows of a list, as the list shows them. */
    protected static String rows(Activity activity, int listId, int textId) {
        ListView list = (ListView) activity.findViewById(listId);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.append(i == 0 ? "" : ",").append(((TextView) row.findViewById(textId)).getText());
        }
        return rows.toString();
    }
}
