/*
 * Stand-in for db4o, which no registry here serves: a native query. The candidates are the stored
 * objects of the type that the subclass's match method takes.
 */
package com.db4o.query;

import java.io.Serializable;
import java.lang.reflect.Method;

public abstract class Predicate<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public abstract boolean match(T candidate);

    public Class<?> candidateType() {
        for (Method method : getClass().getMethods()) {
            if ("match".equals(method.getName()) && method.getParameterCount() == 1 && !method.isBridge()) {
                return method.getParameterTypes()[0];
            }
        }
        return Object.class;
    }
}
