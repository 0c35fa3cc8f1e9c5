/*
 * Checks MatrixLib.solveSystem and both LU decompositions on one 3 × 3 system with a known answer.
 * Helpers copy row arrays into DoubleMatrix or SparseMatrix, and assertEntries compares any
 * matrix's get with expected entries listed row by row.
 */
package vsca.doublematrix.lib

import vsca.doublematrix.lib.sparsematrix.LUDecompositionSparseMatrix
import vsca.doublematrix.lib.sparsematrix.SparseMatrix
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse

/** a has a zero at (1, 2) that U fills in. With x = (1, 2, 3), b = (7, 10, 49). */
private val dense = arrayOf(doubleArrayOf(2.0, 1.0, 1.0), doubleArrayOf(4.0, 3.0, 0.0), doubleArrayOf(8.0, 7.0, 9.0))

private fun denseOf(vararg rows: DoubleArray) =
    DoubleMatrix(rows.size, rows[0].size).apply { forEachRowColumn { r, c, _ -> this[r, c] = rows[r][c] } }

private fun sparseOf(vararg rows: DoubleArray) =
    SparseMatrix(rows.size, rows[0].size).apply { forEachRowColumn { r, c -> this[r, c] = rows[r][c] } }

/**
 * Makes each value its own one-entry row, so it builds an n × 1 right-hand side.
 */
private fun column(vararg values: Double) = values.map { doubleArrayOf(it) }.toTypedArray()

/**
 * Entry i is read at row i / cols, column i % cols, so with cols 3, i = 5 checks (1, 2).
 */
private fun assertEntries(cols: Int, get: (Int, Int) -> Double, vararg expected: Double) =
    expected.forEachIndexed { i, e -> assertEquals(e, get(i / cols, i % cols), 1e-12, "entry $i") }

class MatrixLibTest {
    @Test
    fun solvesDenseSystemThroughBothOverloads() {
        assertEntries(1, MatrixLib.solveSystem(denseOf(*dense), denseOf(*column(7.0, 10.0, 49.0)))::get, 1.0, 2.0, 3.0)
        assertEntries(1, MatrixLib.solveSystem(denseOf(*dense), doubleArrayOf(7.0, 10.0, 49.0))::get, 1.0, 2.0, 3.0)
    }

    @Test
    fun solvesSparseSystem() {
        assertEntries(1, MatrixLib.solveSystem(sparseOf(*dense), sparseOf(*column(7.0, 10.0, 49.0)))::get, 1.0, 2.0, 3.0)
    }

    @Test
    fun zeroPivotGivesNoFiniteSolution() {
        // U[0, 0] is 0 here, and no pivoting means dividing by it.
        val x = MatrixLib.solveSystem(denseOf(doubleArrayOf(0.0, 1.0), doubleArrayOf(1.0, 0.0)), doubleArrayOf(1.0, 1.0))
        assertFalse(x[0, 0].isFinite() || x[1, 0].isFinite())
    }

    @Test
    fun denseAndSparseLUFillInZeroEntries() {
        val lu = LUDecomposition(denseOf(*dense))
        val sparse = LUDecompositionSparseMatrix(sparseOf(*dense))
        for (get in listOf(lu.L::get, sparse.L::get)) assertEntries(3, get, 1.0, 0.0, 0.0, 2.0, 1.0, 0.0, 4.0, 3.0, 1.0)
        // U[1, 2] = 0 - 2 * 1 = -2 fills the zero; U[2, 2] = 9 - (4 * 1 + 3 * -2) = 11.
        for (get in listOf(lu.U::get, sparse.U::get)) assertEntries(3, get, 2.0, 1.0, 1.0, 0.0, 1.0, -2.0, 0.0, 0.0, 11.0)
    }
}
