/*
 * Base for file-backed repositories; it keeps the CommandContext, whose getFilesDir gives
 * subclasses the app's files directory.
 */
package nz.co.garlalor.domain.tech;

public abstract class FileRepository <E extends AggregateRoot, I extends DomainEntityId<E>> implements Repository<E, I>{

	private final CommandContext context;

	public FileRepository(CommandContext context) {
		this.context = context;
	}

	protected CommandContext getContext(){
		return context;
	}
	
}
