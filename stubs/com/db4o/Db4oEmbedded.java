/*
 * Stand-in for db4o, which no registry here serves: opens the small object store of
 * EmbeddedObjectContainer. Only the members that the app calls.
 */
package com.db4o;

import com.db4o.config.EmbeddedConfiguration;

import java.io.File;

public final class Db4oEmbedded {

    private Db4oEmbedded() { }

    public static EmbeddedConfiguration newConfiguration() {
        return new EmbeddedConfiguration();
    }

    /**
     * Opens the store kept in the file at the given path; a missing file is an empty store.
     */
    public static EmbeddedObjectContainer openFile(EmbeddedConfiguration configuration, String path) {
        return new EmbeddedObjectContainer(new File(path));
    }
}
