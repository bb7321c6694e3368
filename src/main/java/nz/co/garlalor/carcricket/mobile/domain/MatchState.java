/*
 * The three stages a Match passes through, from set-up to completion.
 */
package nz.co.garlalor.carcricket.mobile.domain;

public enum MatchState {

	SET_UP,
	IN_PROGRESS,
	COMPLETE;
}
