/*
 * Shared batting order: batters go in list order, and wrap back to the first only when the rules
 * give more than one innings each.
 */
package nz.co.garlalor.carcricket.mobile.domain;

import java.util.List;

public abstract class StandardMatchRules implements MatchRules {

	@Override
	public Batter nextBatter(Batter currentBatter, List<Batter> allBatters) {
		Batter batter = null;
		if (!allBatters.isEmpty()) {
			// indexOf gives -1 for null or an absent batter, so the first batter is chosen.
			int nextBatterIndex = allBatters.indexOf(currentBatter) + 1;
			if (nextBatterIndex >= allBatters.size()) {
				nextBatterIndex = 0;
				// With one innings per batter, passing the last batter returns null, which ends
				// the loop in Match.start().
				if (getNumberOfInnings() == 1) {
					return batter;
				}
			}
			batter = allBatters.get(nextBatterIndex);
		}
		return batter;
	}

}
