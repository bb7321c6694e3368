/*
 * Display view of a match: innings per batter from its rules, its state when this object was
 * built, and one BatterSummaryDetails per batter, sorted by total with the highest first.
 */
package nz.co.garlalor.carcricket.mobile.facade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nz.co.garlalor.carcricket.mobile.domain.Match;
import nz.co.garlalor.carcricket.mobile.domain.MatchState;

public class MatchSummary {

	private List<BatterSummaryDetails> batters = new ArrayList<BatterSummaryDetails>();
	private final int numInnings;
	private final MatchState state;
	
	public MatchSummary(Match match) {
		numInnings = match.numberOfInnings();
		state = match.getState();
		for (Match.BatterSummary batter : match.getSummary()) {
			batters.add(new BatterSummaryDetails(batter));
		}
		// Collections.sort is stable, so batters with equal totals keep their match order.
		Collections.sort(batters, BatterSummaryDetails.HIGHEST_SCORE_FIRST);
	}
	
	public List<BatterSummaryDetails> getBatters() {
		return Collections.unmodifiableList(batters);
	}
	
	public int getNumberOfInnings() {
		return numInnings;
	}
	
	public boolean isInProgress() {
		return MatchState.IN_PROGRESS.equals(state);
	}
	
	public boolean isComplete() {
		return MatchState.COMPLETE.equals(state);
	}
}
