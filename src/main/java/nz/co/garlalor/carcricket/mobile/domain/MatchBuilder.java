/*
 * Builds a Match from the AggregateBuilder property map. Callers set the match type and the rules,
 * and create() reads both back as mandatory values to build the match with the given UUID.
 */
package nz.co.garlalor.carcricket.mobile.domain;

import java.util.UUID;

import nz.co.garlalor.domain.tech.AggregateBuilder;

public class MatchBuilder extends AggregateBuilder<Match> {

	private static final String MATCH_RULES_PROPERTY = "matchRules";
	private static final String MATCH_TYPE_PROPERTY = "matchType";

	@Override
	protected Match create(UUID uuid) {
		return new Match(MatchId.valueOf(uuid), (MatchType) getMandatoryValue(MATCH_TYPE_PROPERTY), (MatchRules) getMandatoryValue(MATCH_RULES_PROPERTY));
	}
	
	public MatchBuilder setMatchType(MatchType type) {
		putValue(MATCH_TYPE_PROPERTY, type);
		return this;
	}
	
	public MatchBuilder setMatchRules(MatchRules rules) {
		putValue(MATCH_RULES_PROPERTY, rules);
		return this;
	}

}
