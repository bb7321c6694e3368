package nz.co.garlalor.carcricket.mobile.domain;

import java.util.List;

/**
 * Domain service that encapsulates the various business rules of the different match types
 */
public interface MatchRules {

	public boolean isInningsComplete(Innings innings);
	
	/**
	 * Tests if the overall match is complete
	 * @param batters All batters participating in the match
	 * @param innings All innings that have been recorded. 
	 * The list may not be a complete set of innings. For instance, all innings could be successful, 
	 * but the complete match may not be over.
	 */
	public boolean isMatchComplete(List<Batter> batters, List<Innings> innings);
	
	/**
	 * A null current batter asks for the first batter. A null result means nobody bats next.
	 */
	public Batter nextBatter(Batter currentBatter, List<Batter> batters);
	
	/**
	 * This is the number of innings per batter, and Match.start multiplies it by the batter count.
	 */
	public int getNumberOfInnings();
	
}
