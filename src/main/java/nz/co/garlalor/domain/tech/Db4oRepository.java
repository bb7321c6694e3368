/*
 * Generic db4o-backed Repository. Each operation fetches the shared container from the context.
 * add and update both call store, and remove calls delete. Nothing here commits, so changes
 * persist only when the context's commitTransaction runs.
 */
package nz.co.garlalor.domain.tech;

import com.db4o.EmbeddedObjectContainer;
import com.db4o.ObjectSet;
import com.db4o.query.Query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class Db4oRepository<E extends AggregateRoot, I extends DomainEntityId<E>> implements Repository<E, I> {

    private final Db4oCommandContext context;
    /**
     * Restricts queries to stored objects of this entity class.
     */
    private final Class<E> entityType;

    public Db4oRepository(Db4oCommandContext context, Class<E> entityType) {
        this.context = context;
        this.entityType = entityType;
    }

    protected Db4oCommandContext getContext() {
        return context;
    }
    
    @Override
    public void add(E aggregate) {
        context.getDB().store(aggregate);
    }

    @Override
    public void remove(E aggregate) {
        EmbeddedObjectContainer db = context.getDB();
        db.delete(aggregate);
    }

    @Override
    public void update(E aggregate) {
        context.getDB().store(aggregate);
    }

    @Override
    public E getById(I id) {
        // Unlike findById, which returns null, this throws EntityNotFoundException when nothing
        // matches.
        E entity = findById(id);
        if (entity == null) {
            throw new EntityNotFoundException(id);
        }
        return entity;
    }

    @Override
    public E findById(I id) {
        EmbeddedObjectContainer db = context.getDB();
        Query query = db.query();
        query.constrain(entityType);

        // Matches on the stored field named id holding the UUID from id.getValue(). This relies on
        // the entity keeping its UUID in a field called id, as DomainEntity does.
        query.descend("id").constrain(id.getValue());
        ObjectSet<E> result = query.execute();

        // If several objects match, the first is returned.
        return result.isEmpty() ? null : result.get(0);
    }

    @Override
    public Collection<E> findAll() {
        EmbeddedObjectContainer db = context.getDB();
        ObjectSet<E> result = db.query(entityType);
        // Copies the query results into an ArrayList, so the caller gets a plain list rather than
        // the ObjectSet.
        List<E> entities = new ArrayList<E>();
        for (E entity : result) {
            entities.add(entity);
        }

        return entities;
    }

}
