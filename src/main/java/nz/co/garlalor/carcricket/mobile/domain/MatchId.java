/*
 * Typed identifier for a Match that wraps a UUID; valueOf() is the public way to make one.
 */
package nz.co.garlalor.carcricket.mobile.domain;

import java.util.UUID;

import nz.co.garlalor.domain.tech.DomainEntityId;

public class MatchId extends DomainEntityId<Match> {

	private static final long serialVersionUID = 1L;
	
	protected MatchId(UUID id) {
		super(id);
	}
	
	public static MatchId valueOf(UUID id) {
		return new MatchId(id);
	}
}
