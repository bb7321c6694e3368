/*
 * Records one batter's innings ball by ball: delivery updates the balls-faced count, a tally per
 * outcome and the out flag. The score is never stored directly; getScore derives it from the
 * tally, and getBallsHitFor reads the count for a single outcome from it.
 */
package nz.co.garlalor.carcricket.mobile.domain;

import java.util.HashMap;
import java.util.Map;

import nz.co.garlalor.domain.tech.DomainEntity;

public class Innings extends DomainEntity {
    private int ballsFaced = 0;
    /**
     * Delivery counts are keyed by the outcome's constant name rather than the enum, and an
     * outcome with no deliveries has no entry.
     */
    private Map<String, Integer> score = new HashMap<String, Integer>();
    private boolean out = false;
    private final Batter batter;
    
    public Innings(Batter batter) {
        this.batter = batter;
    }
    
    public Batter getBatter() {
        return batter;
    }

    /**
     * A NO_BALL is tallied but not counted as faced, while a WICKET is counted as faced and also
     * sets the out flag.
     */
    public void delivery(DeliveryResult result) {
        if (result.isBall()) {
            ballsFaced++;
        }
        increaseScore(result);
        if (result.isOut()) {
            out();
        }
    }

    private void increaseScore(DeliveryResult result) {
        String resultStr = EnumPersistenceHelper.fromDeliveryResult(result);
        if (!score.containsKey(resultStr)) {
            score.put(resultStr, 0);
        }
        score.put(resultStr, score.get(resultStr) + 1);
    }

    private void out() {
        out = true;
    }

    /**
     * Multiplies each tally by its outcome's runs: two FOURs and one SINGLE give 2*4 + 1*1 = 9.
     */
    public int getScore() {
        int total = 0;
        for (Map.Entry<String, Integer> e : score.entrySet()) {
            DeliveryResult result = EnumPersistenceHelper.toDeliveryResult(e.getKey());
            total += e.getValue() * result.toInt();
        }
        return total;
    }

    public int getBallsFaced() {
        return ballsFaced;
    }

    public boolean isOut() {
        return out;
    }

    /**
     * Clears the out flag, which only a dismissing delivery sets.
     */
    public void notOut() {
        out = false;
    }

    public boolean isFor(Batter batter) {
        return this.batter.equals(batter);
    }

    public int getBallsHitFor(DeliveryResult delivery) {
        String deliveryStr = EnumPersistenceHelper.fromDeliveryResult(delivery);
        return score.containsKey(deliveryStr) ? score.get(deliveryStr) : 0;
    }

}
