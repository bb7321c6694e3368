/*
 * Launches the app, checks the labels of the menu's three buttons and that each one opens its
 * screen, and checks that the help screen shows its texts.
 */
package nz.co.garlalor.carcricket.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import nz.co.garlalor.carcricket.mobile.R;

public class MenuActivityTest extends AppTest {

    @Test
    public void launcherShowsTheMenuAndEachButtonOpensItsScreen() throws Exception {
        ActivityController<MenuActivity> menu = launch();
        MenuActivity activity = menu.get();
        // With no match in progress, the menu opens no other screen on its own.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("New game", text(activity, R.id.button_new_game));
        assertEquals("Manage batters", text(activity, R.id.button_manage_batters));
        assertEquals("Help", text(activity, R.id.button_help));

        click(menu, R.id.button_new_game);
        next(menu, NewGameActivity.class);
        // next paused and stopped the menu, so it is brought back before the next button is
        // clicked.
        menu.start().resume();
        click(menu, R.id.button_manage_batters);
        next(menu, BattersActivity.class);
        menu.start().resume();
        click(menu, R.id.button_help);
        HelpActivity help = next(menu, HelpActivity.class).get();

        // The description is checked by its opening words only, while the other two texts are
        // checked against their string resources.
        assertTrue(text(help, R.id.text_help_description).startsWith("Car cricket is a game"));
        assertEquals(help.getString(R.string.help_text_general_play), text(help, R.id.text_help_general_play));
        assertEquals(help.getString(R.string.help_text_game_types), text(help, R.id.text_help_game_types));
    }
}
