/*
 * Plays whole matches through the screens. The new game screen picks the batters and the match
 * type, and the status screen shows where the match stands. Each visit to the game screen records
 * deliveries and hands its result back to the status screen. The status field holds the current
 * status screen across these steps, and shownViews sums up its state as the names of the visible
 * labels and buttons. The runs asserted below work out to car 1, motorbike 2, trailer 4 and truck
 * 6.
 */
package nz.co.garlalor.carcricket.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import nz.co.garlalor.carcricket.mobile.R;

public class GameTest extends AppTest {

    private ActivityController<GameStatusActivity> status;

    private static void tap(NewGameActivity screen, int row) {
        ListView list = (ListView) screen.findViewById(R.id.list_batters_for_match);
        list.performItemClick(list.getChildAt(row), row, row);
    }

    private static String positions(NewGameActivity screen) {
        return rows(screen, R.id.list_batters_for_match, R.id.list_item_batter_position);
    }

    /** From the menu: adds the batters on the new game screen, taps them in order and starts. */
    private void start(int type, String... batters) throws Exception {
        ActivityController<MenuActivity> menu = launch();
        click(menu, R.id.button_new_game);
        ActivityController<NewGameActivity> newGame = next(menu, NewGameActivity.class);
        for (String batter : batters) {
            click(newGame, R.id.button_new_player);
            enterName(newGame.get(), batter);
        }
        for (int row = 0; row < batters.length; row++) {
            tap(newGame.get(), row);
        }
        ((Spinner) newGame.get().findViewById(R.id.value_match_type)).setSelection(type);
        click(newGame, R.id.button_start_game);
        status = next(newGame, GameStatusActivity.class);
    }

    /** Presses the button on the status screen, the given buttons on the game screen, then returns. */
    private GameActivity playFrom(int statusButton, int... gameButtons) {
        click(status, statusButton);
        // Peeking leaves the intent queued for next to take. It is kept so that the result can be
        // matched to the request that started the game screen.
        Intent started = shadowOf(status.get()).peekNextStartedActivity();
        ActivityController<GameActivity> game = next(status, GameActivity.class);
        for (int button : gameButtons) {
            click(game, button);
        }
        GameActivity activity = game.get();
        // Each button sequence has to end the visit, through a pause, a wicket or an innings that
        // runs out of balls, because the game screen must finish before its result is passed on.
        assertTrue(activity.isFinishing());
        game.pause().stop().destroy();
        // Hands the game screen's result to the status screen as the system would, then restarts
        // and resumes the status screen so it shows the updated match.
        shadowOf(status.get()).receiveResult(started, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        status.restart().resume();
        return activity;
    }

    private GameActivity play(int... gameButtons) {
        return playFrom(R.id.button_continue_game, gameButtons);
    }

    private String scorecard(int textId) {
        return rows(status.get(), R.id.list_results, textId);
    }

    /** Which of the status labels and buttons show, in a fixed order. */
    private String shownViews() {
        int[] ids = {R.id.label_pause, R.id.label_out, R.id.label_innings_over, R.id.label_game_over,
            R.id.label_current_batter, R.id.label_next_batter, R.id.button_continue_game, R.id.button_not_out};
        String[] names = {"pause", "out", "inningsOver", "gameOver", "current", "next", "continue", "notOut"};
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            shown.append(shown(status.get(), ids[i]) ? names[i] + " " : "");
        }
        return shown.toString().trim();
    }

    @Test
    public void newGameNumbersTheBattersInTapOrderAndStartsTheChosenMatch() throws Exception {
        ActivityController<MenuActivity> menu = launch();
        click(menu, R.id.button_new_game);
        ActivityController<NewGameActivity> newGame = next(menu, NewGameActivity.class);
        NewGameActivity screen = newGame.get();
        Spinner types = (Spinner) screen.findViewById(R.id.value_match_type);
        assertEquals("Test match,One day,Twenty20", types.getAdapter().getItem(0) + ","
                + types.getAdapter().getItem(1) + "," + types.getAdapter().getItem(2));
        for (String batter : new String[] {"Ann", "Ben", "Cat"}) {
            click(newGame, R.id.button_new_player);
            enterName(screen, batter);
        }
        assertEquals("Ann,Ben,Cat", rows(screen, R.id.list_batters_for_match, R.id.list_item_batter_name));

        click(newGame, R.id.button_start_game);
        // Starting with no batter selected shows a toast and opens nothing.
        assertEquals(screen.getString(R.string.error_select_batters), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        tap(screen, 2);
        tap(screen, 0);
        tap(screen, 1);
        // Tapping Cat, then Ann, then Ben numbers them 1, 2 and 3 in the order of the taps.
        assertEquals("2,3,1", positions(screen));
        tap(screen, 0);
        // Tapping Ann again deselects her and closes the gap, so Ben moves from 3 to 2.
        assertEquals(",2,1", positions(screen));

        types.setSelection(1);
        click(newGame, R.id.button_start_game);
        status = next(newGame, GameStatusActivity.class);
        assertEquals("pause current continue", shownViews());
        assertEquals("Cat", text(status.get(), R.id.value_batter_name));
        // Only the selected batters appear on the scorecard, in batting order.
        assertEquals("Cat,Ben", scorecard(R.id.list_item_batter_name));
        ListView scorecard = (ListView) status.get().findViewById(R.id.list_results);
        // A one-day match has one innings per batter, so the first-innings label is hidden.
        assertEquals(View.GONE, scorecard.getAdapter().getView(0, null, scorecard).findViewById(R.id.label_innings_1).getVisibility());
        play(R.id.button_out);
        // After a wicket the status screen names the next batter and offers notOut, which takes
        // the wicket back.
        assertEquals("out next continue notOut", shownViews());
        assertEquals("Ben", text(status.get(), R.id.value_batter_name));
        play(R.id.button_out);
        assertEquals("out gameOver notOut", shownViews());
    }

    @Test
    public void testMatchPlaysTwoInningsEachWithWicketsNotOutAndPause() throws Exception {
        start(0, "Ann", "Ben");
        GameActivity game = play(R.id.button_car, R.id.button_motorbike, R.id.button_trailer, R.id.button_truck,
                R.id.button_pause);
        assertEquals("Ann", text(game, R.id.value_batter));
        // Car, motorbike, trailer and truck give 1 + 2 + 4 + 6 = 13 runs, and the pause keeps Ann
        // in.
        assertEquals("13", text(game, R.id.value_runs));
        // Reads the private sound pool to check that the hit sound was played.
        Field pool = GameActivity.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        assertTrue(shadowOf((SoundPool) pool.get(game)).wasResourcePlayed(R.raw.hit));
        assertEquals("pause current continue", shownViews());

        game = play(R.id.button_car, R.id.button_out);
        assertEquals("14", text(game, R.id.value_runs));
        assertEquals("out next continue notOut", shownViews());
        assertEquals("Ben", text(status.get(), R.id.value_batter_name));

        // Not out undoes Ann's wicket, and she is back in on 14.
        game = playFrom(R.id.button_not_out, R.id.button_pause);
        assertEquals("Ann", text(game, R.id.value_batter));
        assertEquals("14", text(game, R.id.value_runs));
        // Ann ends her first innings on 14 + 6 = 20 and Ben makes 1. Ann's second innings brings 2
        // and Ben's brings 4, giving totals of 22 and 5.
        play(R.id.button_truck, R.id.button_out);
        play(R.id.button_car, R.id.button_out);
        assertEquals("Ann", text(status.get(), R.id.value_batter_name));
        play(R.id.button_motorbike, R.id.button_out);
        assertEquals("out next continue notOut", shownViews());
        play(R.id.button_trailer, R.id.button_out);

        assertEquals("out gameOver notOut", shownViews());
        assertEquals("Ann,Ben", scorecard(R.id.list_item_batter_name));
        assertEquals("22,5", scorecard(R.id.list_item_batter_score));
        assertEquals("20,1", scorecard(R.id.list_item_innings_1_score));
        assertEquals("2,4", scorecard(R.id.list_item_innings_2_score));
    }

    @Test
    public void twentyTwentyInningsEndAfterTenBalls() throws Exception {
        start(2, "Ann", "Ben");
        play(R.id.button_car, R.id.button_car, R.id.button_car, R.id.button_car, R.id.button_car,
                R.id.button_car, R.id.button_car, R.id.button_car, R.id.button_car, R.id.button_car);
        // Ten balls end Ann's innings on 10 runs without a wicket, so no notOut is offered.
        assertEquals("inningsOver next continue", shownViews());
        play(R.id.button_truck, R.id.button_truck, R.id.button_out);
        assertEquals("out gameOver notOut", shownViews());
        // Ben, on 12, is listed above Ann, on 10, although Ann batted first.
        assertEquals("Ben,Ann", scorecard(R.id.list_item_batter_name));
        assertEquals("12,10", scorecard(R.id.list_item_batter_score));
    }

    @Test
    public void menuReopensAMatchInProgressAfterARestartButNotAFinishedOne() throws Exception {
        start(0, "Ann", "Ben");
        // Ann is out for 6 and Ben is next, but the match is not finished.
        play(R.id.button_truck, R.id.button_out);
        status.pause().stop();
        // Reopens the store as a restarted process would, so the screens that follow see only what
        // is read back from the file.
        freshStore();

        ActivityController<MenuActivity> menu = launch();
        // With a match in progress, the menu opens the status screen straight away.
        status = next(menu, GameStatusActivity.class);
        // After the restart the status screen shows Ben to bat, with no wicket shown and no notOut
        // offered.
        assertEquals("pause current continue", shownViews());
        assertEquals("Ben", text(status.get(), R.id.value_batter_name));
        assertEquals("6,0", scorecard(R.id.list_item_batter_score));

        click(status, R.id.button_up);
        // Up finishes the status screen instead of starting another one.
        assertTrue(status.get().isFinishing());
        status.pause().stop().destroy();
        launch();
        assertNull(shadowOf(menu.get()).getNextStartedActivity());
    }
}
