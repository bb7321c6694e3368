/*
 * Drives Match directly with two batters, Ann then Ben, and calls nextInnings after each delivery
 * that completes an innings. It checks how each match type rotates the batters, when innings and
 * the match end, and when a wicket can still be undone.
 */
package nz.co.garlalor.carcricket.mobile.domain;

import static nz.co.garlalor.carcricket.mobile.domain.DeliveryResult.SINGLE;
import static nz.co.garlalor.carcricket.mobile.domain.DeliveryResult.WICKET;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.junit.Test;

public class MatchTest {

    private final Batter ann = new Batter(BatterId.valueOf(UUID.randomUUID()), "Ann");
    private final Batter ben = new Batter(BatterId.valueOf(UUID.randomUUID()), "Ben");

    /**
     * Batters bat in the order they are added, so Ann opens every match here.
     */
    private Match start(MatchType type, MatchRules rules) {
        Match match = new Match(MatchId.valueOf(UUID.randomUUID()), type, rules);
        match.addBatter(ann);
        match.addBatter(ben);
        match.start();
        return match;
    }

    /** Bowls as the game screen does: an innings that ends moves the match on. */
    private static void bowl(Match match, int times, DeliveryResult result) {
        for (int i = 0; i < times; i++) {
            match.delivery(result);
            if (match.isInningsComplete()) {
                match.nextInnings();
            }
        }
    }

    private static String batting(Match match) {
        return match.currentInnings().getBatter().getName();
    }

    @Test
    public void testMatchGivesEachBatterTwoInningsInTurnEndingOnlyOnWickets() {
        Match match = start(MatchType.TEST_MATCH, new TestMatchRules());
        // Twelve singles leave Ann in, because a test innings ends only on a wicket.
        bowl(match, 12, SINGLE);
        assertEquals("Ann", batting(match));
        bowl(match, 1, WICKET);
        assertEquals("Ben", batting(match));
        // Each batter has two innings, so once Ben's first innings ends the order starts again
        // with Ann.
        bowl(match, 1, WICKET);
        assertEquals("Ann", batting(match));
        bowl(match, 1, WICKET);
        assertFalse(match.isComplete());
        bowl(match, 1, SINGLE);
        bowl(match, 1, WICKET);
        assertTrue(match.isComplete());
        assertEquals(2, match.getInningsFor(ann).size());
        // All 12 of Ann's runs came in her first innings; her second ended first ball.
        assertEquals(12, match.getTotalScore(ann));
        assertEquals(1, match.getTotalScore(ben));
    }

    @Test
    public void oneDayGivesEachBatterOneInningsEndingOnAWicket() {
        Match match = start(MatchType.ONE_DAY, new OneDayMatchRules());
        // The innings exist for every batter from the start, before Ben has faced a ball.
        assertEquals(1, match.getInningsFor(ben).size());
        bowl(match, 20, SINGLE);
        bowl(match, 1, WICKET);
        assertEquals("Ben", batting(match));
        assertFalse(match.isComplete());
        bowl(match, 1, WICKET);
        assertTrue(match.isComplete());
    }

    @Test
    public void twentyTwentyInningsEndOnAWicketOrAfterTenBalls() {
        Match match = start(MatchType.TWENTY_TWENTY, new TwentyTwentyMatchRules());
        bowl(match, 9, SINGLE);
        assertEquals("Ann", batting(match));
        // The tenth ball ends Ann's innings without a wicket.
        bowl(match, 1, SINGLE);
        assertEquals("Ben", batting(match));
        // An innings that ended on balls rather than on a wicket leaves nothing to undo.
        assertFalse(match.canUndoWicket());
        bowl(match, 1, WICKET);
        assertTrue(match.isComplete());
    }

    @Test
    public void undoingAWicketResumesTheInningsItEnded() {
        Match match = start(MatchType.TEST_MATCH, new TestMatchRules());
        bowl(match, 1, SINGLE);
        bowl(match, 1, WICKET);
        assertTrue(match.canUndoWicket());
        // Undoing takes back both the wicket and the move to Ben.
        match.undoWicket();
        assertEquals("Ann", batting(match));
        assertFalse(match.currentInnings().isOut());
        bowl(match, 1, WICKET);
        bowl(match, 1, SINGLE);
        // A delivery bowled in the next innings closes the chance to undo the wicket before it.
        assertFalse(match.canUndoWicket());

        // the last wicket of the match, undone in the current innings, reopens the match
        bowl(match, 1, WICKET);
        // Ann's second innings and then Ben's fall, which completes the match.
        bowl(match, 2, WICKET);
        assertTrue(match.isComplete());
        assertTrue(match.canUndoWicket());
        match.undoWicket();
        assertTrue(match.isStarted());
        bowl(match, 1, WICKET);
        assertTrue(match.isComplete());
    }
}
