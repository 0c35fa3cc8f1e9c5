package vsca.doublematrix.lib

/**
 * A dense rows × cols matrix. Every entry is 0.0 until set: MatrixLib reads D and X entries
 * before it writes them.
 */
class DoubleMatrix(val rows: Int, val cols: Int) {
    private val values = Array(rows) { DoubleArray(cols) }

    operator fun get(r: Int, c: Int): Double = values[r][c]

    operator fun set(r: Int, c: Int, value: Double) {
        values[r][c] = value
    }

    /** Rows in ascending order, each row's columns in ascending order: MatrixLib relies on it. */
    fun forEachRowColumn(action: (r: Int, c: Int, value: Double) -> Unit) {
        for (r in 0 until rows) {
            for (c in 0 until cols) {
                action(r, c, values[r][c])
            }
        }
    }
}
