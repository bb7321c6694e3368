/*
 * Turns a repository interface type into an implementation bound to the given context.
 */
package nz.co.garlalor.domain.tech;

public interface RepositoryFactory<C extends CommandContext> {

	<E extends AggregateRoot, I extends DomainEntityId<E>, T extends Repository<E, I>> T create(Class<T> type,
			C context);
	
}
