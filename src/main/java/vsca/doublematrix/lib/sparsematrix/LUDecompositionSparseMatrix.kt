/*
 * Factors a matrix in one pass over its positions into a lower triangular L and an upper
 * triangular U, with the diagonal belonging to U. Each entry uses only entries already computed to
 * its left in L and above it in U.
 */
package vsca.doublematrix.lib.sparsematrix

class LUDecompositionSparseMatrix(matrix: SparseMatrix) {
    val L: SparseMatrix = SparseMatrix(matrix.rows, matrix.cols)
    val U: SparseMatrix = SparseMatrix(matrix.rows, matrix.cols)

    private fun sumL(L: SparseMatrix, U: SparseMatrix, i: Int, j: Int): Double {
        var res = 0.0
        if (j < 1) return res

        for (n in 0 until j) {
            res += L[i, n] * U[n, j] / U[j, j]
        }
        return res
    }

    private fun sumU(L: SparseMatrix, U: SparseMatrix, i: Int, j: Int): Double {
        var res = 0.0
        if (i < 1) return res

        for (n in 0 until i) {
            res += L[i, n] * U[n, j]
        }
        return res
    }

    private fun sum(vararg nums: Double): Double {
        var res = 0.0
        for (num in nums) {
            res += num
        }
        return res
    }

    init {
        L.setUnitDiagonal()

        // Every position is visited, zeros included, as L and U fill in where the matrix is zero
        matrix.forEachRowColumn { r, c ->
            val matrixValue = matrix[r, c]
            // Example for [[4,3],[6,3]]: U row 0 is 4, 3; L[1,0] = 6/4 = 1.5; U[1,1] = 3 − 1.5·3 =
            // −1.5.
            if (r <= c) {
                U[r, c] = matrixValue - sumU(L, U, r, c)
            } else {
                L[r, c] = matrixValue / U[c, c] - sumL(L, U, r, c)
            }
        }
    }
}
