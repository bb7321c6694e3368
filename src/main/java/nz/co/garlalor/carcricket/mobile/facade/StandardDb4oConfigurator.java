/*
 * Builds the db4o embedded configuration. It adds UUID support and an index on each domain
 * entity's id field. For Match it turns on cascading activation and update, so objects it
 * references are loaded and saved along with it.
 */
package nz.co.garlalor.carcricket.mobile.facade;

import com.db4o.Db4oEmbedded;
import com.db4o.config.EmbeddedConfiguration;
import com.db4o.config.UuidSupport;

import nz.co.garlalor.carcricket.mobile.domain.Match;
import nz.co.garlalor.domain.tech.DomainEntity;
import nz.co.garlalor.mobile.facade.Db4oConfigurator;

public class StandardDb4oConfigurator implements Db4oConfigurator {

	@Override
	public EmbeddedConfiguration createConfiguration() {
		EmbeddedConfiguration configuration = Db4oEmbedded.newConfiguration();
		configuration.common().add(new UuidSupport());
		configuration.common().objectClass(DomainEntity.class).objectField("id").indexed(true);
		configuration.common().objectClass(Match.class).cascadeOnActivate(true);
		configuration.common().objectClass(Match.class).cascadeOnUpdate(true);
		configuration.common().objectClass(Match.class).updateDepth(4);
		return configuration;
	}

}
