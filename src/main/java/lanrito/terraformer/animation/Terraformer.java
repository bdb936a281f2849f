/*
 * Renders a spinning line-strip tunnel whose width and colors pulse with microphone loudness.
 * onSurfaceCreated compiles the shaders, copies the ShapeCreaterSH shape into direct buffers and
 * fixes the camera, and onSurfaceChanged sets the projection. After those, drawLT runs once per
 * frame on the GL thread: it reads whatever samples the AudioRecord has, turns the level above the
 * calibrated baseline into a scale and a color shift, and draws with projection times view times
 * model.
 */
package lanrito.terraformer.animation;

import android.content.Context;
import android.media.AudioRecord;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import lanrito.terraformer.graphics.RoundShapeNotZero;

/**
 * Draws the tunnel shape of ShapeCreaterSH with GLES 2.0. The shape turns by
 * SettingsHandlerAFX.angleIncr each frame; with an AudioRecord set, the sound level above the
 * calibrated baseline makes it grow and shifts its colors.
 */
public class Terraformer {

	private static final String VERTEX_SHADER =
			"uniform mat4 uMVPMatrix;" +
			"attribute vec4 aPosition;" +
			"attribute vec4 aColor;" +
			"varying vec4 vColor;" +
			"void main() {" +
			"  vColor = aColor;" +
			"  gl_Position = uMVPMatrix * aPosition;" +
			"}";

	/**
	 * A uColorShift of 0 keeps the vertex colors; at 1 red drops to zero while green gains 1 and
	 * blue gains 0.5, and GL clamps the results to 1.
	 */
	private static final String FRAGMENT_SHADER =
			"precision mediump float;" +
			"uniform float uColorShift;" +
			"varying vec4 vColor;" +
			"void main() {" +
			"  gl_FragColor = vec4(vColor.r * (1.0 - uColorShift), vColor.g + uColorShift, vColor.b + uColorShift * 0.5, vColor.a);" +
			"}";

	private final Context context;
	private AudioRecord audioRecord;
	/**
	 * Holds one read's samples; the level averages only the count that the read returned, so a
	 * short read never mixes in older samples.
	 */
	private final short[] audioBuffer = new short[4096];

	// sound level (mean amplitude of the last samples read) and the quiet level from calibrate()
	float soundLevel;
	float baseline;
	float shapeScale = 1f;
	float colorShift;
	float angle;

	final float[] projectionMatrix = new float[16];
	final float[] viewMatrix = new float[16];
	final float[] modelMatrix = new float[16];
	final float[] mvpMatrix = new float[16];
	private final float[] viewModelMatrix = new float[16];

	FloatBuffer vertexBuffer;
	FloatBuffer colorBuffer;
	int vertexCount;
	private int program, positionHandle, colorHandle, mvpHandle, colorShiftHandle;

	public Terraformer(Context context) {
		this.context = context;
	}

	public void setAudioRecord(AudioRecord ar) {
		audioRecord = ar;
	}

	/**
	 * Run while the room is quiet: the blocking read waits for samples, and their level becomes
	 * the zero point that drawLT subtracts. Without an AudioRecord the baseline stays 0.
	 */
	public void calibrate() {
		readSoundLevel(AudioRecord.READ_BLOCKING);
		baseline = soundLevel;
	}

	/**
	 * Reads what the mic has: calibrate waits for its samples, the frames do not. Without new samples the level stays as it was.
	 */
	private void readSoundLevel(int readMode) {
		if (audioRecord == null)
			return;
		// A count of 0 or a negative error code leaves soundLevel unchanged.
		int read = audioRecord.read(audioBuffer, 0, audioBuffer.length, readMode);
		if (read <= 0)
			return;
		// A long sum cannot overflow here, since at most 4096 samples of magnitude up to 32768 are
		// added.
		long sum = 0;
		for (int i = 0; i < read; i++) {
			sum += Math.abs(audioBuffer[i]);
		}
		// This is the mean absolute amplitude: samples 100, -300 and 200 give 600 / 3 = 200.
		soundLevel = (float) sum / read;
	}

	public void onSurfaceCreated() {
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);

		program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
		GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
		GLES20.glLinkProgram(program);
		positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
		colorHandle = GLES20.glGetAttribLocation(program, "aColor");
		mvpHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
		colorShiftHandle = GLES20.glGetUniformLocation(program, "uColorShift");

		RoundShapeNotZero shape = ShapeCreaterSH.getCreator(context).s1;
		vertexBuffer = toBuffer(shape.getVertices());
		colorBuffer = toBuffer(shape.getColors());
		// The vertex array holds 3 floats per vertex and the color array 4, matching the attribute
		// sizes in drawLT.
		vertexCount = shape.getVertices().length / 3;

		// the eye sits at the mouth of the tunnel, which runs along +z
		Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, -10f, 0f, 0f, 100f, 0f, 1f, 0f);
	}

	private static int loadShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		return shader;
	}

	private static FloatBuffer toBuffer(float[] values) {
		// GL reads the floats straight from memory, so the buffer must be direct and in native
		// byte order; position(0) rewinds it after the put so drawing starts at the first float.
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}

	public void onSurfaceChanged(int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		Matrix.perspectiveM(projectionMatrix, 0, 60f, (float) width / height, 1f, 2000f);
	}

	public void drawLT() {
		readSoundLevel(AudioRecord.READ_NON_BLOCKING);
		// the level above the quiet baseline, scaled by the mic sensitivity
		float pulse = Math.max(0f, soundLevel - baseline) * SettingsHandlerAFX.micsens / 3276800f;
		// Example: a level of 1000, a baseline of 200 and micsens 100 give 800 * 100 / 3276800 ≈
		// 0.024, so the shape grows about 2.4%. At or below the baseline the pulse is 0 and the
		// scale is 1.
		shapeScale = 1f + pulse;
		// With colordens 50 the same pulse gives 0.024 * 50 / 100 ≈ 0.012, and the cap keeps the
		// shift at most 1.
		colorShift = Math.min(1f, pulse * SettingsHandlerAFX.colordens / 100f);
		// The angle adds up over frames, so the spin is angleIncr degrees per frame and its speed
		// follows the frame rate.
		angle += SettingsHandlerAFX.angleIncr;

		// The matrix is rebuilt from identity each frame so scales do not compound. Because
		// rotateM and scaleM multiply on the right, vertices are scaled first and then turned
		// about z; z keeps scale 1, so only the width pulses.
		Matrix.setIdentityM(modelMatrix, 0);
		Matrix.rotateM(modelMatrix, 0, angle, 0f, 0f, 1f);
		Matrix.scaleM(modelMatrix, 0, shapeScale, shapeScale, 1f);
		Matrix.multiplyMM(viewModelMatrix, 0, viewMatrix, 0, modelMatrix, 0);
		Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewModelMatrix, 0);

		GLES20.glUseProgram(program);
		// A stride of 0 means tightly packed values: 3 floats of position and 4 of color per
		// vertex.
		GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
		GLES20.glEnableVertexAttribArray(positionHandle);
		GLES20.glVertexAttribPointer(colorHandle, 4, GLES20.GL_FLOAT, false, 0, colorBuffer);
		GLES20.glEnableVertexAttribArray(colorHandle);
		GLES20.glUniformMatrix4fv(mvpHandle, 1, false, mvpMatrix, 0);
		GLES20.glUniform1f(colorShiftHandle, colorShift);
		// Joins the vertices in buffer order into one continuous line.
		GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, vertexCount);
		GLES20.glDisableVertexAttribArray(positionHandle);
		GLES20.glDisableVertexAttribArray(colorHandle);
	}
}
