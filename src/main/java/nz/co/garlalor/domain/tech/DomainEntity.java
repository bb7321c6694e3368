/*
 * Gives each entity a UUID identity, random by default or taken from a typed id, and bases equals
 * and hashCode on it. Two entities are equal only when they are of exactly the same class and
 * share the UUID, so a subclass instance never equals a superclass instance.
 */
package nz.co.garlalor.domain.tech;

import java.util.UUID;

public abstract class DomainEntity {

    private UUID id;

    protected DomainEntity() {
        this.id = UUID.randomUUID();
    }

    protected <E extends DomainEntity, I extends DomainEntityId<E>> DomainEntity(I id) {
        this.id = id.getValue();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !getClass().equals(o.getClass())) {
            return false;
        }

        return id.equals(((DomainEntity) o).id);
    }
    
    @Override
    public int hashCode() {
        return id.hashCode();
    }

    protected UUID getUuid() {
        return id;
    }

}
