/*
 * Base for facades that each hold one db4o-backed CommandContext and give subclasses its
 * transaction calls. The constructor builds the context once. It passes in a configurator that is
 * loaded by reflection from a class named StandardDb4oConfigurator.
 */
package nz.co.garlalor.mobile.facade;

import android.content.Context;
import android.util.Log;

import nz.co.garlalor.domain.tech.CommandContext;
import nz.co.garlalor.domain.tech.Db4oCommandContext;

public abstract class AbstractFacade {
	
	private static final String CONFIG_CLASS_NAME = "StandardDb4oConfigurator";
	
	private final CommandContext context;

	public AbstractFacade(Context context) {
		this.context = new Db4oCommandContext(context, createConfigurator());
	}
	
	protected CommandContext getContext() {
		return this.context;
	}
	
	protected void startTransaction() {
		context.startTransaction();
	}
	
	protected void commitTransaction() {
		context.commitTransaction();
	}
	
	protected void rollbackTransaction() {
		context.rollbackTransaction();
	}
	
	private Db4oConfigurator createConfigurator() {
		// The name is built from the package of the runtime subclass, so a subclass in another
		// package needs its own StandardDb4oConfigurator there.
		final String configuratorClassName = new StringBuilder(getClass().getPackage().getName()).append(".")
				.append(CONFIG_CLASS_NAME).toString();
		
		Db4oConfigurator configurator = null;
		try {
			final Class<?> implType = Class.forName(configuratorClassName);
			configurator = (Db4oConfigurator) implType.newInstance();
		} catch (Exception e) {
			Log.e("CarCricket", "Unable to instaniate db configuration", e);
		}
		
		return configurator;
	}


}
