/*
 * Builds the position, color and texture-coordinate arrays for a round mesh of N vertices, laid
 * out as ytimes layers of xmax points each. The constructor fixes that layout and allocates coords
 * and vertices once. A create call then allocates fresh colors and/or texels, fills them through
 * inherited helpers, and finally runs CreateGeometry. CreateGeometry walks the layers with the
 * shared fields j and k, asks setXYZ for each point's position according to figtype, and flattens
 * the results into vertices. setZadjust only takes effect if it is called before create, and the
 * getters return the arrays themselves.
 */
package lanrito.terraformer.graphics;

public class RoundShape extends AstralShape {

    /**
     * Extra factor on the height of each layer. It is read only in the figtype < 100 branch of
     * setXYZ, so flat figtypes ignore it. The default of 1 leaves the height at adjust * j.
     */
    float zadjust = 1;
    /**
     * ytimes is the number of layers and xmax the number of points per layer, with xmax = N /
     * ytimes set in the constructor. CreateGeometry therefore fills ytimes * xmax entries of
     * coords.
     */
    int xmax,  ytimes , xmaxDubbled;
    /**
     * Current layer (j) and current point within that layer (k). They are fields rather than
     * locals because CreateGeometry drives them as its loop counters and setXYZ reads them without
     * parameters. Both only ever hold whole numbers, counting up from 0.
     */
    double j, k;
    /**
     * radie is recomputed for every point by setXYZ. mod is the period, in layers, of the sine
     * that varies the radius; the constructor copies it from its waves argument.
     */
    double radie, mod, raise;
    double radieMin;
    int waves;
    float adjust;
    /**
     * Output of setXYZ for the current point, read back by CreateGeometry right after each call. A
     * figtype that matches no branch leaves these holding the previous point's values.
     */
    double x, y, z;
    /**
     * Amplitude of the radius wave. The radius swings between radieMin - radieAjust and radieMin +
     * radieAjust before the final scaling.
     */
    float radieAjust;
    /**
     * Final multiplier applied to every computed radius, after the sine term is added. It is not
     * applied to the grid figtype 103.
     */
    float radieAdjustForMIDP;

    /**
     * Per-vertex x, y, z staging area, indexed as layer * xmax + point. CreateGeometry flattens it
     * into vertices. Its length is N, so any entries past ytimes * xmax are never written by the
     * layer loops.
     */
    float[][] coords;
    /**
     * Flat x, y, z triples, three floats per vertex, filled in place on every CreateGeometry. The
     * array object itself is never replaced, so a reference obtained from getVertices sees later
     * rebuilds.
     */
    float[] vertices;

    /**
     * Reset at the start of each CreateGeometry, so create may run again on the same instance.
     */
    int verticeCounter = 0;

    public void setWaves(int Waves) {
        waves = Waves;
    }

    /**
     * Returns the live array. Every create branch and every texel builder that allocates texels
     * replaces the field with a new array, so a reference taken earlier keeps the old data.
     */
    public float[] getTexels() {
        return texels;
    }

    /**
     * Must be set before create, since only CreateGeometry reads it. It scales z only for figtype
     * values below 100.
     */
    public void setZadjust(float z) {
        zadjust = z;
    }

    // Sets the current coordinate attributes.
    private final void setXYZ(int figtype) {

        // The branch order matters: 103 is tested before the < 104 test, so 103 gets the flat grid
        // while 100, 101 and 102 get the flat ring. Values of 104 and above match no branch and
        // leave x, y and z unchanged, so every such point repeats the last computed position, or 0
        // if none was computed yet.
        if (figtype < 100) {
            // Get radie for current layer
            radie = radieMin + radieAjust * (Math.sin(((j % mod) * 2 * Math.PI) / mod));
            // Scaling comes after the sine term, so radieMin and radieAjust are both multiplied.
            // Example: 7 with radieAdjustForMIDP = 0.5 gives 3.5.
            radie *= radieAdjustForMIDP;

            // the first layer collapses to a point for figtype 0
            if (figtype == 0) {
                if (j < 1.0) {
                    radie = 0;
                }
            }

            // calculate coordinates
            z = adjust * j * zadjust;
            // Point k sits at angle 2*pi*k/xmax around the layer, so the xmax points are evenly
            // spaced and never reach the full turn. Example with xmax = 20, k = 5: the angle is
            // pi/2, so x = radie * adjust and y is about 0.
            x = radie * adjust * Math.sin((k * 2 * Math.PI) / xmax);
            y = radie * adjust * Math.cos((k * 2 * Math.PI) / xmax);

        } else if (figtype == 103) {
            // Flat grid: the layer index becomes x and the point index becomes y, with no radius
            // or sine involved. CreateGeometry still multiplies by adjust, so with adjust = 2 the
            // point j = 3, k = 4 lands at (6, 8, 0).
            x = j;
            y = k;
            z = 0;
        } else if (figtype < 104) {
            // Same radius wave and ring placement as the figtype < 100 branch, but with no figtype
            // 0 apex and every layer flattened to z = 0. The layers therefore lie on top of each
            // other as concentric rings.
            radie = radieMin + radieAjust * (Math.sin(((j % mod) * 2 * Math.PI) / mod));
            radie *= radieAdjustForMIDP;
            x = radie * adjust * Math.sin((k * 2 * Math.PI) / xmax);
            y = radie * adjust * Math.cos((k * 2 * Math.PI) / xmax);
            z = 0;
        }

    }

    /**
     * Two-color build. The typ branch decides how colors and texels are allocated and filled, then
     * the geometry is rebuilt. Every branch allocates both arrays anew, 4 floats per vertex for
     * colors and 2 for texels, so arrays returned by earlier getColors or getTexels calls are no
     * longer the ones this object uses.
     */
    public void create(float color1[], float color2[], int typ, int figtype) {

        // typ 0 allocates colors but passes neither color argument to anything, so colors keeps
        // the zeros of a new Java float array unless the inherited helper writes to it.
        if (typ == 0) {
            colors = new float[4 * N];
            texels = new float[2 * N];
            createTexels20RowsWith6();
        } else if (typ == 2) {
            colors = new float[4 * N];
            createColors_2(color1, color2, 0, ytimes, xmax);
            texels = new float[2 * N];
            createTexels20_3();
        } else {
            // Any typ other than 0 or 2 lands here. Both arrays are reallocated, but the color
            // arguments are not used.
            texels = new float[2 * N];
            colors = new float[4 * N];
            createTexels20_3();
        }

        // Geometry comes last. The coordinates do not depend on typ.
        CreateGeometry(figtype, typ);
    }

    /**
     * Returns the live array. A later create that reallocates colors leaves this reference
     * pointing at the old data.
     */
    public float[] getColors() {
        return colors;
    }

    /**
     * cols is the total vertex count, not a per-layer count, and rows the number of layers. rows
     * must not be 0, because the integer division for xmax would then throw ArithmeticException.
     */
    public RoundShape(int cols, int rows, float adjust, double radieMin, float radieAjust, int waves, float radieAdjustForMIDP) {
        this.ytimes = rows;
        this.adjust = adjust;
        // N is set before xmax and the arrays are sized, since all three read it.
        this.N = cols;
        this.mod = waves;
        this.radieMin = radieMin;
        this.radieAjust = radieAjust;
        // Integer division drops any remainder. Example: cols = 125 and rows = 6 give xmax = 20,
        // so only 120 vertices are computed and the last 5 keep their previous values, which are
        // zeros on a first build.
        xmax = this.N / ytimes;
        // Sized once here from N. N must not change after construction, or create would allocate
        // colors and texels of a different size than these.
        coords = new float[this.N][3];
        vertices = new float[3 * this.N];
        this.radieAdjustForMIDP = radieAdjustForMIDP;
    }

    /**
     * Rebuilds every position from the current fields. It must run after the constructor has set
     * xmax, ytimes and the arrays, and it reads zadjust, adjust and the radius parameters as they
     * are at call time.
     */
    private final void CreateGeometry(int figtype, int typ) {

        // Without this reset a second create on the same object would start writing past the end
        // of coords.
        verticeCounter = 0;
        // The loops assign the fields j and k directly because setXYZ reads them. Points are
        // visited layer by layer, so vertex index = j * xmax + k; for example, layer 2, point 3
        // with xmax 20 is vertex 43.
        for (j = 0; j < ytimes; j++) {
            for (k = 0; k < xmax; k++) {
                // setXYZ must run before the three stores below, since they read the x, y and z it
                // leaves behind.
                setXYZ(figtype);
                // adjust is applied a second time here. A ring point with radie = 3, adjust = 2
                // and k = 0 has y = 6 after setXYZ and 12 here; a grid point gets a single factor,
                // since setXYZ did not scale it.
                coords[verticeCounter][0] = (float) x *adjust;
                coords[verticeCounter][1] = (float) y *adjust;
                coords[verticeCounter][2] = (float) z *adjust;
                verticeCounter++;
            }
        }

        // count advances by 3 per vertex, so vertex i occupies vertices[3i], [3i+1] and [3i+2].
        int count = 0;
        // Runs over all N entries of coords, not just the ytimes * xmax computed ones. Any entries
        // left over from integer division are copied through as they stand.
        for (int i = 0; i < N; i++) {
            vertices[count] = coords[i][0];
            vertices[count + 1] = coords[i][1];
            vertices[count + 2] = coords[i][2];
            count += 3;
        }

    }

    /**
     * Four-color build. Unlike the two-color version, each branch allocates only one of the two
     * arrays, so the other keeps whatever the object held before this call. The geometry is
     * rebuilt at the end in every case.
     */
    public void create(float color1[], float color2[], float color3[], float color4[], int typ, int figtype) {


        // typ 0 passes all four colors to the inherited helper, with the layer count and points
        // per layer. texels is left untouched.
        if (typ == 0) {
            colors = new float[4 * N];
            createColors_4(color1, color2, color3, color4, ytimes, xmax);
        } else if (typ == 2) {
            colors = new float[4 * N];
            createColors_1(color1, color2, 0, ytimes, xmax);
        } else {
            // Any other typ reallocates only texels. colors stays as it was, and none of the four
            // colors is used.
            texels = new float[2 * N];
            createTexels20_3();
        }

        CreateGeometry(figtype, typ);
    }

    /**
     * Returns the live array, which CreateGeometry refills in place. Holders of this reference see
     * each rebuild.
     */
    public float[] getVertices() {
        return vertices;
    }

    /**
     * Replaces texels with a new 2N array and fills it in blocks of 20 vertices (40 floats). The
     * first 10 vertices of a block lie on v = 0, the next 10 on v = 1, and u alternates 0, 1
     * within each row. The method returns the same array it stores in the field.
     */
    public float[] createTexelsReal_10() {

        this.texels = new float[2 * N];
        int l = this.N * 2;

        // There are no bounds checks here, so 2N must be a multiple of 40, meaning N a multiple of
        // 20. Example: N = 30 gives l = 60; the pass at i = 40 writes index 60 and throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < l; i += 40) {
            // Vertices 0 to 9 of the block form the v = 0 row, with u alternating 0, 1, 0, 1, and
            // so on.
            texels[i] = 0.0f;
            texels[i + 1] = 0.0f;

            texels[i + 2] = 1.0f;
            texels[i + 3] = 0.0f;

            texels[i + 4] = 0.0f;
            texels[i + 5] = 0.0f;

            texels[i + 6] = 1.0f;
            texels[i + 7] = 0.0f;

            texels[i + 8] = 0.0f;
            texels[i + 9] = 0.0f;

            texels[i + 10] = 1.0f;
            texels[i + 11] = 0.0f;

            texels[i + 12] = 0.0f;
            texels[i + 13] = 0.0f;

            texels[i + 14] = 1.0f;
            texels[i + 15] = 0.0f;

            texels[i + 16] = 0.0f;
            texels[i + 17] = 0.0f;

            texels[i + 18] = 1.0f;
            texels[i + 19] = 0.0f;

            // Vertices 10 to 19 of the block repeat the u pattern on v = 1.
            texels[i + 20] = 0.0f;
            texels[i + 21] = 1.0f;

            texels[i + 22] = 1.0f;
            texels[i + 23] = 1.0f;

            texels[i + 24] = 0.0f;
            texels[i + 25] = 1.0f;

            texels[i + 26] = 1.0f;
            texels[i + 27] = 1.0f;

            texels[i + 28] = 0.0f;
            texels[i + 29] = 1.0f;

            texels[i + 30] = 1.0f;
            texels[i + 31] = 1.0f;

            texels[i + 32] = 0.0f;
            texels[i + 33] = 1.0f;

            texels[i + 34] = 1.0f;
            texels[i + 35] = 1.0f;

            texels[i + 36] = 0.0f;
            texels[i + 37] = 1.0f;

            texels[i + 38] = 1.0f;
            texels[i + 39] = 1.0f;
        }

        return texels;
    }

    /**
     * Replaces texels with a new 2N array and fills it in blocks of 40 vertices (80 floats),
     * arranged as four rows of 10. Within each row u runs 0, 0.5, 1, 0.5, 0, 0.5, 1, 0.5, 0, 1.
     * The rows take v values 0, 0.5, 1, 0.5.
     */
    public float[] createBigTexelsReal() {

        this.texels = new float[2 * N];
        int l = this.N * 2;

        // Each store is guarded by its own index check, so a final partial block is filled up to
        // the array end without throwing. Example: N = 50 gives l = 100; the block at i = 80
        // writes indices 80 to 99 only.
        for (int i = 0; i < l; i += 80) {

            // Row 1 of the block, vertices 0 to 9, with v = 0.
            if (i < l) {
                texels[i] = 0.0f;
            }
            if (i + 1 < l) {
                texels[i + 1] = 0.0f;
            }

            if (i + 2 < l) {
                texels[i + 2] = 0.5f;
            }
            if (i + 3 < l) {
                texels[i + 3] = 0.0f;
            }

            if (i + 4 < l) {
                texels[i + 4] = 1.0f;
            }
            if (i + 5 < l) {
                texels[i + 5] = 0.0f;
            }

            if (i + 6 < l) {
                texels[i + 6] = 0.5f;
            }
            if (i + 7 < l) {
                texels[i + 7] = 0.0f;
            }

            if (i + 8 < l) {
                texels[i + 8] = 0.0f;
            }
            if (i + 9 < l) {
                texels[i + 9] = 0.0f;
            }

            if (i + 10 < l) {
                texels[i + 10] = 0.5f;
            }
            if (i + 11 < l) {
                texels[i + 11] = 0.0f;
            }

            if (i + 12 < l) {
                texels[i + 12] = 1.0f;
            }
            if (i + 13 < l) {
                texels[i + 13] = 0.0f;
            }

            if (i + 14 < l) {
                texels[i + 14] = 0.5f;
            }
            if (i + 15 < l) {
                texels[i + 15] = 0.0f;
            }

            if (i + 16 < l) {
                texels[i + 16] = 0.0f;
            }
            if (i + 17 < l) {
                texels[i + 17] = 0.0f;
            }

            if (i + 18 < l) {
                texels[i + 18] = 1.0f;
            }
            if (i + 19 < l) {
                texels[i + 19] = 0.0f;
            }

            // Row 2 of the block, vertices 10 to 19, with v = 0.5 and the same u sequence.
            if (i + 20 < l) {
                texels[i + 20] = 0.0f;
            }
            if (i + 21 < l) {
                texels[i + 21] = 0.5f;
            }

            if (i + 22 < l) {
                texels[i + 22] = 0.5f;
            }
            if (i + 23 < l) {
                texels[i + 23] = 0.5f;
            }

            if (i + 24 < l) {
                texels[i + 24] = 1.0f;
            }
            if (i + 25 < l) {
                texels[i + 25] = 0.5f;
            }

            if (i + 26 < l) {
                texels[i + 26] = 0.5f;
            }
            if (i + 27 < l) {
                texels[i + 27] = 0.5f;
            }

            if (i + 28 < l) {
                texels[i + 28] = 0.0f;
            }
            if (i + 29 < l) {
                texels[i + 29] = 0.5f;
            }

            if (i + 30 < l) {
                texels[i + 30] = 0.5f;
            }
            if (i + 31 < l) {
                texels[i + 31] = 0.5f;
            }

            if (i + 32 < l) {
                texels[i + 32] = 1.0f;
            }
            if (i + 33 < l) {
                texels[i + 33] = 0.5f;
            }

            if (i + 34 < l) {
                texels[i + 34] = 0.5f;
            }
            if (i + 35 < l) {
                texels[i + 35] = 0.5f;
            }

            if (i + 36 < l) {
                texels[i + 36] = 0.0f;
            }
            if (i + 37 < l) {
                texels[i + 37] = 0.5f;
            }

            if (i + 38 < l) {
                texels[i + 38] = 1.0f;
            }
            if (i + 39 < l) {
                texels[i + 39] = 0.5f;
            }

            // Row 3 of the block, vertices 20 to 29, with v = 1.
            if (i + 40 < l) {
                texels[i + 40] = 0.0f;
            }
            if (i + 41 < l) {
                texels[i + 41] = 1.0f;
            }

            if (i + 42 < l) {
                texels[i + 42] = 0.5f;
            }
            if (i + 43 < l) {
                texels[i + 43] = 1.0f;
            }

            if (i + 44 < l) {
                texels[i + 44] = 1.0f;
            }
            if (i + 45 < l) {
                texels[i + 45] = 1.0f;
            }

            if (i + 46 < l) {
                texels[i + 46] = 0.5f;
            }
            if (i + 47 < l) {
                texels[i + 47] = 1.0f;
            }

            if (i + 48 < l) {
                texels[i + 48] = 0.0f;
            }
            if (i + 49 < l) {
                texels[i + 49] = 1.0f;
            }

            if (i + 50 < l) {
                texels[i + 50] = 0.5f;
            }
            if (i + 51 < l) {
                texels[i + 51] = 1.0f;
            }

            if (i + 52 < l) {
                texels[i + 52] = 1.0f;
            }
            if (i + 53 < l) {
                texels[i + 53] = 1.0f;
            }

            if (i + 54 < l) {
                texels[i + 54] = 0.5f;
            }
            if (i + 55 < l) {
                texels[i + 55] = 1.0f;
            }

            if (i + 56 < l) {
                texels[i + 56] = 0.0f;
            }
            if (i + 57 < l) {
                texels[i + 57] = 1.0f;
            }

            if (i + 58 < l) {
                texels[i + 58] = 1.0f;
            }
            if (i + 59 < l) {
                texels[i + 59] = 1.0f;
            }

            // Row 4 of the block, vertices 30 to 39, back to v = 0.5.
            if (i + 60 < l) {
                texels[i + 60] = 0.0f;
            }
            if (i + 61 < l) {
                texels[i + 61] = 0.5f;
            }

            if (i + 62 < l) {
                texels[i + 62] = 0.5f;
            }
            if (i + 63 < l) {
                texels[i + 63] = 0.5f;
            }

            if (i + 64 < l) {
                texels[i + 64] = 1.0f;
            }
            if (i + 65 < l) {
                texels[i + 65] = 0.5f;
            }

            if (i + 66 < l) {
                texels[i + 66] = 0.5f;
            }
            if (i + 67 < l) {
                texels[i + 67] = 0.5f;
            }

            if (i + 68 < l) {
                texels[i + 68] = 0.0f;
            }
            if (i + 69 < l) {
                texels[i + 69] = 0.5f;
            }

            if (i + 70 < l) {
                texels[i + 70] = 0.5f;
            }
            if (i + 71 < l) {
                texels[i + 71] = 0.5f;
            }

            if (i + 72 < l) {
                texels[i + 72] = 1.0f;
            }
            if (i + 73 < l) {
                texels[i + 73] = 0.5f;
            }

            if (i + 74 < l) {
                texels[i + 74] = 0.5f;
            }
            if (i + 75 < l) {
                texels[i + 75] = 0.5f;
            }

            if (i + 76 < l) {
                texels[i + 76] = 0.0f;
            }
            if (i + 77 < l) {
                texels[i + 77] = 0.5f;
            }

            if (i + 78 < l) {
                texels[i + 78] = 1.0f;
            }
            if (i + 79 < l) {
                texels[i + 79] = 0.5f;
            }
        }

        for (int i = 0; i < l; i++) {
            if (texels[i] == 0.0f) {
                texels[i] = 0.0f;
            }
        }

        return texels;
    }

    /**
     * Same u layout as createBigTexelsReal, but each block spans 80 vertices (160 floats) in eight
     * rows of 10. v climbs and falls in quarter steps across the rows: 0, 0.25, 0.5, 0.75, 1,
     * 0.75, 0.5, 0.25. Each store has its own index check, so a final partial block stops at the
     * array end.
     */
    public float[] createEllongatedTexels() {

        this.texels = new float[2 * N];
        int l = this.N * 2;

        // Example: N = 100 gives l = 200, so one full block at i = 0 and a partial block at i =
        // 160 that covers only its first two rows (20 vertices).
        for (int i = 0; i < l; i += 160) {

            // Row 1, vertices 0 to 9: v = 0, u runs 0, 0.5, 1, 0.5, 0, 0.5, 1, 0.5, 0, 1.
            if (i < l) {
                texels[i] = 0.0f;
            }
            if (i + 1 < l) {
                texels[i + 1] = 0.0f;
            }

            if (i + 2 < l) {
                texels[i + 2] = 0.5f;
            }
            if (i + 3 < l) {
                texels[i + 3] = 0.0f;
            }

            if (i + 4 < l) {
                texels[i + 4] = 1.0f;
            }
            if (i + 5 < l) {
                texels[i + 5] = 0.0f;
            }

            if (i + 6 < l) {
                texels[i + 6] = 0.5f;
            }
            if (i + 7 < l) {
                texels[i + 7] = 0.0f;
            }

            if (i + 8 < l) {
                texels[i + 8] = 0.0f;
            }
            if (i + 9 < l) {
                texels[i + 9] = 0.0f;
            }

            if (i + 10 < l) {
                texels[i + 10] = 0.5f;
            }
            if (i + 11 < l) {
                texels[i + 11] = 0.0f;
            }

            if (i + 12 < l) {
                texels[i + 12] = 1.0f;
            }
            if (i + 13 < l) {
                texels[i + 13] = 0.0f;
            }

            if (i + 14 < l) {
                texels[i + 14] = 0.5f;
            }
            if (i + 15 < l) {
                texels[i + 15] = 0.0f;
            }

            if (i + 16 < l) {
                texels[i + 16] = 0.0f;
            }
            if (i + 17 < l) {
                texels[i + 17] = 0.0f;
            }

            if (i + 18 < l) {
                texels[i + 18] = 1.0f;
            }
            if (i + 19 < l) {
                texels[i + 19] = 0.0f;
            }

            // Row 2, v = 0.25, same u sequence.
            if (i + 20 < l) {
                texels[i + 20] = 0.0f;
            }
            if (i + 21 < l) {
                texels[i + 21] = 0.25f;
            }

            if (i + 22 < l) {
                texels[i + 22] = 0.5f;
            }
            if (i + 23 < l) {
                texels[i + 23] = 0.25f;
            }

            if (i + 24 < l) {
                texels[i + 24] = 1.0f;
            }
            if (i + 25 < l) {
                texels[i + 25] = 0.25f;
            }

            if (i + 26 < l) {
                texels[i + 26] = 0.5f;
            }
            if (i + 27 < l) {
                texels[i + 27] = 0.25f;
            }

            if (i + 28 < l) {
                texels[i + 28] = 0.0f;
            }
            if (i + 29 < l) {
                texels[i + 29] = 0.25f;
            }

            if (i + 30 < l) {
                texels[i + 30] = 0.5f;
            }
            if (i + 31 < l) {
                texels[i + 31] = 0.25f;
            }

            if (i + 32 < l) {
                texels[i + 32] = 1.0f;
            }
            if (i + 33 < l) {
                texels[i + 33] = 0.25f;
            }

            if (i + 34 < l) {
                texels[i + 34] = 0.5f;
            }
            if (i + 35 < l) {
                texels[i + 35] = 0.25f;
            }

            if (i + 36 < l) {
                texels[i + 36] = 0.0f;
            }
            if (i + 37 < l) {
                texels[i + 37] = 0.25f;
            }

            if (i + 38 < l) {
                texels[i + 38] = 1.0f;
            }
            if (i + 39 < l) {
                texels[i + 39] = 0.25f;
            }

            // Row 3, v = 0.5.
            if (i + 40 < l) {
                texels[i + 40] = 0.0f;
            }
            if (i + 41 < l) {
                texels[i + 41] = 0.5f;
            }

            if (i + 42 < l) {
                texels[i + 42] = 0.5f;
            }
            if (i + 43 < l) {
                texels[i + 43] = 0.5f;
            }

            if (i + 44 < l) {
                texels[i + 44] = 1.0f;
            }
            if (i + 45 < l) {
                texels[i + 45] = 0.5f;
            }

            if (i + 46 < l) {
                texels[i + 46] = 0.5f;
            }
            if (i + 47 < l) {
                texels[i + 47] = 0.5f;
            }

            if (i + 48 < l) {
                texels[i + 48] = 0.0f;
            }
            if (i + 49 < l) {
                texels[i + 49] = 0.5f;
            }

            if (i + 50 < l) {
                texels[i + 50] = 0.5f;
            }
            if (i + 51 < l) {
                texels[i + 51] = 0.5f;
            }

            if (i + 52 < l) {
                texels[i + 52] = 1.0f;
            }
            if (i + 53 < l) {
                texels[i + 53] = 0.5f;
            }

            if (i + 54 < l) {
                texels[i + 54] = 0.5f;
            }
            if (i + 55 < l) {
                texels[i + 55] = 0.5f;
            }

            if (i + 56 < l) {
                texels[i + 56] = 0.0f;
            }
            if (i + 57 < l) {
                texels[i + 57] = 0.5f;
            }

            if (i + 58 < l) {
                texels[i + 58] = 1.0f;
            }
            if (i + 59 < l) {
                texels[i + 59] = 0.5f;
            }

            // Row 4, v = 0.75.
            if (i + 60 < l) {
                texels[i + 60] = 0.0f;
            }
            if (i + 61 < l) {
                texels[i + 61] = 0.75f;
            }

            if (i + 62 < l) {
                texels[i + 62] = 0.5f;
            }
            if (i + 63 < l) {
                texels[i + 63] = 0.75f;
            }

            if (i + 64 < l) {
                texels[i + 64] = 1.0f;
            }
            if (i + 65 < l) {
                texels[i + 65] = 0.75f;
            }

            if (i + 66 < l) {
                texels[i + 66] = 0.5f;
            }
            if (i + 67 < l) {
                texels[i + 67] = 0.75f;
            }

            if (i + 68 < l) {
                texels[i + 68] = 0.0f;
            }
            if (i + 69 < l) {
                texels[i + 69] = 0.75f;
            }

            if (i + 70 < l) {
                texels[i + 70] = 0.5f;
            }
            if (i + 71 < l) {
                texels[i + 71] = 0.75f;
            }

            if (i + 72 < l) {
                texels[i + 72] = 1.0f;
            }
            if (i + 73 < l) {
                texels[i + 73] = 0.75f;
            }

            if (i + 74 < l) {
                texels[i + 74] = 0.5f;
            }
            if (i + 75 < l) {
                texels[i + 75] = 0.75f;
            }

            if (i + 76 < l) {
                texels[i + 76] = 0.0f;
            }
            if (i + 77 < l) {
                texels[i + 77] = 0.75f;
            }

            if (i + 78 < l) {
                texels[i + 78] = 1.0f;
            }
            if (i + 79 < l) {
                texels[i + 79] = 0.75f;
            }

            // Row 5, v = 1, the peak of the block.
            if (i + 80 < l) {
                texels[i + 80] = 0.0f;
            }
            if (i + 81 < l) {
                texels[i + 81] = 1.0f;
            }

            if (i + 82 < l) {
                texels[i + 82] = 0.5f;
            }
            if (i + 83 < l) {
                texels[i + 83] = 1.0f;
            }

            if (i + 84 < l) {
                texels[i + 84] = 1.0f;
            }
            if (i + 85 < l) {
                texels[i + 85] = 1.0f;
            }

            if (i + 86 < l) {
                texels[i + 86] = 0.5f;
            }
            if (i + 87 < l) {
                texels[i + 87] = 1.0f;
            }

            if (i + 88 < l) {
                texels[i + 88] = 0.0f;
            }
            if (i + 89 < l) {
                texels[i + 89] = 1.0f;
            }

            if (i + 90 < l) {
                texels[i + 90] = 0.5f;
            }
            if (i + 91 < l) {
                texels[i + 91] = 1.0f;
            }

            if (i + 92 < l) {
                texels[i + 92] = 1.0f;
            }
            if (i + 93 < l) {
                texels[i + 93] = 1.0f;
            }

            if (i + 94 < l) {
                texels[i + 94] = 0.5f;
            }
            if (i + 95 < l) {
                texels[i + 95] = 1.0f;
            }

            if (i + 96 < l) {
                texels[i + 96] = 0.0f;
            }
            if (i + 97 < l) {
                texels[i + 97] = 1.0f;
            }

            if (i + 98 < l) {
                texels[i + 98] = 1.0f;
            }
            if (i + 99 < l) {
                texels[i + 99] = 1.0f;
            }

            // Row 6, v = 0.75, the start of the descent.
            if (i + 100 < l) {
                texels[i + 100] = 0.0f;
            }
            if (i + 101 < l) {
                texels[i + 101] = 0.75f;
            }

            if (i + 102 < l) {
                texels[i + 102] = 0.5f;
            }
            if (i + 103 < l) {
                texels[i + 103] = 0.75f;
            }

            if (i + 104 < l) {
                texels[i + 104] = 1.0f;
            }
            if (i + 105 < l) {
                texels[i + 105] = 0.75f;
            }

            if (i + 106 < l) {
                texels[i + 106] = 0.5f;
            }
            if (i + 107 < l) {
                texels[i + 107] = 0.75f;
            }

            if (i + 108 < l) {
                texels[i + 108] = 0.0f;
            }
            if (i + 109 < l) {
                texels[i + 109] = 0.75f;
            }

            if (i + 110 < l) {
                texels[i + 110] = 0.5f;
            }
            if (i + 111 < l) {
                texels[i + 111] = 0.75f;
            }

            if (i + 112 < l) {
                texels[i + 112] = 1.0f;
            }
            if (i + 113 < l) {
                texels[i + 113] = 0.75f;
            }

            if (i + 114 < l) {
                texels[i + 114] = 0.5f;
            }
            if (i + 115 < l) {
                texels[i + 115] = 0.75f;
            }

            if (i + 116 < l) {
                texels[i + 116] = 0.0f;
            }
            if (i + 117 < l) {
                texels[i + 117] = 0.75f;
            }

            if (i + 118 < l) {
                texels[i + 118] = 1.0f;
            }
            if (i + 119 < l) {
                texels[i + 119] = 0.75f;
            }

            // Row 7, v = 0.5.
            if (i + 120 < l) {
                texels[i + 120] = 0.0f;
            }
            if (i + 121 < l) {
                texels[i + 121] = 0.5f;
            }

            if (i + 122 < l) {
                texels[i + 122] = 0.5f;
            }
            if (i + 123 < l) {
                texels[i + 123] = 0.5f;
            }

            if (i + 124 < l) {
                texels[i + 124] = 1.0f;
            }
            if (i + 125 < l) {
                texels[i + 125] = 0.5f;
            }

            if (i + 126 < l) {
                texels[i + 126] = 0.5f;
            }
            if (i + 127 < l) {
                texels[i + 127] = 0.5f;
            }

            if (i + 128 < l) {
                texels[i + 128] = 0.0f;
            }
            if (i + 129 < l) {
                texels[i + 129] = 0.5f;
            }

            if (i + 130 < l) {
                texels[i + 130] = 0.5f;
            }
            if (i + 131 < l) {
                texels[i + 131] = 0.5f;
            }

            if (i + 132 < l) {
                texels[i + 132] = 1.0f;
            }
            if (i + 133 < l) {
                texels[i + 133] = 0.5f;
            }

            if (i + 134 < l) {
                texels[i + 134] = 0.5f;
            }
            if (i + 135 < l) {
                texels[i + 135] = 0.5f;
            }

            if (i + 136 < l) {
                texels[i + 136] = 0.0f;
            }
            if (i + 137 < l) {
                texels[i + 137] = 0.5f;
            }

            if (i + 138 < l) {
                texels[i + 138] = 1.0f;
            }
            if (i + 139 < l) {
                texels[i + 139] = 0.5f;
            }

            // Row 8, v = 0.25. The next block starts again at v = 0.
            if (i + 140 < l) {
                texels[i + 140] = 0.0f;
            }
            if (i + 141 < l) {
                texels[i + 141] = 0.25f;
            }

            if (i + 142 < l) {
                texels[i + 142] = 0.5f;
            }
            if (i + 143 < l) {
                texels[i + 143] = 0.25f;
            }

            if (i + 144 < l) {
                texels[i + 144] = 1.0f;
            }
            if (i + 145 < l) {
                texels[i + 145] = 0.25f;
            }

            if (i + 146 < l) {
                texels[i + 146] = 0.5f;
            }
            if (i + 147 < l) {
                texels[i + 147] = 0.25f;
            }

            if (i + 148 < l) {
                texels[i + 148] = 0.0f;
            }
            if (i + 149 < l) {
                texels[i + 149] = 0.25f;
            }

            if (i + 150 < l) {
                texels[i + 150] = 0.5f;
            }
            if (i + 151 < l) {
                texels[i + 151] = 0.25f;
            }

            if (i + 152 < l) {
                texels[i + 152] = 1.0f;
            }
            if (i + 153 < l) {
                texels[i + 153] = 0.25f;
            }

            if (i + 154 < l) {
                texels[i + 154] = 0.5f;
            }
            if (i + 155 < l) {
                texels[i + 155] = 0.25f;
            }

            if (i + 156 < l) {
                texels[i + 156] = 0.0f;
            }
            if (i + 157 < l) {
                texels[i + 157] = 0.25f;
            }

            if (i + 158 < l) {
                texels[i + 158] = 1.0f;
            }
            if (i + 159 < l) {
                texels[i + 159] = 0.25f;
            }
        }

        for (int i = 0; i < l; i++) {
            if (texels[i] == 0.0f) {
                texels[i] = 0.0f;
            }
        }

        return texels;
    }

    /**
     * Same 160-float block as createEllongatedTexels, with v running 0, 0.25, 0.5, 0.75, 1, 0.75,
     * 0.5, 0.25. Only the first row differs: its u values run 0, 0.2, 0.4, 0.6, 0.8, 1, 0.8, 0.6,
     * 0.3, 0 instead of the 0, 0.5, 1 pattern.
     */
    public float[] createEllongatedTexels2() {

        this.texels = new float[2 * N];
        int l = this.N * 2;

        for (int i = 0; i < l; i += 160) {

            // Row 1, v = 0, with the stepped u sequence that rises to 1 at vertex 5 and returns to
            // 0 at vertex 9.
            if (i < l) {
                texels[i] = 0.0f;
            }
            if (i + 1 < l) {
                texels[i + 1] = 0.0f;
            }

            if (i + 2 < l) {
                texels[i + 2] = 0.2f;
            }
            if (i + 3 < l) {
                texels[i + 3] = 0.0f;
            }

            if (i + 4 < l) {
                texels[i + 4] = 0.4f;
            }
            if (i + 5 < l) {
                texels[i + 5] = 0.0f;
            }

            if (i + 6 < l) {
                texels[i + 6] = 0.6f;
            }
            if (i + 7 < l) {
                texels[i + 7] = 0.0f;
            }

            if (i + 8 < l) {
                texels[i + 8] = 0.8f;
            }
            if (i + 9 < l) {
                texels[i + 9] = 0.0f;
            }

            if (i + 10 < l) {
                texels[i + 10] = 1.0f;
            }
            if (i + 11 < l) {
                texels[i + 11] = 0.0f;
            }

            if (i + 12 < l) {
                texels[i + 12] = 0.8f;
            }
            if (i + 13 < l) {
                texels[i + 13] = 0.0f;
            }

            if (i + 14 < l) {
                texels[i + 14] = 0.6f;
            }
            if (i + 15 < l) {
                texels[i + 15] = 0.0f;
            }

            if (i + 16 < l) {
                texels[i + 16] = 0.3f;
            }
            if (i + 17 < l) {
                texels[i + 17] = 0.0f;
            }

            if (i + 18 < l) {
                texels[i + 18] = 0.0f;
            }
            if (i + 19 < l) {
                texels[i + 19] = 0.0f;
            }

            // Rows 2 to 8 from here on repeat createEllongatedTexels exactly, starting with v =
            // 0.25.
            if (i + 20 < l) {
                texels[i + 20] = 0.0f;
            }
            if (i + 21 < l) {
                texels[i + 21] = 0.25f;
            }

            if (i + 22 < l) {
                texels[i + 22] = 0.5f;
            }
            if (i + 23 < l) {
                texels[i + 23] = 0.25f;
            }

            if (i + 24 < l) {
                texels[i + 24] = 1.0f;
            }
            if (i + 25 < l) {
                texels[i + 25] = 0.25f;
            }

            if (i + 26 < l) {
                texels[i + 26] = 0.5f;
            }
            if (i + 27 < l) {
                texels[i + 27] = 0.25f;
            }

            if (i + 28 < l) {
                texels[i + 28] = 0.0f;
            }
            if (i + 29 < l) {
                texels[i + 29] = 0.25f;
            }

            if (i + 30 < l) {
                texels[i + 30] = 0.5f;
            }
            if (i + 31 < l) {
                texels[i + 31] = 0.25f;
            }

            if (i + 32 < l) {
                texels[i + 32] = 1.0f;
            }
            if (i + 33 < l) {
                texels[i + 33] = 0.25f;
            }

            if (i + 34 < l) {
                texels[i + 34] = 0.5f;
            }
            if (i + 35 < l) {
                texels[i + 35] = 0.25f;
            }

            if (i + 36 < l) {
                texels[i + 36] = 0.0f;
            }
            if (i + 37 < l) {
                texels[i + 37] = 0.25f;
            }

            if (i + 38 < l) {
                texels[i + 38] = 1.0f;
            }
            if (i + 39 < l) {
                texels[i + 39] = 0.25f;
            }

            // Row 3, v = 0.5, u back to 0, 0.5, 1, 0.5, 0, 0.5, 1, 0.5, 0, 1.
            if (i + 40 < l) {
                texels[i + 40] = 0.0f;
            }
            if (i + 41 < l) {
                texels[i + 41] = 0.5f;
            }

            if (i + 42 < l) {
                texels[i + 42] = 0.5f;
            }
            if (i + 43 < l) {
                texels[i + 43] = 0.5f;
            }

            if (i + 44 < l) {
                texels[i + 44] = 1.0f;
            }
            if (i + 45 < l) {
                texels[i + 45] = 0.5f;
            }

            if (i + 46 < l) {
                texels[i + 46] = 0.5f;
            }
            if (i + 47 < l) {
                texels[i + 47] = 0.5f;
            }

            if (i + 48 < l) {
                texels[i + 48] = 0.0f;
            }
            if (i + 49 < l) {
                texels[i + 49] = 0.5f;
            }

            if (i + 50 < l) {
                texels[i + 50] = 0.5f;
            }
            if (i + 51 < l) {
                texels[i + 51] = 0.5f;
            }

            if (i + 52 < l) {
                texels[i + 52] = 1.0f;
            }
            if (i + 53 < l) {
                texels[i + 53] = 0.5f;
            }

            if (i + 54 < l) {
                texels[i + 54] = 0.5f;
            }
            if (i + 55 < l) {
                texels[i + 55] = 0.5f;
            }

            if (i + 56 < l) {
                texels[i + 56] = 0.0f;
            }
            if (i + 57 < l) {
                texels[i + 57] = 0.5f;
            }

            if (i + 58 < l) {
                texels[i + 58] = 1.0f;
            }
            if (i + 59 < l) {
                texels[i + 59] = 0.5f;
            }

            if (i + 60 < l) {
                texels[i + 60] = 0.0f;
            }
            if (i + 61 < l) {
                texels[i + 61] = 0.75f;
            }

            if (i + 62 < l) {
                texels[i + 62] = 0.5f;
            }
            if (i + 63 < l) {
                texels[i + 63] = 0.75f;
            }

            if (i + 64 < l) {
                texels[i + 64] = 1.0f;
            }
            if (i + 65 < l) {
                texels[i + 65] = 0.75f;
            }

            if (i + 66 < l) {
                texels[i + 66] = 0.5f;
            }
            if (i + 67 < l) {
                texels[i + 67] = 0.75f;
            }

            if (i + 68 < l) {
                texels[i + 68] = 0.0f;
            }
            if (i + 69 < l) {
                texels[i + 69] = 0.75f;
            }

            if (i + 70 < l) {
                texels[i + 70] = 0.5f;
            }
            if (i + 71 < l) {
                texels[i + 71] = 0.75f;
            }

            if (i + 72 < l) {
                texels[i + 72] = 1.0f;
            }
            if (i + 73 < l) {
                texels[i + 73] = 0.75f;
            }

            if (i + 74 < l) {
                texels[i + 74] = 0.5f;
            }
            if (i + 75 < l) {
                texels[i + 75] = 0.75f;
            }

            if (i + 76 < l) {
                texels[i + 76] = 0.0f;
            }
            if (i + 77 < l) {
                texels[i + 77] = 0.75f;
            }

            if (i + 78 < l) {
                texels[i + 78] = 1.0f;
            }
            if (i + 79 < l) {
                texels[i + 79] = 0.75f;
            }

            // Row 5, v = 1, the peak of the block.
            if (i + 80 < l) {
                texels[i + 80] = 0.0f;
            }
            if (i + 81 < l) {
                texels[i + 81] = 1.0f;
            }

            if (i + 82 < l) {
                texels[i + 82] = 0.5f;
            }
            if (i + 83 < l) {
                texels[i + 83] = 1.0f;
            }

            if (i + 84 < l) {
                texels[i + 84] = 1.0f;
            }
            if (i + 85 < l) {
                texels[i + 85] = 1.0f;
            }

            if (i + 86 < l) {
                texels[i + 86] = 0.5f;
            }
            if (i + 87 < l) {
                texels[i + 87] = 1.0f;
            }

            if (i + 88 < l) {
                texels[i + 88] = 0.0f;
            }
            if (i + 89 < l) {
                texels[i + 89] = 1.0f;
            }

            if (i + 90 < l) {
                texels[i + 90] = 0.5f;
            }
            if (i + 91 < l) {
                texels[i + 91] = 1.0f;
            }

            if (i + 92 < l) {
                texels[i + 92] = 1.0f;
            }
            if (i + 93 < l) {
                texels[i + 93] = 1.0f;
            }

            if (i + 94 < l) {
                texels[i + 94] = 0.5f;
            }
            if (i + 95 < l) {
                texels[i + 95] = 1.0f;
            }

            if (i + 96 < l) {
                texels[i + 96] = 0.0f;
            }
            if (i + 97 < l) {
                texels[i + 97] = 1.0f;
            }

            if (i + 98 < l) {
                texels[i + 98] = 1.0f;
            }
            if (i + 99 < l) {
                texels[i + 99] = 1.0f;
            }

            if (i + 100 < l) {
                texels[i + 100] = 0.0f;
            }
            if (i + 101 < l) {
                texels[i + 101] = 0.75f;
            }

            if (i + 102 < l) {
                texels[i + 102] = 0.5f;
            }
            if (i + 103 < l) {
                texels[i + 103] = 0.75f;
            }

            if (i + 104 < l) {
                texels[i + 104] = 1.0f;
            }
            if (i + 105 < l) {
                texels[i + 105] = 0.75f;
            }

            if (i + 106 < l) {
                texels[i + 106] = 0.5f;
            }
            if (i + 107 < l) {
                texels[i + 107] = 0.75f;
            }

            if (i + 108 < l) {
                texels[i + 108] = 0.0f;
            }
            if (i + 109 < l) {
                texels[i + 109] = 0.75f;
            }

            if (i + 110 < l) {
                texels[i + 110] = 0.5f;
            }
            if (i + 111 < l) {
                texels[i + 111] = 0.75f;
            }

            if (i + 112 < l) {
                texels[i + 112] = 1.0f;
            }
            if (i + 113 < l) {
                texels[i + 113] = 0.75f;
            }

            if (i + 114 < l) {
                texels[i + 114] = 0.5f;
            }
            if (i + 115 < l) {
                texels[i + 115] = 0.75f;
            }

            if (i + 116 < l) {
                texels[i + 116] = 0.0f;
            }
            if (i + 117 < l) {
                texels[i + 117] = 0.75f;
            }

            if (i + 118 < l) {
                texels[i + 118] = 1.0f;
            }
            if (i + 119 < l) {
                texels[i + 119] = 0.75f;
            }

            if (i + 120 < l) {
                texels[i + 120] = 0.0f;
            }
            if (i + 121 < l) {
                texels[i + 121] = 0.5f;
            }

            if (i + 122 < l) {
                texels[i + 122] = 0.5f;
            }
            if (i + 123 < l) {
                texels[i + 123] = 0.5f;
            }

            if (i + 124 < l) {
                texels[i + 124] = 1.0f;
            }
            if (i + 125 < l) {
                texels[i + 125] = 0.5f;
            }

            if (i + 126 < l) {
                texels[i + 126] = 0.5f;
            }
            if (i + 127 < l) {
                texels[i + 127] = 0.5f;
            }

            if (i + 128 < l) {
                texels[i + 128] = 0.0f;
            }
            if (i + 129 < l) {
                texels[i + 129] = 0.5f;
            }

            if (i + 130 < l) {
                texels[i + 130] = 0.5f;
            }
            if (i + 131 < l) {
                texels[i + 131] = 0.5f;
            }

            if (i + 132 < l) {
                texels[i + 132] = 1.0f;
            }
            if (i + 133 < l) {
                texels[i + 133] = 0.5f;
            }

            if (i + 134 < l) {
                texels[i + 134] = 0.5f;
            }
            if (i + 135 < l) {
                texels[i + 135] = 0.5f;
            }

            if (i + 136 < l) {
                texels[i + 136] = 0.0f;
            }
            if (i + 137 < l) {
                texels[i + 137] = 0.5f;
            }

            if (i + 138 < l) {
                texels[i + 138] = 1.0f;
            }
            if (i + 139 < l) {
                texels[i + 139] = 0.5f;
            }

            // Row 8, v = 0.25. Like the other guarded builders, a final partial block is cut at
            // the array end.
            if (i + 140 < l) {
                texels[i + 140] = 0.0f;
            }
            if (i + 141 < l) {
                texels[i + 141] = 0.25f;
            }

            if (i + 142 < l) {
                texels[i + 142] = 0.5f;
            }
            if (i + 143 < l) {
                texels[i + 143] = 0.25f;
            }

            if (i + 144 < l) {
                texels[i + 144] = 1.0f;
            }
            if (i + 145 < l) {
                texels[i + 145] = 0.25f;
            }

            if (i + 146 < l) {
                texels[i + 146] = 0.5f;
            }
            if (i + 147 < l) {
                texels[i + 147] = 0.25f;
            }

            if (i + 148 < l) {
                texels[i + 148] = 0.0f;
            }
            if (i + 149 < l) {
                texels[i + 149] = 0.25f;
            }

            if (i + 150 < l) {
                texels[i + 150] = 0.5f;
            }
            if (i + 151 < l) {
                texels[i + 151] = 0.25f;
            }

            if (i + 152 < l) {
                texels[i + 152] = 1.0f;
            }
            if (i + 153 < l) {
                texels[i + 153] = 0.25f;
            }

            if (i + 154 < l) {
                texels[i + 154] = 0.5f;
            }
            if (i + 155 < l) {
                texels[i + 155] = 0.25f;
            }

            if (i + 156 < l) {
                texels[i + 156] = 0.0f;
            }
            if (i + 157 < l) {
                texels[i + 157] = 0.25f;
            }

            if (i + 158 < l) {
                texels[i + 158] = 1.0f;
            }
            if (i + 159 < l) {
                texels[i + 159] = 0.25f;
            }
        }

        for (int i = 0; i < l; i++) {
            if (texels[i] == 0.0f) {
                texels[i] = 0.0f;
            }
        }

        return texels;
    }
}
