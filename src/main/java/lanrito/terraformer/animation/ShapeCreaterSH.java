/*
 * Builds, once per process, the single shape the visual draws. getCreator lazily creates a static
 * instance whose constructor runs createShapes. createShapes scales the shape by the screen's
 * aspect ratio and creates it in a fixed red colour.
 */
package lanrito.terraformer.animation;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import java.util.Random;

import lanrito.terraformer.graphics.RoundShapeNotZero;

/**
 *
 * creates the shape used by the visual
 *
  */
public class ShapeCreaterSH {

    RoundShapeNotZero s1;

    Random rand;
    int xmax;



    private static ShapeCreaterSH shapeCreater;
    Context context;


    //just create one shapecreater
    public static ShapeCreaterSH getCreator(Context context) {
        // The context from the first call is kept; contexts passed in later calls are ignored.
        if (shapeCreater == null) {
            shapeCreater = new ShapeCreaterSH(context);
        }

        return shapeCreater;
    }

    private ShapeCreaterSH(Context context) {
        this.context = context;
        createShapes();
    }

    /**
     * 30*60 gives 1800 vertices, passed to RoundShapeNotZero together with ytimes.
     */
    final int numberOfVertexes = 30*60;
    final int ytimes = 90;
    public void createShapes() {

        // Seeded from the clock, so each run gets a different random sequence.
        rand = new Random(System.currentTimeMillis());

        xmax = 20;

        int caseToDo = 14;

        float[] tempColor = new float[3];

        tempColor[0] = 1f;
        tempColor[1] = 0f;
        tempColor[2] = 0f;

        final float irregularity = 1.7f;
        final float spikiness = .4f;
        final float xxLength = 4.3f;
        final int spiral_loops = 9;

                    Display display =  ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int width = size.x;
                    int height = size.y;

                    // A 1080x1920 portrait screen gives 0.5625; a 1920x1080 landscape screen gives
                    // 1.778, which is inverted below to the same 0.5625.
                    float scaleBounce = (float)width/height;

                    // use the aspect ratio of the shorter side to the longer one
                    if (scaleBounce > 1f){
                        scaleBounce = 1f / scaleBounce;
                    }


                    // Multiplying by .85 and 16/9 maps a 16:9 screen to 0.85, since 0.5625 * 1.778
                    // is 1.
                    scaleBounce = scaleBounce * .85f * (16f / 9f);

        s1 = new RoundShapeNotZero(numberOfVertexes,
                ytimes, irregularity, spikiness, spiral_loops,
                xxLength,
                xmax, caseToDo, scaleBounce);


        s1.create(tempColor, 2, 28);

    }
}
