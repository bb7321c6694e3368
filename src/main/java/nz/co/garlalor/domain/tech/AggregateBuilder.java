/*
 * Collects named property values for a subclass, then build() passes a fresh random UUID to
 * create(). getMandatoryValue throws IllegalStateException for a key that was never put; a key put
 * with a null value counts as present.
 */
package nz.co.garlalor.domain.tech;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class AggregateBuilder<E extends DomainEntity> {

    private Map<String, Object> properties = new HashMap<String, Object>();

    public E build() {
        return create(UUID.randomUUID());
    }


    protected abstract E create(UUID id);

    protected void putValue(String key, Object value) {
        properties.put(key, value);
    }

    protected Object getMandatoryValue(String key) {
        if (!hasValue(key)) {
            throw new IllegalStateException("Property");
        }

        return properties.get(key);
    }

    protected boolean hasValue(String key) {
        return properties.containsKey(key);
    }
}
