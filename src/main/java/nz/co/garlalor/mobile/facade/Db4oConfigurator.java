/*
 * Produces the db4o EmbeddedConfiguration, and AbstractFacade loads an implementation of it by
 * reflection.
 */
package nz.co.garlalor.mobile.facade;

import com.db4o.config.EmbeddedConfiguration;

public interface Db4oConfigurator {

	EmbeddedConfiguration createConfiguration();

}
