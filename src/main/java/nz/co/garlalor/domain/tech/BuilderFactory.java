/*
 * Creates AggregateBuilder instances by reflection through their public no-argument constructor;
 * CommandContext.getBuilder delegates here.
 */
package nz.co.garlalor.domain.tech;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class BuilderFactory {


    /**
     * Any failure, such as a missing public no-arg constructor or an exception from it, is
     * rethrown as a RuntimeException naming the builder type.
     */
    public <E extends DomainEntity, T extends AggregateBuilder<E>> T getBuilder(Class<T> builderType) {
        try {
            return builderType.cast(construct(builderType));
        } catch (Exception ex) {
            throw new RuntimeException("unable to create builder implementation " + builderType, ex);
        }

    }

    private Object construct(Class<?> implType) throws InstantiationException, IllegalAccessException, InvocationTargetException,
        NoSuchMethodException {
        Constructor<?> constructor = implType.getConstructor();
        return constructor.newInstance();
    }
}
