package nz.co.garlalor.domain.tech;

import java.io.Serializable;
import java.util.UUID;

/**
 * Typed id of an entity, wrapping the UUID that the entity stores. Two ids are equal when they are
 * of the same class and hold the same UUID.
 */
public abstract class DomainEntityId<E extends DomainEntity> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final UUID value;

    protected DomainEntityId(UUID value) {
        this.value = value;
    }

    public UUID getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !getClass().equals(o.getClass())) {
            return false;
        }

        return value.equals(((DomainEntityId<?>) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
