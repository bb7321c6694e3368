/*
 * One-innings rules with a ball limit: an innings ends on a wicket or once NUM_BALLS balls have
 * been faced. The match is complete when each batter has one finished innings.
 */
package nz.co.garlalor.carcricket.mobile.domain;

import java.util.List;

public class TwentyTwentyMatchRules extends StandardMatchRules implements MatchRules {

	private static final int NUM_INNINGS = 1;
	private static final int NUM_BALLS = 10;

	@Override
	public boolean isInningsComplete(Innings innings) {
		// Example: 10 balls faced without a wicket ends the innings at the limit.
		return innings.isOut() || innings.getBallsFaced() >= NUM_BALLS;
	}
	
	@Override
	public boolean isMatchComplete(List<Batter> allBatters, List<Innings> allInnings) {
		for (Batter batter : allBatters) {
			int inningsCount = 0;
			for (Innings innings : allInnings) {
				// Counts innings closed by either condition, not only by a wicket as the other
				// rules do.
				if (innings.isFor(batter) && isInningsComplete(innings)) {
					inningsCount++;
				}
			}
			if (inningsCount < NUM_INNINGS) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int getNumberOfInnings() {
		return NUM_INNINGS;
	}
	
}
