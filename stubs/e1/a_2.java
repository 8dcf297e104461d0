/*
 * Stand-in for Material Components' generated styleable array of the text appearance line
 * height attributes (ids ascending; LineHeightTextView reads indexes 1 and 2).
 */
package e1;

public final class a_2 {
    public static final int[] p = {
        android.R.attr.letterSpacing, android.R.attr.lineHeight, app.obtalin.R.attr.lineHeight
    };
}
