/*
 * Builds file repository implementations named File plus the interface's simple name, calling
 * their public constructor that takes a FileCommandContext.
 */
package nz.co.garlalor.domain.tech;

import java.lang.reflect.InvocationTargetException;

public class FileRepositoryFactory extends RepositoryFactoryBase<FileCommandContext>{

    private static final String FILE_IMPL_PREFIX = "File";

	@Override
	protected Object construct(Class<?> implType, FileCommandContext context)
			throws InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {
		return implType.getConstructor(FileCommandContext.class).newInstance(context);
	}

	@Override
	protected String getImplementationClassNamePrefix() {
		return FILE_IMPL_PREFIX;
	}

	
}
