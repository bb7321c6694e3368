/*
 * Stand-in for db4o, which no registry here serves: a SODA query. constrain takes a class, which
 * candidates must be instances of, or a value, which they must equal; descend names a field,
 * looked up on the candidate's class and its superclasses, whose value must meet that field's
 * constraints. A candidate without the field does not match.
 */
package com.db4o.query;

import com.db4o.ObjectSet;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class Query {

    private final Collection<?> candidates;
    private final Map<String, Query> fields = new LinkedHashMap<String, Query>();
    private Class<?> type = null;
    private Object value = null;
    private boolean valueConstrained = false;

    public Query(Collection<?> candidates) {
        this.candidates = candidates;
    }

    public void constrain(Object constraint) {
        if (constraint instanceof Class) {
            type = (Class<?>) constraint;
        } else {
            value = constraint;
            valueConstrained = true;
        }
    }

    public Query descend(String fieldName) {
        Query field = fields.get(fieldName);
        if (field == null) {
            field = new Query(null);
            fields.put(fieldName, field);
        }
        return field;
    }

    @SuppressWarnings("unchecked")
    public <T> ObjectSet<T> execute() {
        ObjectSet<T> result = new ObjectSet<T>();
        for (Object candidate : candidates) {
            if (matches(candidate)) {
                result.add((T) candidate);
            }
        }
        return result;
    }

    private boolean matches(Object candidate) {
        if (candidate == null) {
            return type == null && !valueConstrained && fields.isEmpty();
        }
        if ((type != null && !type.isInstance(candidate)) || (valueConstrained && !value.equals(candidate))) {
            return false;
        }
        for (Map.Entry<String, Query> field : fields.entrySet()) {
            Field declared = findField(candidate.getClass(), field.getKey());
            if (declared == null || !field.getValue().matches(read(declared, candidate))) {
                return false;
            }
        }
        return true;
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name)) {
                    return field;
                }
            }
        }
        return null;
    }

    private static Object read(Field field, Object candidate) {
        try {
            field.setAccessible(true);
            return field.get(candidate);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("unable to read " + field, e);
        }
    }
}
