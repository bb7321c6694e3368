/*
 * Base for entities handled by a Repository; it passes its typed id to DomainEntity and requires
 * subclasses to expose that id.
 */
package nz.co.garlalor.domain.tech;

public abstract class AggregateRoot extends DomainEntity {

	protected <E extends AggregateRoot, I extends DomainEntityId<E>> AggregateRoot(I id) {
	    super(id);
	}
	
	public abstract <E extends AggregateRoot, I extends DomainEntityId<E>> I getId();

}
