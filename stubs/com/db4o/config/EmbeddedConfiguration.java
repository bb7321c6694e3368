/*
 * Stand-in for db4o, which no registry here serves: the settings of a container. The store of the
 * stand-in needs none of them, so every call is accepted and changes nothing.
 */
package com.db4o.config;

public class EmbeddedConfiguration {

    public EmbeddedConfiguration common() {
        return this;
    }

    public void add(Object configurationItem) {
        // accepted
    }

    public ObjectClass objectClass(Class<?> type) {
        return new ObjectClass();
    }

    public static class ObjectClass {

        public ObjectClass objectField(String name) {
            return this;
        }

        public void indexed(boolean indexed) {
            // accepted
        }

        public void cascadeOnActivate(boolean cascade) {
            // accepted
        }

        public void cascadeOnUpdate(boolean cascade) {
            // accepted
        }

        public void updateDepth(int depth) {
            // accepted
        }
    }
}
