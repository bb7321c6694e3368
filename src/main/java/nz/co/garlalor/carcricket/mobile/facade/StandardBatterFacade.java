/*
 * Batter management for the UI. Each public method opens a transaction, works through the
 * BatterRepository from the command context, commits, and returns plain data. Listing skips
 * inactive batters. Deleting only deactivates a batter and saves it through update(), so the
 * record is kept rather than removed.
 */
package nz.co.garlalor.carcricket.mobile.facade;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import nz.co.garlalor.carcricket.mobile.domain.Batter;
import nz.co.garlalor.carcricket.mobile.domain.BatterId;
import nz.co.garlalor.carcricket.mobile.domain.BatterRepository;
import nz.co.garlalor.carcricket.mobile.domain.BatterStats;
import nz.co.garlalor.mobile.facade.AbstractFacade;

public class StandardBatterFacade extends AbstractFacade {

	public StandardBatterFacade(Context context) {
		super(context);
	}
	
	public List<BatterDetails> findBatters() {
		startTransaction();
		List<BatterDetails> result = new ArrayList<BatterDetails>();
		for (Batter b : getRepository().findAll()) {
			if (b.isActive()) {
				result.add(new BatterDetails(b));
			}
		}
		commitTransaction();
		return result;
	}
	
	public void addBatter(String name) {
		startTransaction();
		// A fresh random UUID identifies each new batter.
		Batter batter = new Batter(BatterId.valueOf(UUID.randomUUID()), name);
		getRepository().add(batter);
		commitTransaction();
	}
	
	public void updateBatter(BatterId batterId, String name) {
		startTransaction();
		BatterRepository repository = getRepository();
		Batter batter = repository.getById(batterId);
		batter.setName(name);
		// The changed name is saved through update() before the commit.
		repository.update(batter);
		commitTransaction();
	}
	
	public void deleteBatter(BatterId id) {
		startTransaction();
		BatterRepository repository = getRepository();
		Batter batter = repository.findById(id);
		batter.deactivate();
		repository.update(batter);
		commitTransaction();
	}

	public BatterStats getStats(BatterId id) {
		startTransaction();
		BatterRepository repository = getRepository();
		BatterStats stats = repository.findStatsFor(id);
		commitTransaction();
		return stats;
	}
	
	private BatterRepository getRepository() {
		return getContext().getRepository(BatterRepository.class);
	}
}
