/*
 * Unchecked exception for a missing entity; the message carries the id's class name and its
 * toString.
 */
package nz.co.garlalor.domain.tech;

public class EntityNotFoundException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public <T extends DomainEntity, I extends DomainEntityId<T>> EntityNotFoundException(I id) {
        super("entity not found " + id.getClass().getName() + ": " + id);
    }
}
