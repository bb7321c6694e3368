/*
 * Typed identifier for Batter that wraps a UUID, made through valueOf because the constructor is
 * protected.
 */
package nz.co.garlalor.carcricket.mobile.domain;

import java.util.UUID;

import nz.co.garlalor.domain.tech.DomainEntityId;

public class BatterId extends DomainEntityId<Batter> {

    private static final long serialVersionUID = 1L;

    protected BatterId(UUID id) {
        super(id);
    }
    
    public static BatterId valueOf(UUID id) {
        return new BatterId(id);
    }
}
