/*
 * Tests RoundShape's two-color and four-color create overloads by building a fresh shape, calling
 * create with a typ value, and reading the resulting colors, texels and vertices through fields or
 * getters. The helpers turn a row number into an offset in the flat color array and widen RGB
 * triples to RGBA for comparison.
 */
package lanrito.terraformer.graphics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;

/**
 * A shape of 4 rows of 10 vertices; each create typ fills the arrays its comment names.
 */
public class RoundShapeTest {

    private static final float[] RED = {1, 0, 0}, GREEN = {0, 1, 0}, BLUE = {0, 0, 1}, WHITE = {1, 1, 1};

    /**
     * Each test builds its own instance so arrays filled by one create call never carry over into
     * another test.
     */
    private static RoundShape shape() {
        return new RoundShape(40, 4, 2f, 1.0, 0.5f, 4, 1f);
    }

    /**
     * Colors hold 4 floats per vertex and rows hold 10 vertices, so row r starts at 40 * r, e.g.
     * row 2 at index 80; only that row's first vertex is compared.
     */
    private static float[] colorOfRow(RoundShape shape, int row) {
        int i = 4 * row * 10;
        return new float[]{shape.colors[i], shape.colors[i + 1], shape.colors[i + 2], shape.colors[i + 3]};
    }

    /**
     * Appends alpha 1, the value expected in the fourth slot that colorOfRow reads.
     */
    private static float[] rgba(float[] color) {
        return new float[]{color[0], color[1], color[2], 1};
    }

    /**
     * Java zero-fills new arrays, so this checks every element is exactly 0.
     */
    private static void assertZeros(float[] values) {
        assertArrayEquals(new float[values.length], values, 0f);
    }

    @Test
    public void twoColorCreateTyp0MakesRowsWith6TexelsAndEmptyColors() {
        RoundShape shape = shape();
        shape.create(RED, GREEN, 0, 0);
        assertZeros(shape.getColors());
        // vertex 7: second of its block of 6, second of the 20 rows
        assertEquals(0.2f, shape.texels[14], 1e-6f);
        // Index 15 is v of vertex 7, expected as row 1 of 20 divided by 19.
        assertEquals(1 / 19f, shape.texels[15], 1e-6f);
        // Index 10 is u of vertex 5, the last of its block of 6, so 5 / 5 = 1.
        assertEquals(1f, shape.texels[2 * 5], 0f);
    }

    @Test
    public void twoColorCreateTyp2ColorsTwoRowsEachAndMakesTexels20_3() {
        RoundShape shape = shape();
        shape.create(RED, GREEN, 2, 0);
        assertArrayEquals(rgba(RED), colorOfRow(shape, 1), 0f);
        assertArrayEquals(rgba(GREEN), colorOfRow(shape, 2), 0f);
        assertArrayEquals(rgba(GREEN), colorOfRow(shape, 3), 0f);
        // u steps 0, 0.5, 1 along each group of 10; v is 0 for the first 10 of each 20, then 1
        assertArrayEquals(new float[]{0f, 0f, 0.5f, 0f, 1f, 0f, 0f, 0f}, Arrays.copyOfRange(shape.texels, 0, 8), 0f);
        assertArrayEquals(new float[]{0f, 1f, 0.5f, 1f}, Arrays.copyOfRange(shape.texels, 20, 24), 0f);
    }

    @Test
    public void twoColorCreateOtherTypMakesTexelsAndEmptyColors() {
        RoundShape shape = shape();
        shape.create(RED, GREEN, 1, 0);
        assertZeros(shape.getColors());
        // Index 79 is v of vertex 39, the last vertex.
        assertEquals(1f, shape.texels[2 * 39 + 1], 0f);
    }

    @Test
    public void fourColorCreateTyp0CyclesTheFourColorsAndLeavesTexels() {
        RoundShape shape = shape();
        shape.create(RED, GREEN, BLUE, WHITE, 0, 0);
        assertArrayEquals(rgba(RED), colorOfRow(shape, 0), 0f);
        assertArrayEquals(rgba(GREEN), colorOfRow(shape, 1), 0f);
        assertArrayEquals(rgba(BLUE), colorOfRow(shape, 2), 0f);
        assertArrayEquals(rgba(WHITE), colorOfRow(shape, 3), 0f);
        assertNull(shape.getTexels());
    }

    @Test
    public void fourColorCreateTyp2AlternatesRowByRowAndOtherTypOnlyMakesTexels() {
        RoundShape shape = shape();
        shape.create(RED, GREEN, BLUE, WHITE, 2, 0);
        assertArrayEquals(rgba(GREEN), colorOfRow(shape, 1), 0f);
        assertArrayEquals(rgba(RED), colorOfRow(shape, 2), 0f);

        // A second fresh shape shows that typ 5 leaves colors null while still filling texels.
        RoundShape other = shape();
        other.create(RED, GREEN, BLUE, WHITE, 5, 0);
        assertNull(other.getColors());
        // Index 39 is v of vertex 19.
        assertEquals(1f, other.texels[2 * 19 + 1], 0f);
    }

    @Test
    public void figtype0ClosesTheFirstRowToAPointAndTheTubeRunsAlongZ() {
        RoundShape shape = shape();
        shape.create(RED, GREEN, 2, 0);
        float[] vertices = shape.getVertices();
        // Vertices take 3 floats each, so these are vertex 0's x, y and z.
        assertArrayEquals(new float[3], Arrays.copyOfRange(vertices, 0, 3), 0f);
        // row 1, k 0: radius (1 + 0.5) scaled by adjust twice, on +y; z = adjust * 1 * adjust
        assertArrayEquals(new float[]{0f, 6f, 4f}, Arrays.copyOfRange(vertices, 30, 33), 1e-5f);
    }
}
