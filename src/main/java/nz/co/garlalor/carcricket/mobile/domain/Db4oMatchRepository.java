/*
 * Stores matches in db4o and finds those still in progress with a SODA query on the matchState
 * field, then copies the result set into a plain list for callers.
 */
package nz.co.garlalor.carcricket.mobile.domain;

import com.db4o.EmbeddedObjectContainer;
import com.db4o.ObjectSet;
import com.db4o.query.Query;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlalor.domain.tech.Db4oCommandContext;
import nz.co.garlalor.domain.tech.Db4oRepository;

public class Db4oMatchRepository extends Db4oRepository<Match, MatchId> implements MatchRepository {

    public Db4oMatchRepository(Db4oCommandContext context) {
        super(context, Match.class);
    }

    @Override
    public List<Match> findMatchesInProgress() {
        EmbeddedObjectContainer db = getContext().getDB();
        Query query = db.query();
        query.constrain(Match.class);
        // The constraint value is the state's name from EnumPersistenceHelper, so a match is kept
        // when its stored matchState equals that string.
        query.descend("matchState").constrain(EnumPersistenceHelper.fromMatchState(MatchState.IN_PROGRESS));
        ObjectSet<Match> result = query.execute();
        // Callers get a plain list rather than the ObjectSet, and it is empty when no match is in
        // progress.
        List<Match> matches = new ArrayList<Match>();
        for (Match entity : result) {
            matches.add(entity);
        }
        return matches;
    }
    
}
