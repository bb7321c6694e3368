/*
 * Batter repository that can also compute batting statistics for one batter.
 */
package nz.co.garlalor.carcricket.mobile.domain;

import nz.co.garlalor.domain.tech.Repository;

public interface BatterRepository extends Repository<Batter, BatterId> {

    BatterStats findStatsFor(BatterId batterId);
}
