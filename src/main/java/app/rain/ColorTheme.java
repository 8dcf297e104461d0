/*
 * One named color set of the rain, as RainConfig.themeByName builds it: the primary glyph color,
 * the secondary (depth) color, the head and glow colors, and the virus and gold column colors.
 */
package app.rain;

public final class ColorTheme {
    public final String name;
    public final int primaryColor, secondaryColor, headColor, glowColor, virusColor, goldColor;

    public ColorTheme(String name, int primaryColor, int secondaryColor, int headColor,
            int glowColor, int virusColor, int goldColor) {
        this.name = name;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.headColor = headColor;
        this.glowColor = glowColor;
        this.virusColor = virusColor;
        this.goldColor = goldColor;
    }
}
