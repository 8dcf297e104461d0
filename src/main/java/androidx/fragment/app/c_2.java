/*
 * Posted by ObtaLinEngine.onSharedPreferenceChanged and run on its render thread: reloads the
 * settings from the preferences and, when the density changed, rebuilds the buffer and columns at
 * the new size. drawFrame picks up a new theme by itself.
 */
package androidx.fragment.app;

import android.content.SharedPreferences;

import app.rain.ObtaLinEngine;

public final class c_2 implements Runnable {
    public final ObtaLinEngine engine;
    public final SharedPreferences prefs;

    public c_2(ObtaLinEngine engine, SharedPreferences prefs) {
        this.engine = engine;
        this.prefs = prefs;
    }

    @Override
    public final void run() {
        if (engine.config.loadPreferences(prefs)) ObtaLinEngine.resizeBuffers(engine);
    }
}
