package lanrito.terraformer.utilities;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;

/**
 * Keeps the latest gyroscope rates (radians per second around x, y and z) and turns a model
 * matrix by them.
 */
public class SensorHandlerGL2 implements SensorEventListener {

    private final float[] rates = new float[3];

    public SensorHandlerGL2(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (gyroscope != null)
            sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        System.arraycopy(event.values, 0, rates, 0, 3);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Turns modelMatrix around each axis by the latest rate times factor. The other arguments are
     * not used.
     */
    public synchronized void handleGyroscopeRotation(float x, float y, float factor, float[] rotation, float[] modelMatrix) {
        Matrix.rotateM(modelMatrix, 0, (float) Math.toDegrees(rates[0] * factor), 1, 0, 0);
        Matrix.rotateM(modelMatrix, 0, (float) Math.toDegrees(rates[1] * factor), 0, 1, 0);
        Matrix.rotateM(modelMatrix, 0, (float) Math.toDegrees(rates[2] * factor), 0, 0, 1);
    }
}
