/*
 * Repository for Match aggregates, adding a lookup of matches still in progress.
 */
package nz.co.garlalor.carcricket.mobile.domain;

import java.util.List;

import nz.co.garlalor.domain.tech.Repository;

public interface MatchRepository extends Repository<Match, MatchId> {

	List<Match> findMatchesInProgress();
	
}
