package lanrito.terraformer.animation;

import android.content.Context;
import android.media.AudioRecord;
import android.opengl.GLES20;

public class FSTVisualizer extends GL2Visual {
	public final Terraformer fractaltunnels;

	public FSTVisualizer(Context context) {
    	fractaltunnels = new Terraformer(context);
	}

	public void setAudioRecord(AudioRecord ar) {
		fractaltunnels.setAudioRecord(ar);
	}
	
	public void calibrate() {
		fractaltunnels.calibrate();
	}
	
	@Override
	public void initialize() {
		// Cast mode uses a 50 ms floor, at most 20 frames per second, against 20 ms, at most 50.
		if(SettingsHandlerAFX.cast) {
			loopDelay = 50;
		} else {
			loopDelay = 20;
		}
		loopDelayIncr = 1.3f;
		loopDelayDec = 0.8f;
		inited = true;
	}

	@Override
	public void drawVisual() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        loopStartTime = System.currentTimeMillis();
        fractaltunnels.drawLT();
        loopEndTime = System.currentTimeMillis();
        // Only drawLT is timed. The glClear before it is not counted.
        loopTime = (int) (loopEndTime - loopStartTime);
        
        // throttle the frame rate to at most one frame per loopDelay ms
        if(loopTime < loopDelay) {
        	try {
				Thread.sleep((long) (loopDelay - loopTime));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
    
	@Override
	public void increaseSpeed() {
		// The long cast truncates, so a delay of 20 becomes 16 and then 12.
		loopDelay = (long) (loopDelay * loopDelayDec);
		SettingsHandlerAFX.angleIncr *= loopDelayIncr ;
	}

	@Override
	public void decreaseSpeed() {	
		SettingsHandlerAFX.angleIncr *= loopDelayDec;
		// The delay grows only while under 100, so 90 can still become 117 and then stops. It grows
		// by at least 1, so a small delay that the cast would keep can still be slowed.
		if(loopDelay < 100) {
			loopDelay = Math.max(loopDelay + 1, (long) (loopDelay * loopDelayIncr));
		}
	}

	@Override
	public void surfaceChanged(int width, int height) {
		fractaltunnels.onSurfaceChanged(width, height);		
	}

	@Override
	public void surfaceCreated() {
		fractaltunnels.onSurfaceCreated();		
	}
}
