/*
 * Kinds of match; StandardCreateMatchFacade maps each one to its MatchRules.
 */
package nz.co.garlalor.carcricket.mobile.domain;

public enum MatchType {

	TEST_MATCH,
	ONE_DAY,
	TWENTY_TWENTY;
	
}
