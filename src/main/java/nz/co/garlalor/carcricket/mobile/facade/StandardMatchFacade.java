package nz.co.garlalor.carcricket.mobile.facade;

import android.content.Context;

import nz.co.garlalor.carcricket.mobile.domain.BatterId;
import nz.co.garlalor.carcricket.mobile.domain.DeliveryResult;
import nz.co.garlalor.carcricket.mobile.domain.Innings;
import nz.co.garlalor.carcricket.mobile.domain.Match;
import nz.co.garlalor.carcricket.mobile.domain.MatchId;
import nz.co.garlalor.carcricket.mobile.domain.MatchRepository;
import nz.co.garlalor.mobile.facade.AbstractFacade;

/**
 * Facade for the common operations on a match: reading the current innings, recording deliveries
 * and moving to the next innings. Each public method runs inside its own transaction.
 */
public class StandardMatchFacade extends AbstractFacade {

	public StandardMatchFacade(Context context) {
		super(context);
	}

	/**
	 * Retrieve the details for the current innings of the indicated match
	 * 
	 * @param matchId
	 *            ID of the match to be updated
	 * @return current innings details
	 */
	public InningsDetail getCurrentInnings(final MatchId matchId) {
		startTransaction();

		final MatchRepository matchRepository = getContext().getRepository(MatchRepository.class);
		final Match match = matchRepository.getById(matchId);
		final Innings currentInnings = match.currentInnings();
		// totalRuns is the match total for the current innings' batter, while the detail's
		// currentRuns is only this innings' score.
		final InningsDetail result = new InningsDetail(currentInnings,
				match.getTotalScore(currentInnings.getBatter()),
				match.isInningsComplete());

		commitTransaction();

		return result;
	}

	/**
	 * Apply the deliver result to the indicated match.
	 * 
	 * @param matchId
	 *            ID of the match to be updated
	 * @param result
	 *            Result of latest delivery
	 * @return Updated details of the current innings
	 */
	public InningsDetail delivery(final MatchId matchId,
			final DeliveryResult result) {

		startTransaction();

		final MatchRepository matchRepository = getContext().getRepository(MatchRepository.class);
		final Match match = matchRepository.getById(matchId);

		// The delivery is applied and saved before the current innings is read, so the returned
		// detail already includes this delivery's runs or wicket.
		match.delivery(result);
		matchRepository.update(match);

		final Innings currentInnings = match.currentInnings();
		final InningsDetail inningsDetail = new InningsDetail(currentInnings,
				match.getTotalScore(currentInnings.getBatter()),
				match.isInningsComplete());

		commitTransaction();

		return inningsDetail;
	}

	/**
	 * Move on to the next innings of the indicated match
	 * 
	 * @param matchId
	 *            ID of the match to be updated
	 * @return details for the next innings, <code>null</code> if no additional
	 *         innings are available.
	 */
	public InningsDetail getNextInnings(final MatchId matchId) {
		startTransaction();

		final MatchRepository matchRepository = getContext().getRepository(MatchRepository.class);
		final Match match = matchRepository.getById(matchId);
		// The match is advanced before currentInnings is read, so the detail describes the innings
		// just entered. The advance is saved even when no further innings exists.
		match.nextInnings();
		final Innings currentInnings = match.currentInnings();
		matchRepository.update(match);
		InningsDetail result = null;
		// A null current innings after advancing means there are no more innings, so null is
		// returned.
		if (currentInnings != null) {
			result = new InningsDetail(currentInnings,
					match.getTotalScore(currentInnings.getBatter()),
					match.isInningsComplete());
		}

		commitTransaction();

		return result;
	}

	/**
	 * Retrieve the match details for the indicated match, including whether the
	 * match is complete or not
	 * 
	 * @param matchId
	 * @return Match details
	 */
	public MatchSummary isMatchComplete(final MatchId matchId) {
		// The completeness flag is read from the returned summary rather than returned on its own.
		startTransaction();

		final MatchRepository matchRepository = getContext().getRepository(MatchRepository.class);
		final Match match = matchRepository.getById(matchId);
		final MatchSummary result = new MatchSummary(match);

		commitTransaction();
		return result;
	}

	/**
	 * Snapshot of an innings. Values are copied from the Innings and its batter while the
	 * transaction is open, so callers read them after commit without the repository.
	 */
	public static class InningsDetail {
		private final BatterId id;
		private final String name;
		private final int currentRuns;
		private final int totalRuns;
		private final boolean complete;
		private final boolean out;

		public InningsDetail(final Innings innings, final int totalRuns, final boolean inningsComplete) {
			// complete says whether the innings is over; out comes from the innings itself.
			complete = inningsComplete;
			out = innings.isOut();
			id = innings.getBatter().getId();
			name = innings.getBatter().getName();
			currentRuns = innings.getScore();
			this.totalRuns = totalRuns;
		}

		public BatterId getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public int getCurrentRuns() {
			return currentRuns;
		}

		public int getTotalRuns() {
			return totalRuns;
		}

		public boolean isComplete() {
			return complete;
		}
		
		public boolean isOut() {
			return out;
		}
	}

}
