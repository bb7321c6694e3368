package nz.co.garlalor.domain.tech;

import com.db4o.Db4oEmbedded;
import com.db4o.EmbeddedObjectContainer;
import com.db4o.config.EmbeddedConfiguration;

import java.io.File;

import nz.co.garlalor.mobile.facade.Db4oConfigurator;

/**
 * Helper class
 */
public class Db4oHelper {

    /**
     * One helper per process, held until the process ends.
     */
    private static Db4oHelper instance = null;

    private EmbeddedObjectContainer container = null;
    private final Db4oConfigurator configurator;
    private final File dbLocation;

    private Db4oHelper(Db4oConfigurator configurator, File dbLocation) {
        this.configurator = configurator;
        this.dbLocation = dbLocation;
    }

    /**
     * Get the single instance of the Db4oHelper, creating it if it doesn't exist yet.
     */
    public static Db4oHelper newInstance(Db4oConfigurator configurator, File dbLocation) {
        // Once an instance exists, the arguments are ignored.
        if (instance == null) {
            instance = new Db4oHelper(configurator, dbLocation);
        }

        return instance;
    }
    /**
     * Null until newInstance has been called.
     */
    public static Db4oHelper instance() {
        return instance;
    }
    /**
     * get the ObjectContainer. If it doesn't exist then recreate it
     */
    public EmbeddedObjectContainer getContainer() {
        // Opens the file lazily and reopens it after close(), so the helper stays usable after
        // closing.
        if (container == null || container.ext().isClosed()) {
            container = getObjectContainer();
        }
        return container;
    }

    /**
     * close the ObjectContainer if it exists
     */
    public void close() {
        // The field is kept, so the next getContainer sees it closed and opens a new one.
        if (container != null) {
            container.close();
        }
    }

    /**
     * Open the db4o file at the configured location
     */
    private EmbeddedObjectContainer getObjectContainer() {
        EmbeddedConfiguration configuration = configurator.createConfiguration();
        return Db4oEmbedded.openFile(configuration, dbLocation.getAbsolutePath());
    }

}
