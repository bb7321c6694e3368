/*
 * Turns a Match.BatterSummary into display data: the batter's name, one InningsSummaryDetails per
 * innings in the summary's order, and the sum of their scores. HIGHEST_SCORE_FIRST orders these
 * objects by total, largest first.
 */
package nz.co.garlalor.carcricket.mobile.facade;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import nz.co.garlalor.carcricket.mobile.domain.Innings;
import nz.co.garlalor.carcricket.mobile.domain.Match;

public class BatterSummaryDetails {

	private final List<InningsSummaryDetails> inningsDetails = new ArrayList<InningsSummaryDetails>();
	private final String name;
	private final int total;
	
	public BatterSummaryDetails(Match.BatterSummary batter) {
		this.name = batter.getBatter().getName();
		int subTotal = 0;
		for (Innings innings : batter.getInnings()) {
			inningsDetails.add(new InningsSummaryDetails(innings));
			subTotal = subTotal + innings.getScore();
		}
		// The total is fixed here, so later changes to the innings do not change it.
		this.total = subTotal;
	}
	
	public String getName() {
		return name;
	}
	
	public int getTotal() {
		return total;
	}
	
	public List<InningsSummaryDetails> getInningsDetails() {
		return inningsDetails;
	}
	
	public static Comparator<BatterSummaryDetails> HIGHEST_SCORE_FIRST = new Comparator<BatterSummaryDetails> () {

		@Override
		public int compare(BatterSummaryDetails lhs, BatterSummaryDetails rhs) {
			// Negative when lhs has the larger total, so lhs sorts first; totals 40 and 25 give
			// -15.
			return rhs.total - lhs.total;
		}
		
	};
}
