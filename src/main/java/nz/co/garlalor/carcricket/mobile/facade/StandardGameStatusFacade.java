package nz.co.garlalor.carcricket.mobile.facade;

import android.content.Context;

import nz.co.garlalor.carcricket.mobile.domain.Innings;
import nz.co.garlalor.carcricket.mobile.domain.Match;
import nz.co.garlalor.carcricket.mobile.domain.MatchId;
import nz.co.garlalor.carcricket.mobile.domain.MatchRepository;
import nz.co.garlalor.mobile.facade.AbstractFacade;

/**
 * This facade is responsible for some less commonly used functions of a Match.
 * 
 * @see StandardMatchFacade for standard operations.
 */
public class StandardGameStatusFacade extends AbstractFacade {

	public StandardGameStatusFacade(final Context context) {
		super(context);
	}

	/**
	 * Get the details of the given match.
	 * 
	 * @param matchId
	 *            ID of match to retrieve
	 * @return Details summary of the given match
	 */
	public MatchSummary getMatchSummary(final MatchId matchId) {
		// Every method here brackets its repository work between startTransaction and
		// commitTransaction. The result is built before the commit, so it reads the match state
		// inside the transaction.
		startTransaction();

		final MatchRepository matchRepository = getContext().getRepository(MatchRepository.class);
		final Match match = matchRepository.getById(matchId);
		final MatchSummary result = new MatchSummary(match);

		commitTransaction();
		return result;
	}

	/**
	 * Retrieve the details for the current innings of the indicated match
	 * 
	 * @param matchId
	 *            ID of the match to be updated
	 * @return current innings details
	 */
	public StandardMatchFacade.InningsDetail getCurrentInnings(final MatchId matchId) {
		startTransaction();

		final MatchRepository matchRepository = getContext().getRepository(MatchRepository.class);
		final Match match = matchRepository.getById(matchId);
		final Innings currentInnings = match.currentInnings();
		final StandardMatchFacade.InningsDetail result = new StandardMatchFacade.InningsDetail(currentInnings,
				match.getTotalScore(currentInnings.getBatter()),
				match.isInningsComplete());

		commitTransaction();

		return result;
	}
	
	/**
	 * Move on to the next innings of the indicated match
	 * 
	 * @param matchId
	 *            ID of the match to be updated
	 * @return details for the next innings, <code>null</code> if no additional
	 *         innings are available.
	 */
	public StandardMatchFacade.InningsDetail getNextInnings(final MatchId matchId) {
		startTransaction();

		final MatchRepository matchRepository = getContext().getRepository(MatchRepository.class);
		final Match match = matchRepository.getById(matchId);
		// The match is advanced and saved before currentInnings is read, so the returned detail
		// describes the innings just entered.
		match.nextInnings();
		final Innings currentInnings = match.currentInnings();
		matchRepository.update(match);
		StandardMatchFacade.InningsDetail result = null;
		// A null current innings after advancing means there are no more innings. Null is
		// returned, but the advance is still committed.
		if (currentInnings != null) {
			result = new StandardMatchFacade.InningsDetail(currentInnings,
					match.getTotalScore(currentInnings.getBatter()),
					match.isInningsComplete());
		}

		commitTransaction();

		return result;
	}

	public void completeMatch( final MatchId id ) {
		startTransaction();

		final MatchRepository matchRepository = getMatchRepository();
		final Match match = matchRepository.findById( id );
		// complete is called only for a match that exists and is not already complete.
		if ( null != match && ! match.isComplete() ) {
			match.complete();
		}
		matchRepository.update( match );

		commitTransaction();

	}

	/**
	 * This is a read-only query, but it still runs inside a transaction like the other methods.
	 */
	public boolean canUndoWicket(final MatchId id) {
		startTransaction();
		final MatchRepository matchRepository = getMatchRepository();
		final Match match = matchRepository.findById( id );
		final boolean result = match.canUndoWicket();
		commitTransaction();
		return result;
	}

	public void undoWicketFall(final MatchId id) {
		startTransaction();

		final MatchRepository matchRepository = getMatchRepository();
		final Match match = matchRepository.findById( id );
		// undoWicket changes the loaded match, and update writes it back before the commit.
		match.undoWicket();
		matchRepository.update( match );

		commitTransaction();
	}

	private MatchRepository getMatchRepository() {
		return getContext().getRepository( MatchRepository.class );
	}
}
