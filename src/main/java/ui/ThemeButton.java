/*
 * One theme swatch of the settings screen: the theme's name, its clickable frame, and the ring and
 * dot views inside it. Held as Objects; callers cast them.
 */
package ui;

public final class ThemeButton {
    public final Object name, button, ring, dot;

    public ThemeButton(Object name, Object button, Object ring, Object dot) {
        this.name = name;
        this.button = button;
        this.ring = ring;
        this.dot = dot;
    }
}
