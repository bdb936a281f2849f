/*
 * Base for 3D visuals drawn on a GL surface. Subclasses implement surface setup, initialization,
 * drawing and speed changes, while this class holds the landscape flag, the inited flag and loop
 * timing fields.
 */
package lanrito.terraformer.animation;

public abstract class ThreeDVisual {

    public abstract void surfaceChanged(int w, int h);
    public abstract void surfaceCreated();
    boolean alwaysLandscape = false;
    int loopTime;
    long loopStartTime;
    long loopEndTime;
    float loopDelay = 0;
    float loopDelayIncr = 1.3f;
    float loopDelayDec = 0.8f;

    ThreeDVisual() {}

    public void setAlwaysLandscape(boolean landscape) {
        alwaysLandscape = landscape;
    }

    public boolean inited = false;

    public abstract void initialize();

    public abstract void increaseSpeed();

    public abstract void decreaseSpeed();

    public abstract void drawVisual();
}
