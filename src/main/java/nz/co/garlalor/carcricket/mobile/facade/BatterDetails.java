/*
 * Copy of a batter's id and name for the view layer, plus a selected flag that is read and set
 * only through protected methods.
 */
package nz.co.garlalor.carcricket.mobile.facade;

import nz.co.garlalor.carcricket.mobile.domain.Batter;
import nz.co.garlalor.carcricket.mobile.domain.BatterId;

public class BatterDetails {

	private final BatterId id;
	private final String name;
	private boolean selected = false;
	
	public BatterDetails(Batter batter) {
		this.id = batter.getId();
		this.name = batter.getName();
	}
	
	public BatterId getId() {
		return id;
	}
	public String getName() {
		return name;
	}

	protected boolean isSelected() {
		return selected;
	}
	
	protected void selected() {
		selected = true;
	}
	
	protected void unselected() {
		selected = false;
	}
	
	@Override
	public String toString() {
		return getName();
	}
}
