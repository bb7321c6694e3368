/*
 * Copies one innings' balls faced, runs and out flag at construction, so later deliveries do not
 * change these values.
 */
package nz.co.garlalor.carcricket.mobile.facade;

import nz.co.garlalor.carcricket.mobile.domain.Innings;

public class InningsSummaryDetails {

	private final int ballsFaced;
	private final int runsScored;
	private final boolean out;
	
	public InningsSummaryDetails(Innings innings) {
		ballsFaced = innings.getBallsFaced();
		runsScored = innings.getScore();
		out = innings.isOut();
	}
	
	public int getBallsFaced() {
		return ballsFaced;
	}
	
	public int getRunsScored() {
		return runsScored;
	}
	
	public boolean isOut() {
		return out;
	}
}
