/*
 * Typed identifier for Innings that wraps a UUID; unlike BatterId, both its constructor and
 * valueOf are public.
 */
package nz.co.garlalor.carcricket.mobile.domain;

import java.util.UUID;

import nz.co.garlalor.domain.tech.DomainEntityId;

public class InningsId extends DomainEntityId<Innings> {

    private static final long serialVersionUID = 1L;

    public InningsId(UUID id) {
        super(id);
    }

    public static InningsId valueOf(UUID id) {
        return new InningsId(id);
    }

}
