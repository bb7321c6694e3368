/*
 * One-innings rules: an innings ends only on a wicket. The match is complete once every batter has
 * at least one innings that ended out.
 */
package nz.co.garlalor.carcricket.mobile.domain;

import java.util.List;

public class OneDayMatchRules extends StandardMatchRules implements MatchRules {

	private static final int NUM_INNINGS = 1;

	@Override
	public boolean isInningsComplete(Innings innings) {
		return innings.isOut();
	}
	
	@Override
	public boolean isMatchComplete(List<Batter> allBatters, List<Innings> allInnings) {
		for (Batter batter : allBatters) {
			int inningsCount = 0;
			for (Innings innings : allInnings) {
				if (innings.isFor(batter) && innings.isOut()) {
					inningsCount++;
				}
			}
			if (inningsCount < NUM_INNINGS) {
				return false;
			}
		}
		// With no batters the loop is skipped, so the match counts as complete.
		return true;
	}

	@Override
	public int getNumberOfInnings() {
		return NUM_INNINGS;
	}
	
}
