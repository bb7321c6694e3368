/*
 * Accumulates a batter's career figures: callers make one updateMatchStats call per match and one
 * update call per completed innings, and it keeps running counts, totals and highs. Every counter
 * starts at zero, so a batter with no matches reports all zeros, and the name is taken from the
 * Batter when one is given.
 */
package nz.co.garlalor.carcricket.mobile.domain;

public class BatterStats {

    private int matches = 0;
    private int innings = 0;
    private int ballsFaced = 0;
    private int runs = 0;
    private int highestMatchScore = 0;
    private int highestInningsScore = 0;
    private int sixes = 0;
    private int fours = 0;
    private int halfCenturies = 0;
    private int centuries = 0;
    private String batterName = null;

    /**
     * Leaves the name null; setBatterName can fill it in later.
     */
    public BatterStats() {
        this.batterName = null;
    }

    public BatterStats(Batter batter) {
        this.batterName = batter.getName();
    }

    /**
     * Counts one match and keeps the best match total; because the high starts at 0, zero scores
     * leave it at 0.
     */
    public void updateMatchStats(int matchScore) {
        matches++;
        highestMatchScore = Math.max(highestMatchScore, matchScore);
    }

    /**
     * Call once per innings, since a repeat call counts its balls, runs and boundaries twice.
     * Example: an innings of 72 adds 72 runs and one half century, and raises the innings high if
     * 72 beats it.
     */
    public void update(Innings completedInnings) {
        int score = completedInnings.getScore();
        innings++;
        ballsFaced += completedInnings.getBallsFaced();
        runs += score;
        highestInningsScore = Math.max(highestInningsScore, score);
        sixes += completedInnings.getBallsHitFor(DeliveryResult.SIX);
        fours += completedInnings.getBallsHitFor(DeliveryResult.FOUR);
        // A score of 50 to 99 is a half century; 100 or more is a century alone.
        if (score >= 100) {
            centuries++;
        } else if (score >= 50) {
            halfCenturies++;
        }
    }

    public String getBatterName() {
        return batterName;
    }

    public void setBatterName(String batterName) {
        this.batterName = batterName;
    }

    public int getMatches() {
        return matches;
    }

    public int getInnings() {
        return innings;
    }

    public int getBallsFaced() {
        return ballsFaced;
    }

    public int getRuns() {
        return runs;
    }

    public int getHighestMatchScore() {
        return highestMatchScore;
    }

    public int getHighestInningsScore() {
        return highestInningsScore;
    }

    public int getSixes() {
        return sixes;
    }

    public int getFours() {
        return fours;
    }

    public int getHalfCenturies() {
        return halfCenturies;
    }

    public int getCenturies() {
        return centuries;
    }
}
