/*
 * Holds one match: its batters, the list of innings laid out when play starts, an index to the
 * innings in play, and the match state. The MatchRules given at construction decide the batting
 * order, how many innings each batter gets, and when an innings or the whole match ends. Callers
 * add batters in SET_UP, call start(), pass each delivery() result, and call nextInnings() when an
 * innings ends. undoWicket() can step back across the last wicket, and getSummary() groups the
 * innings by batter.
 */
package nz.co.garlalor.carcricket.mobile.domain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import nz.co.garlalor.domain.tech.AggregateRoot;

/**
 * Root of the Match aggregate
 */
public class Match extends AggregateRoot {

	private List<Batter> batters = new ArrayList<Batter>();
	private List<Innings> innings = new ArrayList<Innings>();
	/**
	 * Position in innings of the innings now in play; nextInnings() raises it and undoWicket() may
	 * lower it.
	 */
	private int inningsIndex = 0;
	/**
	 * Kept as the String from EnumPersistenceHelper and turned back into a MatchState on every
	 * read; a new match begins in SET_UP.
	 */
	private String matchState = EnumPersistenceHelper.fromMatchState(MatchState.SET_UP);
	private String matchType;
	private MatchRules rules;
	
	public Match() {
		super(null);
	}

	public Match(MatchId id, MatchType type, MatchRules matchRules) {
		super(id);
		this.matchType = EnumPersistenceHelper.fromMatchType(type);
		this.rules = matchRules;
	}

	@Override
	public MatchId getId() {
		return MatchId.valueOf(getUuid());
	}

	public MatchType getType() {
		return EnumPersistenceHelper.toMatchType(matchType);
	}

	public MatchState getState() {
		return EnumPersistenceHelper.toMatchState(matchState);
	}
	
	public List<Batter> getBatters() {
		return Collections.unmodifiableList(batters);
	}

	/**
	 * Only allowed in SET_UP, because start() builds the innings from the batters present at that
	 * moment; a batter already present by equals is ignored.
	 */
	public void addBatter(Batter batter) {
		errorIfStarted();
		if (!batters.contains(batter)) {
			batters.add(batter);
		}
	}
	
	public boolean hasBatter(Batter batter) {
		return batters.contains(batter);
	}

	public void removeBatter(Batter batter) {
		batters.remove(batter);
	}

	/**
	 * Zero when the batter has no innings.
	 */
	public int getTotalScore(Batter batter) {
		int total = 0;
		for (Innings i : innings) {
			if (i.isFor(batter)) {
				total += i.getScore();
			}
		}
		return total;
	}
	
	/**
	 * One summary per batter, in batters order, each holding that batter's innings in play order;
	 * a batter with none gets an empty summary.
	 */
	public Collection<BatterSummary> getSummary() {
		List<BatterSummary> summaries = new ArrayList<BatterSummary>();
		for (Batter b : batters) {
			BatterSummary summary = new BatterSummary(b);
			List<Innings> batterInnings = getInningsFor(b);
			for (Innings i : batterInnings) {
				summary.addInnings(i);
			}
			summaries.add(summary);
		}
		return summaries;
	}
	
	public boolean isComplete() {
		return MatchState.COMPLETE.equals(EnumPersistenceHelper.toMatchState(matchState));
	}

	/**
	 * True only for IN_PROGRESS, so a completed match reports false here.
	 */
	public boolean isStarted() {
		return MatchState.IN_PROGRESS.equals(EnumPersistenceHelper.toMatchState(matchState));
	}
	
	/**
	 * Adds innings in the order rules.nextBatter gives, starting from null, up to batters ×
	 * innings per batter. With A, B, C under two-innings rules the cap is 6 and the order wraps to
	 * A, B, C, A, B, C. Under one-innings rules nextBatter returns null after C, which stops at
	 * three. With no batters there are no innings, but the state still becomes IN_PROGRESS.
	 */
	public void start() {
		int totalInnings = batters.size() * rules.getNumberOfInnings();
		Batter b = rules.nextBatter(null, batters);
		while (b != null && innings.size() < totalInnings) {
			this.innings.add(new Innings(b));
			b = rules.nextBatter(b, batters);
		}
		this.matchState = EnumPersistenceHelper.fromMatchState(MatchState.IN_PROGRESS);
	}
	
	/**
	 * When the rules report the match over, the state becomes COMPLETE and inningsIndex stays on
	 * the last innings; otherwise play moves on. Throws only while in SET_UP.
	 */
	public void nextInnings() {
		errorIfNotStarted();
		if (rules.isMatchComplete(batters, innings)) {
			complete();
		} else {
			inningsIndex ++;
		}
	}

	public void complete() {
		this.matchState = EnumPersistenceHelper.fromMatchState(MatchState.COMPLETE);
	}

	public Innings currentInnings() {
		// Throws IndexOutOfBoundsException when no innings exists at inningsIndex, as before
		// start() or with no batters.
		return innings.get(inningsIndex);
	}

	public void delivery(DeliveryResult result) {
		currentInnings().delivery(result);
	}
	
	public boolean isInningsComplete() {
		return rules.isInningsComplete(currentInnings());
	}
	
	public int numberOfInnings() {
		return rules.getNumberOfInnings();
	}

	public static class BatterSummary {
		
		private final List<Innings> innings = new ArrayList<Innings>();
		private final Batter batter;
		
		public BatterSummary(Batter batter) {
			this.batter = batter;
		}
		
		protected void addInnings(Innings innings) {
			this.innings.add(innings);
		}
		
		protected void padInnings() {
			innings.add(new Innings(batter));
		}
		
		public Batter getBatter() {
			return batter;
		}
		
		public List<Innings> getInnings() {
			return Collections.unmodifiableList(innings);
		}
	}

	public List<Innings> getInningsFor(Batter batter) {
		List<Innings> battersInnings = new ArrayList<Innings>();
		for (Innings i : innings) {
			if (i.isFor(batter)) {
				battersInnings.add(i);
			}
		}
		return battersInnings;
	}

	/**
	 * Once the current innings has faced a ball, only its own wicket counts; before that, the
	 * previous innings is checked. Example: at index 2 with no balls faced yet, the result is true
	 * when innings 1 is out.
	 */
	public boolean canUndoWicket() {
		boolean out = false;
		Innings inningsToCheck = currentInnings(); 
		if (inningsToCheck != null && inningsToCheck.getBallsFaced() > 0) {
			out = inningsToCheck.isOut();
		} else if (inningsIndex > 0){
			// Can only undo wicket on the current innings, if at the start of the current innings they may want to undo
			// the wicket on the previous innings
			Innings previousInnings = innings.get(inningsIndex - 1);
			out = previousInnings.isOut();
		}
		return out;
	}

	public void undoWicket() {
		Innings inningsToCheck = currentInnings(); 
		if (inningsToCheck != null && inningsToCheck.getBallsFaced() > 0) {
			if (inningsToCheck.isOut()) {
				inningsToCheck.notOut();
				// The last wicket of the match may be undone too; play then goes on.
				this.matchState = EnumPersistenceHelper.fromMatchState(MatchState.IN_PROGRESS);
			}
		} else if (inningsIndex > 0){
			// Can only undo wicket on the current innings, if at the start of the current innings they may want to undo
			// the wicket on the previous innings
			Innings previousInnings = innings.get(inningsIndex - 1);
			if (previousInnings.isOut()) {
				previousInnings.notOut();
				// Steps back so play resumes in the reopened innings.
				inningsIndex--;
			}
		}
	}
	
	private void errorIfNotStarted() {
		// Only SET_UP fails, so a COMPLETE match passes this check.
		if (MatchState.SET_UP.equals(EnumPersistenceHelper.toMatchState(matchState))) {
			throw new IllegalStateException("Match has not started");
		}
	}
	
	private void errorIfStarted() {
		if (!MatchState.SET_UP.equals(EnumPersistenceHelper.toMatchState(matchState))) {
			throw new IllegalStateException("Match has started");
		}
	}


}
