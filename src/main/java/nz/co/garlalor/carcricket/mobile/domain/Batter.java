package nz.co.garlalor.carcricket.mobile.domain;

import nz.co.garlalor.domain.tech.AggregateRoot;

/**
 * Root of the Batter aggregate. A batter is never removed: deactivate hides it from the lists
 * while the matches it played keep it.
 */
public class Batter extends AggregateRoot {

    private String name;
    private boolean active = true;

    public Batter(BatterId id, String name) {
        super(id);
        this.name = name;
    }

    @Override
    public BatterId getId() {
        return BatterId.valueOf(getUuid());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActive() {
        return active;
    }

    public void deactivate() {
        active = false;
    }
}
