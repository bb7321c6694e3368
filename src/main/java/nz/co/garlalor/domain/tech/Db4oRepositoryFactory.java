/*
 * Builds db4o repository implementations. The base class prefixes the repository interface's
 * simple name with Db4o, and construct calls that class's public constructor taking a
 * Db4oCommandContext.
 */
package nz.co.garlalor.domain.tech;

import java.lang.reflect.InvocationTargetException;

public class Db4oRepositoryFactory extends RepositoryFactoryBase<Db4oCommandContext> {

    private static final String DB4O_IMPL_PREFIX = "Db4o";

    @Override
    protected Object construct(Class<?> implType, Db4oCommandContext context) throws InstantiationException, IllegalAccessException, InvocationTargetException,
        NoSuchMethodException {

        return implType.getConstructor(Db4oCommandContext.class).newInstance(context);
    }

    @Override
    protected String getImplementationClassNamePrefix() {
        return DB4O_IMPL_PREFIX;
    }

}
