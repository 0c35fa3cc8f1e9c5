package vsca.doublematrix.lib

import vsca.doublematrix.lib.sparsematrix.LUDecompositionSparseMatrix
import vsca.doublematrix.lib.sparsematrix.SparseMatrix
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse

/** a has a zero at (1, 2) that U fills in. With x = (1, 2, 3), b = (7, 10, 49). */
private val dense = arrayOf(doubleArrayOf(2.0, 1.0, 1.0), doubleArrayOf(4.0, 3.0, 0.0), doubleArrayOf(8.0, 7.0, 9.0))

/** With x = (1, 2, 3), b = (4, 8, 8). */
private val tridiagonal = arrayOf(doubleArrayOf(2.0, 1.0, 0.0), doubleArrayOf(1.0, 2.0, 1.0), doubleArrayOf(0.0, 1.0, 2.0))

private fun denseOf(vararg rows: DoubleArray) =
    DoubleMatrix(rows.size, rows[0].size).apply { forEachRowColumn { r, c, _ -> this[r, c] = rows[r][c] } }

private fun sparseOf(vararg rows: DoubleArray) =
    SparseMatrix(rows.size, rows[0].size).apply { forEachRowColumn { r, c -> this[r, c] = rows[r][c] } }

private fun column(vararg values: Double) = values.map { doubleArrayOf(it) }.toTypedArray()

private fun assertEntries(cols: Int, get: (Int, Int) -> Double, vararg expected: Double) =
    expected.forEachIndexed { i, e -> assertEquals(e, get(i / cols, i % cols), 1e-12, "entry $i") }

class MatrixLibTest {
    @Test
    fun solvesDenseSystemThroughBothOverloads() {
        assertEntries(1, MatrixLib.solveSystem(denseOf(*dense), denseOf(*column(7.0, 10.0, 49.0)))::get, 1.0, 2.0, 3.0)
        assertEntries(1, MatrixLib.solveSystem(denseOf(*dense), doubleArrayOf(7.0, 10.0, 49.0))::get, 1.0, 2.0, 3.0)
    }

    @Test
    fun solvesSparseTridiagonalSystem() {
        assertEntries(1, MatrixLib.solveSystem(sparseOf(*tridiagonal), sparseOf(*column(4.0, 8.0, 8.0)))::get, 1.0, 2.0, 3.0)
    }

    @Test
    fun zeroPivotGivesNoFiniteSolution() {
        val x = MatrixLib.solveSystem(denseOf(doubleArrayOf(0.0, 1.0), doubleArrayOf(1.0, 0.0)), doubleArrayOf(1.0, 1.0))
        assertFalse(x[0, 0].isFinite() || x[1, 0].isFinite())
    }

    @Test
    fun denseLUFillsInZeroEntries() {
        val lu = LUDecomposition(denseOf(*dense))
        assertEntries(3, lu.L::get, 1.0, 0.0, 0.0, 2.0, 1.0, 0.0, 4.0, 3.0, 1.0)
        assertEntries(3, lu.U::get, 2.0, 1.0, 1.0, 0.0, 1.0, -2.0, 0.0, 0.0, 11.0)
    }

    @Test
    fun sparseLUOfTridiagonalMatrix() {
        val lu = LUDecompositionSparseMatrix(sparseOf(*tridiagonal))
        assertEntries(3, lu.L::get, 1.0, 0.0, 0.0, 0.5, 1.0, 0.0, 0.0, 2.0 / 3, 1.0)
        assertEntries(3, lu.U::get, 2.0, 1.0, 0.0, 0.0, 1.5, 1.0, 0.0, 0.0, 4.0 / 3)
    }
}
