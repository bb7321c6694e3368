/*
 * Converts match types, match states and delivery results to and from their constant names, the
 * string form that the other classes store in fields and map keys.
 */
package nz.co.garlalor.carcricket.mobile.domain;

public class EnumPersistenceHelper {
    private EnumPersistenceHelper() { }
    
    /**
     * Enum valueOf throws IllegalArgumentException for an unknown name and NullPointerException
     * for null.
     */
    public static MatchType toMatchType(String value) {
        return MatchType.valueOf(value);
    }
    
    public static String fromMatchType(MatchType type) {
        return type.name();
    }
    
    public static MatchState toMatchState(String value) {
        return MatchState.valueOf(value);
    }
    
    public static String fromMatchState(MatchState state) {
        return state.name();
    }

    public static DeliveryResult toDeliveryResult(String value) {
        return DeliveryResult.valueOf(value);
    }
    
    public static String fromDeliveryResult(DeliveryResult result) {
        return result.name();
    }
}
