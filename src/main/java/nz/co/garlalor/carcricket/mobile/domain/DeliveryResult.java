/*
 * Lists the outcomes of one delivery, each with the runs it scores, whether it dismisses the
 * batter and whether it counts as a ball faced.
 */
package nz.co.garlalor.carcricket.mobile.domain;

public enum DeliveryResult {
    /**
     * The only outcome that is not counted as a ball faced, and it scores nothing; WICKET counts
     * as a ball and marks the batter out.
     */
    NO_BALL(0,false, false),
    SINGLE(1),
    DOUBLE(2),
    FOUR(4),
    SIX(6),
    WICKET(0, true);
    
    private final int value;
    private final boolean out;
    private final boolean ball;
    
    DeliveryResult(int value) {
        this(value, false);
    }
    
    DeliveryResult(int value, boolean out) {
        this(value, out, true);
    }
    
    DeliveryResult(int value, boolean out, boolean ball) {
        this.value = value;
        this.out = out;
        this.ball = ball;
    }
    
    public int toInt() {
        return this.value;
    }
    
    public boolean isOut() {
        return out;
    }
    public boolean isBall() {
        return ball;
    }
}
