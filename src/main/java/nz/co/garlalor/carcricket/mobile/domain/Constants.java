/*
 * Holds a shared domain limit, the maximum batter name length of 20 characters.
 */
package nz.co.garlalor.carcricket.mobile.domain;

public class Constants {
    private Constants() { }
    public static final int BATTER_NAME_MAX_LENGTH = 20;
}
