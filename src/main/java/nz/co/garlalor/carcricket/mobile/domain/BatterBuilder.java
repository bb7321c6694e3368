/*
 * Builds a Batter by storing the name under a single property key and, on create, wrapping the
 * supplied UUID as a BatterId and reading the name back as a mandatory value.
 */
package nz.co.garlalor.carcricket.mobile.domain;

import java.util.UUID;

import nz.co.garlalor.domain.tech.AggregateBuilder;

public class BatterBuilder extends AggregateBuilder<Batter> {

    private static final String NAME_PROPERTY = "name";

    @Override
    protected Batter create(UUID id) {
        return new Batter(BatterId.valueOf(id), (String)getMandatoryValue(NAME_PROPERTY));
    }

    public BatterBuilder setName(String name) {
        putValue(NAME_PROPERTY, name);
        return this;
    }

}
