package nz.co.garlalor.carcricket.mobile.facade;

import android.content.Context;

import java.util.List;

import nz.co.garlalor.carcricket.mobile.domain.Match;
import nz.co.garlalor.carcricket.mobile.domain.MatchId;
import nz.co.garlalor.carcricket.mobile.domain.MatchRepository;
import nz.co.garlalor.mobile.facade.AbstractFacade;

public class StandardMenuFacade extends AbstractFacade {

	public StandardMenuFacade(final Context context) {
		super( context );
	}

	/**
	 * Find the ID of the first match in-progress, if any. This provides the
	 * caller with the ID of the first match currently in-progress. This may
	 * also return <code>null</code> if there are no matches in-progress.
	 * 
	 * @return ID of the first in-progress match, <code>null</code> if no
	 *         in-progress matches
	 */
	public MatchId getFirstMatchInProgress() {
		startTransaction();

		final List<Match> inProgress = getMatchRepository().findMatchesInProgress();
		MatchId result = null;
		// An empty list gives null. When several matches are in progress, only the first in
		// repository order is returned.
		if ( !inProgress.isEmpty() ) {
			result = inProgress.get( 0 ).getId();
		}

		commitTransaction();

		return result;

	}

	public void completeMatch( final MatchId id ) {
		startTransaction();

		final MatchRepository matchRepository = getMatchRepository();
		final Match match = matchRepository.findById( id );
		// complete is called only when the match exists. Unlike the game status facade, this one
		// does not check isComplete first.
		if ( null != match ) {
			match.complete();
		}
		matchRepository.update( match );

		commitTransaction();

	}

	private MatchRepository getMatchRepository() {
		return getContext().getRepository( MatchRepository.class );
	}
}
