// Merged library internals that stood in ConfigurationValidator.kt (okio segment lookup, JSON builders, kotlin-reflect
// override checks, block-matrix kernels); the app does not call them.
package app.util3

import app.markup.JsonArrayBuilder
import app.markup.JsonArrayValue
import app.markup.JsonNull
import app.markup.JsonObjectBuilder
import app.markup.MarkupText
import android.graphics.Matrix
import app.util.ArithmeticHelpers
import blockmatrix.BlockView
import blockmatrix.Matrix2
import bytes.SegmentedBytes
import collections.CollectionChecks
import common.BlockKernels
import common.Segment
import common.SegmentMarker
import descriptors.CallableMemberDescriptor
import app.core.ValueUtils
import org.ejml.ops.CommonOps
import overrides.OverrideUtils
import special.SpecialNames
import support.SharedHelpers
import typesystem.TypeNode
import typesystem.TypeRef
import typesystem.TypeSystemContext

/**
 * Binary search in the segment directory; returns the index of the segment holding [pos].
 */
fun SegmentedBytes.segmentIndexOf(pos: Int): Int {
    // Searches for pos + 1, so a match means the entry equals pos + 1, and a miss returns the
    // first larger entry. With directory [4, 10] and pos 3, key 4 hits index 0. With pos 4, key 5
    // first moves low to 1, then high to 0, and index 1 is returned. Only the first segments.size
    // entries of directory are searched.
    val key = pos + 1
    val directory = directory
    var low = 0
    var high = segments.size - 1
    while (low <= high) {
        // The unsigned shift halves the sum correctly even if low + high overflows Int.
        val mid = (low + high) ushr 1
        val midValue = directory[mid]
        when {
            midValue < key -> low = mid + 1
            midValue > key -> high = mid - 1
            else -> return mid
        }
    }
    // not found: the insertion point
    return low
}

/**
 * Checks four cheap properties first: argument count, flags, both or neither having a default
 * owner, and constructors with the same name. If all match, nodes with the same source count as
 * equal. Otherwise the arguments are compared pair by pair. This function and isEquivalentType
 * call each other to descend through nested type arguments.
 */
fun isEquivalentNode(
    context: TypeSystemContext,
    first: TypeNode,
    second: TypeNode
): Boolean {
    return if (context.countArgs(first) == context.countArgs(second) && context.getFlags(first) == context.getFlags(second) && (context.getDefaultOwner(
            first
        ) == null) == (context.getDefaultOwner(second) == null) && context.sameName(
            context.getConstructor(first),
            context.getConstructor(second)
        )
    ) {
        // A shared source makes the argument comparison unnecessary, so it is skipped.
        if (context.isSameSource(first, second)) {
            true
        } else {
            val argCount = context.countArgs(first)
            for (index in 0 until argCount) {
                val argument = context.getArgument(first, index)
                val otherArgument = context.getArgument(second, index)
                // A star projection paired with a non-star argument ends the comparison with false
                // at once.
                if (context.isStarProjection(argument) != context.isStarProjection(
                        otherArgument
                    )
                ) {
                    return false
                }
                if (!context.isStarProjection(argument)) {
                    // Variance is compared by reference. The argument types recurse into
                    // isEquivalentType, which may call back into isEquivalentNode for deeper
                    // arguments.
                    if (context.getVariance(argument) !== context.getVariance(otherArgument) || !isEquivalentType(
                            context,
                            context.getArgumentType(argument),
                            context.getArgumentType(otherArgument)
                        )
                    ) {
                        return false
                    }
                }
            }
            true
        }
    } else {
        false
    }
}

/**
 * Resolves both references the same way and compares like with like. Two class nodes are compared
 * whole. Two function types are compared by parameter node and return node. Any mixed pair, or a
 * pair that resolves as neither, gives false.
 */
fun isEquivalentType(
    context: TypeSystemContext,
    first: TypeRef,
    second: TypeRef
): Boolean {
    // The same reference is equal to itself without resolving anything.
    if (first === second) {
        return true
    }
    val asClass = context.asClass(first)
    val asClass2 = context.asClass(second)
    return if (asClass != null && asClass2 != null) {
        isEquivalentNode(
            context,
            asClass,
            asClass2
        )
    } else {
        // This branch is also reached when only one side resolved as a class; it then gives false
        // unless both sides resolve as functions.
        val asFunction = context.asFunction(first)
        val asFunction2 =
            context.asFunction(second)
        if (asFunction != null && asFunction2 != null) {
            (isEquivalentNode(
                context,
                context.getParam(asFunction),
                context.getParam(asFunction2)
            )
                    && isEquivalentNode(
                context,
                context.getReturnType(asFunction),
                context.getReturnType(asFunction2)
            ))
        } else {
            false
        }
    }
}

/**
 * A null input returns a new identity matrix of the requested size. An input of exactly that size
 * is reset to identity in place, and the same object is returned. A size mismatch throws
 * IllegalArgumentException before anything is written.
 */
fun ensureIdentity(
    matrix: Matrix2?,
    numRows: Int,
    numCols: Int
): Matrix2? {
    var matrix = matrix
    if (matrix == null) {
        matrix = CommonOps.identity(numRows, numCols)
    } else if (numRows != matrix.numRows || numCols != matrix.numCols) {
        throw IllegalArgumentException(
            ArithmeticHelpers.o(
                "Input is not ",
                numRows,
                " x ",
                numCols,
                " matrix"
            )
        )
    } else {
        CommonOps.setIdentity(matrix)
    }
    return matrix
}

/**
 * Returns a new matrix, or zeroes the part of [matrix] below its diagonal.
 */
fun clearLowerTriangle(
    matrix: Matrix2?,
    numRows: Int,
    numCols: Int
): Matrix2 {
    // A null input is answered with a new matrix at once, with no size check and no clearing.
    if (matrix == null) {
        return Matrix2(numRows, numCols)
    }
    if (numRows != matrix.numRows || numCols != matrix.numCols) {
        throw IllegalArgumentException(
            ArithmeticHelpers.o(
                "Input is not ",
                numRows,
                " x ",
                numCols,
                " matrix"
            )
        )
    }
    // Treats data as row-major with numCols entries per row. Row r clears its first min(r,
    // numCols) entries. For a 3x2 matrix, row 0 clears nothing, row 1 clears data[2], and row 2
    // clears data[4] and data[5].
    var row = 0
    while (row < matrix.numRows) {
        val cols = matrix.numCols
        var index = row * cols
        val end = Math.min(row, cols) + index
        while (index < end) {
            matrix.data[index] = 0.0
            index++
        }
        row++
    }
    return matrix
}

/**
 * Builds column by column the block column of [y] from the columns of [a] and the [gammas].
 */
fun solveBlockColumn(
    blockLength: Int,
    a: BlockView,
    y: BlockView,
    temp: DoubleArray,
    gammas: DoubleArray,
    col: Int
) {
    // Y's first column comes only from A and gammas[col]. Each later column c uses gammas[col + c]
    // and reads Y's columns 0..c-1 already written. Columns must therefore be built in order, and
    // gammas needs at least col + min(width, height of Y) entries.
    val widthY = y.colEnd - y.colStart
    var gammaIndex = col + 1
    val gamma = gammas[col]
    val dataY = y.matrix.data
    val dataA = a.matrix.data

    // first column
    var row = y.rowStart
    while (row < y.rowEnd) {
        // The last block row can be shorter than blockLength; for example, 10 rows with
        // blockLength 4 give heights 4, 4 and 2.
        val height = Math.min(blockLength, y.rowEnd - row)
        var indexY = y.colStart * height + y.matrix.stride * row
        var indexA = a.colStart * height + a.matrix.stride * row
        // In the first block row, the top entry is written as -gamma itself, as if A held 1 there.
        // The entries below it scale A's values by -gamma.
        if (row == y.rowStart) {
            val scale = -gamma
            dataY[indexY] = scale
            var targetIndex = indexY + widthY
            var sourceIndex = indexA + widthY
            var i = 1
            while (i < height) {
                dataY[targetIndex] = dataA[sourceIndex] * scale
                i++
                targetIndex += widthY
                sourceIndex += widthY
            }
        } else {
            var i = 0
            while (i < height) {
                dataY[indexY] = -gamma * dataA[indexA]
                i++
                indexY += widthY
                indexA += widthY
            }
        }
        row += blockLength
    }

    // remaining columns
    val columns = Math.min(widthY, y.rowEnd - y.rowStart)
    var column = 1
    while (column < columns) {
        val widthA = a.colEnd - a.colStart
        for (i in 0 until column) {
            // temp[i] stores the product of A's column `column` with each earlier column i. The
            // loops below reuse these values for every row.
            temp[i] = dotColumns(blockLength, a, column, widthA, i, widthA)
        }
        val nextGammaIndex = gammaIndex + 1
        val columnGamma = gammas[gammaIndex]
        val stride = a.colEnd - a.colStart
        val matrixY = y.matrix
        val columnData = matrixY.data
        val sourceData = a.matrix.data
        val strideY = matrixY.stride
        val scale = -columnGamma
        var blockRow = a.rowStart
        while (blockRow < a.rowEnd) {
            val height = Math.min(blockLength, a.rowEnd - blockRow)
            var indexY = y.colStart * height + blockRow * strideY
            var target = indexY + column
            val rowOffset = a.matrix.stride * blockRow
            var indexA = ArithmeticHelpers.A(height, a.colStart, rowOffset, column)
            // In the first block row, the result depends on where row i sits against the column.
            // Rows above it take only the accumulated dot. The diagonal row adds 1, and lower rows
            // add A's value. For column 2, rows 0 and 1 give dot*scale, row 2 gives (dot+1)*scale,
            // and row 3 gives (A+dot)*scale.
            if (blockRow == a.rowStart) {
                var i = 0
                while (i < height) {
                    var dot = 0.0
                    for (k in 0 until column) {
                        dot = columnData[indexY + k] * temp[k] + dot
                    }
                    if (i < column) {
                        columnData[target] = dot * scale
                    } else if (i == column) {
                        columnData[target] = (dot + 1.0) * scale
                    } else {
                        columnData[target] = (sourceData[indexA] + dot) * scale
                    }
                    i++
                    target += stride
                    indexY += stride
                    indexA += stride
                }
            } else {
                // Later block rows lie wholly below the diagonal, so every row adds A's value. The
                // loop ends when target equals end exactly, which is height steps of stride.
                val end = height * stride + target
                while (target != end) {
                    var dot = 0.0
                    for (k in 0 until column) {
                        dot = columnData[indexY + k] * temp[k] + dot
                    }
                    columnData[target] = (sourceData[indexA] + dot) * scale
                    target += stride
                    indexY += stride
                    indexA += stride
                }
            }
            blockRow += blockLength
        }
        column++
        gammaIndex = nextGammaIndex
    }
}

/**
 * check throws IllegalStateException with the given message when o is the marker object. Any other
 * non-Segment value fails in the cast instead.
 */
fun castToSegment(o: Any?): Segment {
    check(!o.isNoSegment()) { "Does not contain segment" }
    return o as Segment
}

/**
 * Returns false unless the short name is listed. A listed fully qualified name with no value
 * parameters gives true. Otherwise only built-in members go on, recursing into each overridden
 * descriptor. A member with no overrides ends in false, because any on an empty collection is
 * false.
 */
fun hasSpecialPropertyName(callableMemberDescriptor: CallableMemberDescriptor): Boolean {
    if (!SpecialNames.shortNames.contains(callableMemberDescriptor.name)) {
        return false
    }
    if (CollectionChecks.containsElement(ValueUtils.fqNameOrNull(callableMemberDescriptor), SpecialNames.fqNames)
        && callableMemberDescriptor.valueParameters.isEmpty()
    ) {
        return true
    }
    if (!OverrideUtils.isBuiltIn(callableMemberDescriptor)) {
        return false
    }
    val overriddenDescriptors = callableMemberDescriptor.overriddenDescriptors
    // The !! throws NullPointerException if the overridden collection holds a null.
    return overriddenDescriptors.any { hasSpecialPropertyName(it!!) }
}

fun dotColumns(
    blockLength: Int,
    a: BlockView,
    colA: Int,
    strideA: Int,
    colB: Int,
    strideB: Int
): Double {
    val data = a.matrix.data
    val colStart = a.colStart
    // offsetA is colA's position inside its block, and blockColA is the first column of that
    // block. With blockLength 4 and colA 5, offsetA is 1 and blockColA is colStart + 4.
    val offsetA = colA % blockLength
    val blockColA = colStart + colA - offsetA
    val offsetB = colB % blockLength
    val blockColB = colStart + colB - offsetB
    var row = a.rowStart
    var dotProduct = 0.0
    while (row < a.rowEnd) {
        val height = Math.min(blockLength, a.rowEnd - row)
        val stride = a.matrix.stride
        var indexA = ArithmeticHelpers.A(height, blockColA, row * stride, offsetA)
        var indexB = ArithmeticHelpers.A(height, blockColB, stride * row, offsetB)
        // In the first block row, the sum starts at row offsetA. It begins with colB's value there
        // alone, as if colA held 1 on that row, then adds the products of the rows below. Later
        // block rows add full products over their whole height.
        if (row == a.rowStart) {
            var index = ArithmeticHelpers.B(offsetA, 1, strideA, indexA)
            val start = strideB * offsetA + indexB
            dotProduct = data[start]
            var other = start + strideB
            val end = (height - offsetA - 1) * strideA + index
            while (index != end) {
                dotProduct += data[index] * data[other]
                index += strideA
                other += strideB
            }
        } else {
            val end = height * strideA + indexA
            while (indexA != end) {
                dotProduct += data[indexA] * data[indexB]
                indexA += strideA
                indexB += strideB
            }
        }
        row += blockLength
    }
    return dotProduct
}

fun computeOffDiagonalSum(
    blockLength: Int,
    a: BlockView,
    col: Int,
    y: BlockView,
    row: Int
): Double {
    // Returns 0.0 when column col + 1 lies outside Y's view. Otherwise it adds Y's value at (row,
    // col + 1) to SharedHelpers.partialInnerProduct over columns from col + 2 up to A's width.
    val next = col + 1
    if (y.colStart + next >= y.colEnd) {
        return 0.0
    }
    return y.valueAt(row, next) + SharedHelpers.partialInnerProduct(
        blockLength,
        a,
        col,
        y,
        row,
        col + 2,
        a.colEnd - a.colStart
    )
}

/**
 * The test is by identity, so only the exact object from SegmentMarker.marker() matches, not an
 * equal one.
 */
fun Any?.isNoSegment(): Boolean {
    return this === SegmentMarker.marker()
}

/**
 * Adds block products into C and never clears it first. In A's first block row, A is read as unit
 * lower triangular: the diagonal counts as 1, entries below it are used, and entries above it are
 * ignored. Later block rows go through BlockKernels.multiplyAccumulate whole.
 */
fun multiplyAddBlocks(blockLength: Int, a: BlockView, b: BlockView, c: BlockView) {
    val extentCols = a.colEnd - a.colStart
    var rowBlock = a.rowStart
    while (rowBlock < a.rowEnd) {
        val blockRows = Math.min(blockLength, a.rowEnd - rowBlock)
        var bCol = b.colStart
        while (bCol < b.colEnd) {
            val blockCols = Math.min(blockLength, b.colEnd - bCol)
            val rowOffset = (rowBlock - a.rowStart + c.rowStart) * c.matrix.stride
            val cOffset = ArithmeticHelpers.B(bCol - b.colStart, c.colStart, blockRows, rowOffset)
            var innerCol = a.colStart
            while (innerCol < a.colEnd) {
                val matrixA = a.matrix
                val aOffset = innerCol * blockRows + matrixA.stride * rowBlock
                val bRow = innerCol - a.colStart + b.rowStart
                val matrixB = b.matrix
                val bOffset = bCol * extentCols + bRow * matrixB.stride
                if (rowBlock == a.rowStart) {
                    val adata = matrixA.data
                    val bdata = matrixB.data
                    val cdata = c.matrix.data
                    for (i1 in 0 until blockRows) {
                        for (j1 in 0 until blockCols) {
                            // The diagonal term is B's row i1 taken as it is, since A counts as 1
                            // there. Rows at or beyond extentCols have no diagonal in A, so they
                            // start from 0.
                            var dot = if (i1 < extentCols) {
                                bdata[ArithmeticHelpers.A(i1, blockCols, j1, bOffset)]
                            } else {
                                0.0
                            }
                            val limit = Math.min(i1, extentCols)
                            for (k in 0 until limit) {
                                dot = adata[ArithmeticHelpers.A(i1, extentCols, k, aOffset)] * bdata[ArithmeticHelpers.A(k, blockCols, j1, bOffset)] + dot
                            }
                            cdata[ArithmeticHelpers.A(i1, blockCols, j1, cOffset)] += dot
                        }
                    }
                } else {
                    BlockKernels.multiplyAccumulate(
                        matrixA.data, matrixB.data, c.matrix.data,
                        aOffset, bOffset, cOffset, blockRows, extentCols, blockCols
                    )
                }
                innerCol += blockLength
            }
            bCol += blockLength
        }
        rowBlock += blockLength
    }
}

/**
 * All six checks run before any write. They cover A rows against C rows, B columns against C
 * columns, A columns against B rows, and block alignment of A, B and C. Each failure throws
 * RuntimeException. C is not cleared here; every inner block uses the same insertC offset of C.
 */
fun multiplyBlocks(blockLength: Int, a: BlockView, b: BlockView, c: BlockView) {
    val aRows = a.rowEnd - a.rowStart
    val aCols = a.colEnd - a.colStart
    val bRows = b.rowEnd - b.rowStart
    val bCols = b.colEnd - b.colStart
    val cRows = c.rowEnd - c.rowStart
    val cCols = c.colEnd - c.colStart
    if (aRows != cRows) {
        throw RuntimeException("Mismatch A and C rows")
    }
    if (bCols != cCols) {
        throw RuntimeException("Mismatch B and C columns")
    }
    if (aCols != bRows) {
        throw RuntimeException("Mismatch A columns and B rows")
    }
    if (!BlockKernels.isAligned(blockLength, a)) {
        throw RuntimeException("Sub-Matrix A is not block aligned")
    }
    if (!BlockKernels.isAligned(blockLength, b)) {
        throw RuntimeException("Sub-Matrix B is not block aligned")
    }
    if (!BlockKernels.isAligned(blockLength, c)) {
        throw RuntimeException("Sub-Matrix C is not block aligned")
    }

    var row = a.rowStart
    while (row < a.rowEnd) {
        // Edge blocks are narrower. With blockLength 3 and 5 rows, block heights are 3 and then 2.
        val rowLength = Math.min(blockLength, a.rowEnd - row)
        var col: Int = b.colStart
        while (col < b.colEnd) {
            val colLength = Math.min(blockLength, b.colEnd - col)
            val rowOffset = (row - a.rowStart + c.rowStart) * c.matrix.stride
            val insertC = ArithmeticHelpers.B(col - b.colStart, c.colStart, rowLength, rowOffset)
            var innerB = a.colStart
            while (innerB < a.colEnd) {
                val innerLength = Math.min(blockLength, a.colEnd - innerB)
                val matrixA = a.matrix
                val insertA = innerB * rowLength + matrixA.stride * row
                val bRow = innerB - a.colStart + b.rowStart
                val matrixB = b.matrix
                val insertB = col * innerLength + bRow * matrixB.stride
                BlockKernels.multiplyAccumulate(
                    matrixA.data,
                    matrixB.data,
                    c.matrix.data,
                    insertA,
                    insertB,
                    insertC,
                    rowLength,
                    innerLength,
                    colLength
                )
                innerB += blockLength
            }
            col += blockLength
        }
        row += blockLength
    }
}

/**
 * Subtracts the product of A transposed and B from C. A's column blocks pick C's row blocks, B's
 * column blocks pick C's column blocks, and the shared row blocks are summed. Each step does
 * C[i][j] -= A[k][i] * B[k][j], so the result is C minus A-transposed times B, and existing C
 * content is kept.
 */
fun subtractProductBlocks(blockLength: Int, a: BlockView, b: BlockView, c: BlockView) {
    var iColumnA = a.colStart
    while (iColumnA < a.colEnd) {
        val subANumCols = Math.min(blockLength, a.colEnd - iColumnA)
        var iColumnB = b.colStart
        while (iColumnB < b.colEnd) {
            val subBNumCols = Math.min(blockLength, b.colEnd - iColumnB)
            val rowOffset = (iColumnA - a.colStart + c.rowStart) * c.matrix.stride
            val indexSubC = ArithmeticHelpers.B(iColumnB - b.colStart, c.colStart, subANumCols, rowOffset)

            var iB = a.rowStart
            while (iB < a.rowEnd) {
                val innerRows = Math.min(blockLength, a.rowEnd - iB)
                val matrixA = a.matrix
                val indexSubA = iColumnA * innerRows + matrixA.stride * iB
                val rowB = iB - a.rowStart + b.rowStart
                val matrixB = b.matrix
                val indexSubB = iColumnB * innerRows + rowB * matrixB.stride

                val dataA = matrixA.data
                val dataB = matrixB.data
                val dataC = c.matrix.data

                var subC = indexSubC
                var i = 0
                while (i < subANumCols) {
                    // subA moves down column i of the A block, one row at a time with step
                    // subANumCols. subB is reset for each i and runs through the B block row by
                    // row.
                    var subA = i + indexSubA
                    val subEndA = subANumCols * innerRows + subA

                    var subB = indexSubB
                    while (subA != subEndA) {
                        val valA = dataA[subA]
                        val subEndB = subB + subBNumCols

                        var subC2 = subC
                        while (subB != subEndB) {
                            dataC[subC2] -= dataB[subB] * valA
                            subC2++
                            subB++
                        }

                        subA += subANumCols
                    }

                    i++
                    subC += subBNumCols
                }
                iB += blockLength
            }

            iColumnB += blockLength
        }
        iColumnA += blockLength
    }
}

/**
 * Writes the product of A transposed and B into C. The first block row assigns its first term and
 * adds the rest, so C's earlier content is dropped; later block rows add through
 * multiplyAccumulateTransposed. The assignment only works if A's first row block is processed
 * before the others, as this loop order ensures.
 */
fun multiplyAssignBlocks(blockLength: Int, a: BlockView, b: BlockView, c: BlockView) {
    var iColumnA = a.colStart
    while (iColumnA < a.colEnd) {
        val blockHeight = Math.min(blockLength, a.colEnd - iColumnA)
        var iColumnB = b.colStart
        while (iColumnB < b.colEnd) {
            val blockWidth = Math.min(blockLength, b.colEnd - iColumnB)
            val rowOffset = (iColumnA - a.colStart + c.rowStart) * c.matrix.stride
            val insertC = ArithmeticHelpers.B(iColumnB - b.colStart, c.colStart, blockHeight, rowOffset)

            var row = a.rowStart
            while (row < a.rowEnd) {
                val innerRows = Math.min(blockLength, a.rowEnd - row)
                val matrixA = a.matrix
                val insertA = iColumnA * innerRows + matrixA.stride * row
                val firstRow = a.rowStart
                val rowB = row - firstRow + b.rowStart
                val matrixB = b.matrix
                val insertB = iColumnB * innerRows + rowB * matrixB.stride

                if (row == firstRow) {
                    val dataA = matrixA.data
                    val dataB = matrixB.data
                    val dataC = c.matrix.data
                    var i = 0
                    var subC = insertC
                    while (i < blockHeight) {
                        var subA = i + insertA
                        val subEndA = blockHeight * innerRows + subA
                        var subB = insertB
                        while (subA != subEndA) {
                            val valA = dataA[subA]
                            val subEndB = subB + blockWidth
                            var subC2 = subC
                            // the first product overwrites C, the following ones add to it
                            if (subB == insertB) {
                                while (subB != subEndB) {
                                    dataC[subC2] = dataB[subB] * valA
                                    subC2++
                                    subB++
                                }
                            } else {
                                while (subB != subEndB) {
                                    val previous = dataC[subC2]
                                    dataC[subC2] = dataB[subB] * valA + previous
                                    subC2++
                                    subB++
                                }
                            }
                            subA += blockHeight
                        }
                        i++
                        subC += blockWidth
                    }
                } else {
                    BlockKernels.multiplyAccumulateTransposed(
                        matrixA.data,
                        matrixB.data,
                        c.matrix.data,
                        insertA,
                        insertB,
                        insertC,
                        innerRows,
                        blockHeight,
                        blockWidth
                    )
                }
                row += blockLength
            }
            iColumnB += blockLength
        }
        iColumnA += blockLength
    }
}


/**
 * A null string becomes JsonNull; anything else is wrapped in MarkupText with the second argument
 * true.
 */
fun JsonArrayBuilder.addNullableString(str: String?) {
    add(if (str == null) JsonNull else MarkupText(str, true))
}

/**
 * Null becomes JsonNull. Unlike the string helpers, booleans are wrapped with the second
 * MarkupText argument false.
 */
fun JsonObjectBuilder.putBoolean(key: String, value: Boolean?) {
    put(key, if (value == null) JsonNull else MarkupText(value, false))
}

/**
 * Null becomes JsonNull; numbers, like booleans, are wrapped with the second argument false.
 */
fun JsonObjectBuilder.putNumber(key: String, value: Number?) {
    put(key, if (value == null) JsonNull else MarkupText(value, false))
}

/**
 * Null becomes JsonNull. Strings are wrapped with the second argument true, the same as in
 * addNullableString.
 */
fun JsonObjectBuilder.putString(key: String, value: String?) {
    put(key, if (value == null) JsonNull else MarkupText(value, true))
}

/**
 * Runs builderAction on a new JsonArrayBuilder and stores its elements under key as a
 * JsonArrayValue. The action runs before put, so if it throws, nothing is added to the object.
 */
fun JsonObjectBuilder.putObjectBuilder(
    key: String,
    builderAction: (JsonArrayBuilder) -> Unit
) {
    val jsonArrayBuilder = JsonArrayBuilder()
    builderAction.invoke(jsonArrayBuilder)
    put(key, JsonArrayValue(jsonArrayBuilder.elements))
}

