/*
 * Posted by ObtaLinEngine.onSurfaceChanged and run on its render thread: stores the new surface
 * size and rebuilds the buffer and columns for it.
 */
package app.rain;

public final class SurfaceResizeTask implements Runnable {
    public final ObtaLinEngine engine;
    public final int width, height;

    public SurfaceResizeTask(ObtaLinEngine engine, int width, int height) {
        this.engine = engine;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        engine.viewWidth = width;
        engine.viewHeight = height;
        ObtaLinEngine.resizeBuffers(engine);
    }
}
