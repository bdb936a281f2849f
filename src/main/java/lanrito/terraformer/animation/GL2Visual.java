/*
 * Base visual holding a 16-float model matrix that gyroscope rotation updates through one sensor
 * handler, stored statically and shared by every instance.
 */
package lanrito.terraformer.animation;

import lanrito.terraformer.utilities.SensorHandlerGL2;

public abstract class GL2Visual extends ThreeDVisual {
	private static SensorHandlerGL2 sensorHandlerGL2;
	final float [] mModelMatrix = new float[16];

	
	private synchronized SensorHandlerGL2 getSensorHandlerGL2() {
		return sensorHandlerGL2;
	}

	public synchronized void setSensorHandlerGL2(SensorHandlerGL2 sensorHandlerGL2) {
		GL2Visual.sensorHandlerGL2 = sensorHandlerGL2;
	}

	/**
	 * Does nothing until a handler has been set.
	 */
	void handleGyroscopeRotation() {
		if (null != getSensorHandlerGL2()) {
			getSensorHandlerGL2().handleGyroscopeRotation(0, 0, 0.08f, null, mModelMatrix);
		}
		
	}
}
