/*
 * Solves a square linear system A·x = b for dense matrices with a column or array right side, and
 * for sparse matrices, all the same way. A is factored into L and U, forward substitution through
 * L fills a column D, and back substitution through U fills the result X. The private sum helpers
 * give each row's inner products, picked by overload on matrix type.
 */
package vsca.doublematrix.lib

import vsca.doublematrix.lib.sparsematrix.LUDecompositionSparseMatrix
import vsca.doublematrix.lib.sparsematrix.SparseMatrix

class MatrixLib {

    companion object {
        fun solveSystem(a: DoubleMatrix, b: DoubleMatrix): DoubleMatrix {
            val lu = LUDecomposition(a)
            // Forward substitution: L * D = b
            val D = DoubleMatrix(a.rows, 1)
            // Each row reads D entries from earlier rows, so rows must be visited top to bottom;
            // row 0 takes b[0] as is.
            D.forEachRowColumn { r, c, _ -> D[r, 0] = b[r, 0] - sumLD(lu.L, D, r) }

            // Back substitution from the last row: U * X = D
            val X = DoubleMatrix(a.rows, 1)
            // Rows are written in reverse: with 3 rows, r = 0, 1, 2 writes rows 2, 1, 0, so each
            // row uses later rows that are already solved.
            X.forEachRowColumn { r, c, _ ->
                X[X.rows - r - 1, 0] = D[X.rows - r - 1, 0] / lu.U[X.rows - r - 1, X.rows - r - 1] - sumUX(lu.U, X, X.rows - r - 1)
            }
            return X
        }

        fun solveSystem(a: DoubleMatrix, b: DoubleArray): DoubleMatrix {
            val lu = LUDecomposition(a)
            val D = DoubleMatrix(a.rows, 1)
            // b[r] is read directly, so the array needs at least a.rows entries.
            D.forEachRowColumn { r, c, _ -> D[r, 0] = b[r] - sumLD(lu.L, D, r) }

            val X = DoubleMatrix(a.rows, 1)
            X.forEachRowColumn { r, c, _ ->
                X[X.rows - r - 1, 0] = D[X.rows - r - 1, 0] / lu.U[X.rows - r - 1, X.rows - r - 1] - sumUX(lu.U, X, X.rows - r - 1)
            }
            return X
        }

        fun solveSystem(a: SparseMatrix, b: SparseMatrix): SparseMatrix {
            val lu = LUDecompositionSparseMatrix(a)
            val D = SparseMatrix(a.rows, 1)
            D.forEachRowColumn { r, c -> D[r, 0] = b[r, 0] - sumLD(lu.L, D, r) }

            val X = SparseMatrix(a.rows, 1)
            X.forEachRowColumn { r, c ->
                X[X.rows - r - 1, 0] = D[X.rows - r - 1, 0] / lu.U[X.rows - r - 1, X.rows - r - 1] - sumUX(lu.U, X, X.rows - r - 1)
            }
            return X
        }

        /**
         * Each term is divided by U[i,i], which together with the caller's first term gives X[i] =
         * (D[i] − Σ U[i,n]·X[n]) / U[i,i]; the last row has no later terms and gets 0.
         */
        private fun sumUX(U: DoubleMatrix, X: DoubleMatrix, i: Int): Double {
            var res = 0.0
            if (i >= X.rows - 1) {
                return res
            }
            for (n in i + 1 until X.rows) {
                res = res + U[i, n] * X[n, 0] / U[i, i]
            }
            return res
        }

        private fun sumLD(L: DoubleMatrix, D: DoubleMatrix, i: Int): Double {
            var res = 0.0
            if (i < 1) {
                return res
            }
            for (n in 0..i) {
                res = res + L[i, n] * D[n, 0]
            }
            return res
        }

        private fun sumUX(U: SparseMatrix, X: SparseMatrix, i: Int): Double {
            var res = 0.0
            if (i >= X.rows - 1) {
                return res
            }
            for (n in i + 1 until X.rows) {
                res = res + U[i, n] * X[n, 0] / U[i, i]
            }
            return res
        }

        private fun sumLD(L: SparseMatrix, D: SparseMatrix, i: Int): Double {
            var res = 0.0
            if (i < 1) {
                return res
            }
            for (n in 0..i) {
                res = res + L[i, n] * D[n, 0]
            }
            return res
        }
    }
}
