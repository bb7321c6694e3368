/*
 * Runs repositories and transactions against an embedded db4o file named appDataStore in the app's
 * files directory. startTransaction registers the process-wide Db4oHelper, and only the first
 * registration's configurator and path take effect. getDB, commitTransaction and
 * rollbackTransaction read Db4oHelper.instance(), so startTransaction must have run in this
 * process before any of them. Each getDB call returns the helper's container, reopening it if it
 * was closed.
 */
package nz.co.garlalor.domain.tech;

import android.content.Context;

import com.db4o.EmbeddedObjectContainer;

import java.io.File;

import nz.co.garlalor.mobile.facade.Db4oConfigurator;

public class Db4oCommandContext extends CommandContext {

    private static final String DB_NAME = "appDataStore";

    private final Db4oConfigurator configurator;
    private final Db4oRepositoryFactory repositoryFactory;


    /**
     * Takes the Android Context so the database file can be located on the file system.
     */
    public Db4oCommandContext(Context context, Db4oConfigurator configurator) {
        super(context);
        this.configurator = configurator;
        this.repositoryFactory = new Db4oRepositoryFactory();
    }

    @Override
    public <E extends AggregateRoot, I extends DomainEntityId<E>, T extends Repository<E, I>> T getRepository(Class<T> type) {
        // The factory resolves a repository interface to the Db4o-prefixed class of the same
        // simple name in the same package, constructed with this context.
        return repositoryFactory.<E, I, T>create(type, this);
    }

    @Override
    public void startTransaction() {
        Db4oHelper.newInstance(configurator, getDbLocation());
    }

    @Override
    public void commitTransaction() {
        getDB().commit();
    }

    @Override
    public void rollbackTransaction() {
        getDB().rollback();
    }

    public EmbeddedObjectContainer getDB() {
        return Db4oHelper.instance().getContainer();
    }

    private File getDbLocation() {
        return new File(getFilesDir(), DB_NAME);
    }

}
