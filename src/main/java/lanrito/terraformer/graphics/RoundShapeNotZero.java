package lanrito.terraformer.graphics;

/**
 * The RoundShape that ShapeCreaterSH builds, with one color. xmax and caseToDo are not used: the
 * row length follows from numberOfVertexes / ytimes.
 */
public class RoundShapeNotZero extends RoundShape {

    public RoundShapeNotZero(int numberOfVertexes, int ytimes, float irregularity, float spikiness,
                             int spiral_loops, float xxLength, int xmax, int caseToDo, float scaleBounce) {
        super(numberOfVertexes, ytimes, xxLength, irregularity, spikiness, spiral_loops, scaleBounce);
    }

    public void create(float[] color, int typ, int figtype) {
        create(color, color, typ, figtype);
    }
}
