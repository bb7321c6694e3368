/*
 * Finds a repository implementation by naming convention and lets the subclass's construct
 * instantiate it with the context. For an interface FooRepository with prefix Db4o, the class
 * loaded is Db4oFooRepository from the same package.
 */
package nz.co.garlalor.domain.tech;

import java.lang.reflect.InvocationTargetException;

abstract class RepositoryFactoryBase <C extends CommandContext> implements RepositoryFactory<C>{

    public  <E extends AggregateRoot, I extends DomainEntityId<E>, T extends Repository<E, I>> T 
    	create(Class<T> repositoryType, C context) {
    	
        String implClassName = getImplementationClassName(repositoryType);

        try {
            // The implementation must exist under exactly that name and must be assignable to the
            // requested interface, or the cast fails.
            Class<?> implType = Class.forName(implClassName);
            return repositoryType.cast(construct(implType, context));
        } catch (Exception ex) {
            throw new RuntimeException("unable to instantiate repository implementation " + implClassName, ex);
        }
    }

    protected abstract Object construct(Class<?> implType, C context) throws InstantiationException, IllegalAccessException, InvocationTargetException,
        NoSuchMethodException;

    protected abstract String getImplementationClassNamePrefix();

    private <T> String getImplementationClassName(Class<T> type) {
        // Uses the simple name, so the implementation must be a top-level class in the interface's
        // own package.
        return type.getPackage().getName() + "." + getImplementationClassNamePrefix() + type.getSimpleName();
    }
}
