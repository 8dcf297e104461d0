/*
 * Chooses dark or light icons for the status and navigation bars; one implementation per API
 * range in compat.
 */
package insets;

public abstract class WindowInsetsHelper {
    public abstract void setLightStatusBars(boolean light);

    public abstract void setLightNavigationBars(boolean light);
}
