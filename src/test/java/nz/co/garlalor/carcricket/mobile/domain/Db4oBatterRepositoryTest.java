/*
 * Builds two matches through the facades, a test match for Alice and Bob and a one-day match for
 * Alice alone, then checks the ten figures that the batter facade reports for each batter. Read
 * together, the figures show that a no-ball adds no ball faced, that a wicket counts as a ball
 * faced, and that a century counts as a 100 but not also as a 50.
 */
package nz.co.garlalor.carcricket.mobile.domain;

import static nz.co.garlalor.carcricket.mobile.domain.DeliveryResult.DOUBLE;
import static nz.co.garlalor.carcricket.mobile.domain.DeliveryResult.FOUR;
import static nz.co.garlalor.carcricket.mobile.domain.DeliveryResult.NO_BALL;
import static nz.co.garlalor.carcricket.mobile.domain.DeliveryResult.SINGLE;
import static nz.co.garlalor.carcricket.mobile.domain.DeliveryResult.SIX;
import static nz.co.garlalor.carcricket.mobile.domain.DeliveryResult.WICKET;
import static org.junit.Assert.assertArrayEquals;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import nz.co.garlalor.carcricket.mobile.facade.StandardBatterFacade;
import nz.co.garlalor.carcricket.mobile.facade.StandardCreateMatchFacade;
import nz.co.garlalor.carcricket.mobile.facade.StandardMatchFacade;
import nz.co.garlalor.carcricket.mobile.ui.AppTest;

public class Db4oBatterRepositoryTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final StandardMatchFacade play = new StandardMatchFacade(context);

    /** Bowls the deliveries as GameActivity does, moving on when an innings ends. */
    private void bowl(MatchId match, int times, DeliveryResult... results) {
        for (int i = 0; i < times; i++) {
            for (DeliveryResult result : results) {
                // The delivery result says whether the innings ended, and only then is the next
                // innings fetched, so one loop can bowl straight through a change of batter.
                if (play.delivery(match, result).isComplete()) {
                    play.getNextInnings(match);
                }
            }
        }
    }

    @Test
    public void statisticsCountEveryMatchAndInningsOfTheBatter() {
        StandardCreateMatchFacade create = new StandardCreateMatchFacade(context);
        create.addBatter("Alice");
        create.addBatter("Bob");
        // Relies on findBatters listing Alice first and Bob second, the order in which they were
        // added.
        BatterId alice = create.findBatters().get(0).getId();
        BatterId bob = create.findBatters().get(1).getId();

        MatchId test = create.createMatch(MatchType.TEST_MATCH, Arrays.asList(alice, bob));
        bowl(test, 17, SIX);
        bowl(test, 1, NO_BALL, WICKET);             // Alice 102 from 18 balls
        bowl(test, 1, FOUR, FOUR, SINGLE, WICKET);  // Bob 9
        bowl(test, 8, SIX);
        bowl(test, 1, DOUBLE, WICKET);              // Alice 50 from 10 balls
        bowl(test, 1, WICKET);                      // Bob 0
        MatchId oneDay = create.createMatch(MatchType.ONE_DAY, Collections.singletonList(alice));
        bowl(oneDay, 1, FOUR, SINGLE, SINGLE, WICKET);

        // Alice faces 18 + 10 + 4 = 32 balls and scores 102 + 50 + 6 = 158 runs. Her best match is
        // 102 + 50 = 152, her sixes are 17 + 8 = 25, and her one four comes in the one-day match.
        StandardBatterFacade batters = new StandardBatterFacade(context);
        // matches, innings, balls, runs, best match, best innings, sixes, fours, 50s, 100s
        assertArrayEquals(new int[] {2, 3, 32, 158, 152, 102, 25, 1, 1, 1}, figures(batters.getStats(alice)));
        // Bob faces 4 balls for 9 runs and is then out first ball, so he has 5 balls and 9 runs
        // over two innings of one match.
        assertArrayEquals(new int[] {1, 2, 5, 9, 9, 9, 0, 2, 0, 0}, figures(batters.getStats(bob)));
    }

    private static int[] figures(BatterStats s) {
        return new int[] {s.getMatches(), s.getInnings(), s.getBallsFaced(), s.getRuns(), s.getHighestMatchScore(),
            s.getHighestInningsScore(), s.getSixes(), s.getFours(), s.getHalfCenturies(), s.getCenturies()};
    }
}
