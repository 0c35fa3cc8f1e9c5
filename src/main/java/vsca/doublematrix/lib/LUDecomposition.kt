package vsca.doublematrix.lib

/**
 * The same rule as LUDecompositionSparseMatrix, with no pivoting: every entry of the matrix is
 * visited, zeros included, so L * U gives back the matrix whenever no pivot is zero.
 */
class LUDecomposition(matrix: DoubleMatrix) {
    val L: DoubleMatrix = DoubleMatrix(matrix.rows, matrix.cols)
    val U: DoubleMatrix = DoubleMatrix(matrix.rows, matrix.cols)

    /** L[r, n] * U[n, c] summed over the n left of both r and c, all computed before (r, c). */
    private fun sumLU(r: Int, c: Int): Double {
        var res = 0.0
        for (n in 0 until minOf(r, c)) {
            res += L[r, n] * U[n, c]
        }
        return res
    }

    init {
        matrix.forEachRowColumn { r, c, matrixValue ->
            if (r == c) {
                L[r, c] = 1.0
            }
            if (r <= c) {
                U[r, c] = matrixValue - sumLU(r, c)
            } else {
                // A zero pivot U[c, c] makes this entry infinite or NaN.
                L[r, c] = (matrixValue - sumLU(r, c)) / U[c, c]
            }
        }
    }
}
