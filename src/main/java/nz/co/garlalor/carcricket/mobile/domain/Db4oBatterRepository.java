/*
 * Stores batters in db4o and builds their statistics by scanning the stored matches: for each
 * match that contains the batter, it records the match total and then folds each of that batter's
 * innings into a fresh BatterStats.
 */
package nz.co.garlalor.carcricket.mobile.domain;

import com.db4o.ObjectSet;
import com.db4o.query.Predicate;

import nz.co.garlalor.domain.tech.Db4oCommandContext;
import nz.co.garlalor.domain.tech.Db4oRepository;

public class Db4oBatterRepository extends Db4oRepository<Batter, BatterId> implements BatterRepository {

    public Db4oBatterRepository(Db4oCommandContext context) {
        super(context, Batter.class);
    }

    @Override
    public BatterStats findStatsFor(BatterId batterId) {
        // The loaded batter supplies the stats name and is the value the match query tests
        // against.
        Batter batter = findById(batterId);
        final BatterStats stats = new BatterStats(batter);
        ObjectSet<Match> matches = findMatchesFor(batter);
        for (Match match : matches) {
            stats.updateMatchStats(match.getTotalScore(batter));
            for (Innings innings : match.getInningsFor(batter)) {
                stats.update(innings);
            }
        }
        return stats;
    }

    private ObjectSet<Match> findMatchesFor(Batter batter) {
        // A db4o native query: db4o calls match on each stored Match and keeps those for which
        // hasBatter returns true.
        Predicate<Match> predicate = new Predicate<Match>() {
            private static final long serialVersionUID = 1L;
            
            @Override
            public boolean match(Match m) {
                return m.hasBatter(batter);
            }
        };
        return getContext().getDB().query(predicate);
    }
    
}
