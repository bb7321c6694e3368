/*
 * Backs match creation: it lists active batters, adds new ones, and builds a started match.
 * createMatch picks the rules for the chosen type and adds each chosen batter while the match is
 * still in SET_UP. It then calls start() to lay out the innings and stores the match, all in one
 * transaction.
 */
package nz.co.garlalor.carcricket.mobile.facade;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlalor.carcricket.mobile.domain.Batter;
import nz.co.garlalor.carcricket.mobile.domain.BatterBuilder;
import nz.co.garlalor.carcricket.mobile.domain.BatterId;
import nz.co.garlalor.carcricket.mobile.domain.BatterRepository;
import nz.co.garlalor.carcricket.mobile.domain.Match;
import nz.co.garlalor.carcricket.mobile.domain.MatchBuilder;
import nz.co.garlalor.carcricket.mobile.domain.MatchId;
import nz.co.garlalor.carcricket.mobile.domain.MatchRepository;
import nz.co.garlalor.carcricket.mobile.domain.MatchRules;
import nz.co.garlalor.carcricket.mobile.domain.MatchType;
import nz.co.garlalor.carcricket.mobile.domain.OneDayMatchRules;
import nz.co.garlalor.carcricket.mobile.domain.StandardMatchRules;
import nz.co.garlalor.carcricket.mobile.domain.TestMatchRules;
import nz.co.garlalor.carcricket.mobile.domain.TwentyTwentyMatchRules;
import nz.co.garlalor.domain.tech.CommandContext;
import nz.co.garlalor.mobile.facade.AbstractFacade;

public class StandardCreateMatchFacade extends AbstractFacade {
	
	public StandardCreateMatchFacade(Context context) {
		super(context);
	}
	
	public List<BatterDetails> findBatters() {
		startTransaction();
		List<BatterDetails> result = new ArrayList<BatterDetails>();
		for (Batter b : getBatterRepository().findAll()) {
			if (b.isActive()) {
				result.add(new BatterDetails(b));
			}
		}
		commitTransaction();
		return result;
	}
	
	public void addBatter(String name) {
		startTransaction();
		// Here BatterBuilder supplies the new batter, including its id.
		Batter batter = getContext().getBuilder(BatterBuilder.class).setName(name).build();
		getBatterRepository().add(batter);
		commitTransaction();
	}
	
	public MatchId createMatch(MatchType type, List<BatterId> batters) {
		startTransaction();
		CommandContext context = getContext();
		Match match = context.getBuilder(MatchBuilder.class).setMatchType(type).setMatchRules(fromType(type)).build();
		BatterRepository batterRepository = context.getRepository(BatterRepository.class);
		for (BatterId id : batters) {
			Batter batter = batterRepository.findById(id);
			// Batters must be added before start(), since Match rejects addBatter outside SET_UP;
			// repeated ids add the same batter only once.
			match.addBatter(batter);
		}
		// Starting before add() means the stored match already holds its innings and IN_PROGRESS
		// state.
		match.start();
		MatchRepository repository = context.getRepository(MatchRepository.class);
		repository.add(match);
		commitTransaction();
		return match.getId();
	}

	/**
	 * Each call makes a new rules object, so matches do not share one; a null type makes the
	 * switch throw NullPointerException.
	 */
	private MatchRules fromType(MatchType type) {
		StandardMatchRules rules;
		switch (type) {
		case TEST_MATCH: rules = new TestMatchRules();
			break;
		case ONE_DAY:
			rules = new OneDayMatchRules();
			break;
		case TWENTY_TWENTY:
			rules = new TwentyTwentyMatchRules();
			break;
		default:
			throw new IllegalArgumentException("Unable to map match type to rule set");
		}
		return rules;
	}
	
	private BatterRepository getBatterRepository() {
		return getContext().getRepository(BatterRepository.class);
	}
}
