package nz.co.garlalor.domain.tech;

import java.util.Collection;

/**
 * Provides basic CRUD repository functionality.
 * 
 * The aggregate must be passed to the repository for it to be added/updated/deleted.
 * 
 *
 * @param <E> The Aggregate Entity, the root
 * @param <I> The Typed id that represents the Aggregate Root
 * 
 */
public interface Repository<E extends AggregateRoot, I extends DomainEntityId<E>> {

    public void add(E e);

    public void remove(E e);

    public void update(E e);

    /**
     * In Db4oRepository, getById throws when nothing matches while findById returns null.
     */
    public E getById(I id);

    public E findById(I id);

    public Collection<E> findAll();

}
