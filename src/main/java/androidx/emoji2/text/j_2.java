/*
 * Posted by ObtaLinEngine.onTouchEvent and run on its render thread (kind 2): as in
 * ObtaLinView.onTouchEvent, resets the column under the touch's x and its two neighbours to the
 * top, unless touch is turned off.
 */
package androidx.emoji2.text;

import app.rain.ObtaLinEngine;

public final class j_2 implements Runnable {
    public final ObtaLinEngine engine;
    public final int touchX;
    public final int kind;

    public j_2(ObtaLinEngine engine, int touchX, int kind) {
        this.engine = engine;
        this.touchX = touchX;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (!engine.config.touchEnabled || engine.painter.textSize <= 0) return;
        int col = touchX / engine.painter.textSize;
        boolean gold = engine.config.goldEnabled;
        engine.columns.resetColumn(col, gold);
        engine.columns.resetColumn(col - 1, gold);
        engine.columns.resetColumn(col + 1, gold);
    }
}
