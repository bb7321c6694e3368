/*
 * Base for a unit of work: subclasses supply repositories and the transaction calls. This class
 * keeps the Android Context, used only for getFilesDir, and a BuilderFactory that serves
 * getBuilder. Db4oCommandContext uses getFilesDir to place its database file.
 */
package nz.co.garlalor.domain.tech;

import android.content.Context;

import java.io.File;

public abstract class CommandContext {

	private final Context context;
	private final BuilderFactory builderFactory;
	
	public CommandContext(Context context) {
		this.context = context;
		this.builderFactory = new BuilderFactory();
	}
	
    public abstract <E extends AggregateRoot, I extends DomainEntityId<E>, T extends Repository<E, I>> T 
        getRepository(Class<T> type);

    
    public abstract void startTransaction();
    
    public abstract void commitTransaction();
    
    public abstract void rollbackTransaction();
    
    public <E extends DomainEntity, T extends AggregateBuilder<E>> T getBuilder(Class<T> builderType) {
    	return builderFactory.getBuilder(builderType);
	}
    

	public File getFilesDir(){
		return context.getFilesDir();
	}
}
