/*
 * Passes each GLSurfaceView renderer callback on to the current ThreeDVisual: creation, size
 * change and every frame, with nothing drawn while no visual is set.
 */
package lanrito.terraformer.animation;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class AstralRenderer implements GLSurfaceView.Renderer {

	//we'll keep the current visual here and organize drawing
	private ThreeDVisual currentVisual;

	/**
	 * Leaves the visual null, so every callback does nothing until setCurrentVisual is called.
	 */
	public AstralRenderer() {
	}

	public AstralRenderer(ThreeDVisual currentVisual) {
		this.currentVisual = currentVisual;
	}

	public void setCurrentVisual(ThreeDVisual currentVisual) {
		this.currentVisual = currentVisual;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Copied to a local once so the null check and the call use the same visual even if
		// setCurrentVisual replaces it meanwhile.
		ThreeDVisual currentVisual = this.currentVisual;
		if (currentVisual != null) {
			currentVisual.drawVisual();
		}
    }

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		ThreeDVisual currentVisual = this.currentVisual;
		if (currentVisual != null) {
			currentVisual.surfaceChanged(width, height);
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		ThreeDVisual currentVisual = this.currentVisual;
		if (currentVisual != null) {
			currentVisual.surfaceCreated();
		}
	}

}
