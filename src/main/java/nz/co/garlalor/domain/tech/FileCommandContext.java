/*
 * Command context for file-backed repositories. getRepository maps a repository interface to the
 * File-prefixed class in the same package. The three transaction calls do nothing, so writes are
 * neither grouped nor undone.
 */
package nz.co.garlalor.domain.tech;

import android.content.Context;

public class FileCommandContext extends CommandContext{

	private final FileRepositoryFactory repositoryFactory;

	public FileCommandContext(Context context) {
		super(context);
		this.repositoryFactory = new FileRepositoryFactory();
	}

	@Override
	public <E extends AggregateRoot, I extends DomainEntityId<E>, T extends Repository<E, I>> T getRepository(
			Class<T> type) {
		return repositoryFactory.<E, I, T>create(type, this);
	}

	@Override
	public void startTransaction() {
		// no need
	}

	@Override
	public void commitTransaction() {
		// no need		
	}

	@Override
	public void rollbackTransaction() {
		// no need
	}

}
