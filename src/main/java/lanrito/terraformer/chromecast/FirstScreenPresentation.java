/*
 * Shows the same GL visualizer on a secondary display, with its own FSTVisualizer and
 * GLSurfaceView. The last presentation created is kept in a static field so gyroChange can switch
 * the gyroscope on its visual from elsewhere.
 */
package lanrito.terraformer.chromecast;

import android.app.Presentation;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.Display;

import lanrito.terraformer.animation.AstralRenderer;
import lanrito.terraformer.animation.FSTVisualizer;
import lanrito.terraformer.contexts.GLActivity;
import lanrito.terraformer.utilities.SensorHandlerGL2;

/**
 * Shows the visual on another display.
 */
public class FirstScreenPresentation extends Presentation {

    private static FirstScreenPresentation shownPresentation;
    private FSTVisualizer visual;

    public FirstScreenPresentation(Context outerContext, Display display) {
        super(outerContext, display);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        visual = new FSTVisualizer(getContext());
        visual.initialize();
        GLSurfaceView glSurfaceView = new GLSurfaceView(getContext());
        // This asks for an OpenGL ES 2.0 context, and it has to be set before setRenderer.
        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setRenderer(new AstralRenderer(visual));
        setContentView(glSurfaceView);
        // The field is set only once the view is in place, so gyroChange never reaches a
        // half-built presentation.
        shownPresentation = this;
    }

    /**
     * Gives the shown visual a gyroscope handler, or takes it away, as GLActivity.enableGyroscope
     * says.
     */
    public static void gyroChange() {
        // Before any presentation is created there is nothing to change.
        if (shownPresentation == null)
            return;
        // Each call makes a new handler, and null takes it away.
        shownPresentation.visual.setSensorHandlerGL2(GLActivity.enableGyroscope
                ? new SensorHandlerGL2(shownPresentation.getContext()) : null);
    }
}
