package lanrito.terraformer.graphics;

/**
 * Base of the shapes: N vertices with RGBA colors (4 floats per vertex) and u, v texels (2 floats
 * per vertex). The makers fill the arrays that the subclass has allocated, vertex by vertex in the
 * subclass's row-major order (vertex index = row * xmax + k).
 */
public abstract class AstralShape {

    int N;
    float[] colors;
    float[] texels;

    /**
     * Rows alternate between color1 and color2, one row each, starting with color1 at row start.
     */
    void createColors_1(float[] color1, float[] color2, int start, int ytimes, int xmax) {
        createColorBands(new float[][]{color1, color2}, 1, start, xmax);
    }

    /**
     * Like createColors_1, but each color covers two rows.
     */
    void createColors_2(float[] color1, float[] color2, int start, int ytimes, int xmax) {
        createColorBands(new float[][]{color1, color2}, 2, start, xmax);
    }

    /**
     * The four colors follow each other row by row.
     */
    void createColors_4(float[] color1, float[] color2, float[] color3, float[] color4, int ytimes, int xmax) {
        createColorBands(new float[][]{color1, color2, color3, color4}, 1, 0, xmax);
    }

    /**
     * Vertex i lies in row i / xmax. Vertices past the last full row get the color of the row they
     * would start, so the whole array is filled. Alpha is always 1.
     */
    private void createColorBands(float[][] palette, int rowsPerColor, int start, int xmax) {
        for (int i = 0; i < N; i++) {
            float[] color = palette[((i / xmax + start) / rowsPerColor) % palette.length];
            colors[4 * i] = color[0];
            colors[4 * i + 1] = color[1];
            colors[4 * i + 2] = color[2];
            colors[4 * i + 3] = 1.0f;
        }
    }

    /**
     * Blocks of 20 vertices: 10 with v = 0, then 10 with v = 1, as in createTexelsReal_10, but u
     * steps 0, 0.5, 1 in threes along each group of 10.
     */
    void createTexels20_3() {
        for (int i = 0; i < N; i++) {
            texels[2 * i] = (i % 10 % 3) * 0.5f;
            texels[2 * i + 1] = (i % 20 < 10) ? 0.0f : 1.0f;
        }
    }

    /**
     * 20 rows of 6 vertices: u goes 0 to 1 along each row of 6, v goes 0 to 1 over the 20 rows.
     */
    void createTexels20RowsWith6() {
        for (int i = 0; i < N; i++) {
            texels[2 * i] = (i % 6) / 5.0f;
            texels[2 * i + 1] = (i / 6 % 20) / 19.0f;
        }
    }
}
