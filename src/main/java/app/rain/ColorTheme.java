/*
 * One named color set of the rain, as RainConfig.themeByName builds it: the primary glyph color,
 * the secondary (depth) color, the head, glow, trail (virus) and dim (gold) colors.
 */
package app.rain;

public final class ColorTheme {
    public final String name;
    public final int primaryColor, secondaryColor, headColor, glowColor, trailColor, dimColor;

    public ColorTheme(String name, int primaryColor, int secondaryColor, int headColor,
            int glowColor, int trailColor, int dimColor) {
        this.name = name;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.headColor = headColor;
        this.glowColor = glowColor;
        this.trailColor = trailColor;
        this.dimColor = dimColor;
    }
}
