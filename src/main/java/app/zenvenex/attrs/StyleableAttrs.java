/*
 * Holds two fixed integer arrays, themeAttrs and viewAttrs, as static fields; the class is
 * abstract and has no other members.
 */
package app.zenvenex.attrs;

public abstract class StyleableAttrs {
    public static final int[] themeAttrs = {
            2130969168,
            2130969522
    };
    public static final int[] viewAttrs = {
            16842931,
            2130969179,
            2130969180,
            2130969181,
            2130969230,
            2130969240,
            2130969241
    };
}
