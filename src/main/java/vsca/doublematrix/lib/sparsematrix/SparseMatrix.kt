package vsca.doublematrix.lib.sparsematrix

/** A rows × cols matrix that stores only its non-zero entries; any other entry reads 0.0. */
class SparseMatrix(val rows: Int, val cols: Int) {
    private val values = HashMap<Pair<Int, Int>, Double>()

    operator fun get(r: Int, c: Int): Double = values[r to c] ?: 0.0

    operator fun set(r: Int, c: Int, value: Double) {
        if (value == 0.0) {
            values.remove(r to c)
        } else {
            values[r to c] = value
        }
    }

    /** Every position, stored or not, row by row. */
    fun forEachRowColumn(action: (r: Int, c: Int) -> Unit) {
        for (r in 0 until rows) {
            for (c in 0 until cols) {
                action(r, c)
            }
        }
    }

    /** Sets the main diagonal to 1.0, the unit diagonal of L. */
    fun setUnitDiagonal() {
        for (i in 0 until minOf(rows, cols)) {
            this[i, i] = 1.0
        }
    }
}
