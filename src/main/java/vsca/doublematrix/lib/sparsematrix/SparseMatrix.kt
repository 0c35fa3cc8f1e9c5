package vsca.doublematrix.lib.sparsematrix

import java.util.TreeMap

/** A rows × cols matrix that stores only its non-zero entries; any other entry reads 0.0. */
class SparseMatrix(val rows: Int, val cols: Int) {
    /** Sorted by row, then column, which is the order LUDecompositionSparseMatrix needs. */
    private val values = TreeMap<Pair<Int, Int>, Double>(compareBy({ it.first }, { it.second }))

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

    /** Only the stored entries, row by row and within a row by column. */
    fun forEachValue(action: (r: Int, c: Int, value: Double) -> Unit) {
        for ((position, value) in values) {
            action(position.first, position.second, value)
        }
    }

    /** Sets the main diagonal to 1.0, the unit diagonal of L. */
    fun rightDiagonal() {
        for (i in 0 until minOf(rows, cols)) {
            this[i, i] = 1.0
        }
    }
}
