/*
 * Gives a pickable 3D body a physics mode, an orientation and a support flag, and moves or turns
 * it while keeping it clear of rooms and other bodies. Setting a physical mode registers the body
 * with Referencer, whose body list applyBodyRotation reads; a turn is cut to the smallest limiting
 * angle and dropped if the end pose still collides. applyMagnetism and alignBehind each compute a
 * translation, the first through getClosestFurniture, and pass it to translateBodyPosition. That
 * method pushes a moved copy of the body's form out of each obstacle in repeated passes, using the
 * GJK and EPA search in the hull overload of rectifyPosition for HULL_COLLISION bodies, and then
 * sets the position. Both hull searches clear and refill a hull's candidates list, so that list
 * changes on every call.
 */
package com.talrerel.osmose.visualization.gdxengine.basics3d.model

import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2
import frustum.CompoundShape
import frustum.Frustum
import frustum.Interval
import frustum.Ordering
import frustum.Shape
import frustum.Triangle
import app.display.PhysicsMode
import app.geometry2.Matrix42
import app.geometry.Quaternion2
import app.geometry.Vector32
import collection.InnerArray
import iteration.BodyFilter
import iteration.MappedIterable
import iteration.Reductions
import app.dispatch.Intersection
import app.intersection.Plane
import collision.PickRay
import camera.FovAdjustable
import app.support.SupportHelpers
import kotlin.math.abs
import kotlin.math.min
import java.util.ArrayList
import java.util.TreeSet

/**
 * A new body starts in NO_PHYSIC with floor orientation and is not registered with Referencer
 * until setPhysicMode or setPhysicalSupport gives it a physical mode.
 */
abstract class PhysicBody(container: ComponentContainer2?) : Pickable(container) {
    /**
     * Written only by setPhysicalSupport; turning it on for a non-physical body also switches the
     * mode to BOX_COLLISION.
     */
    private var isPhysicalSupport: Boolean = false
    /**
     * Scratch rotation reused by both test poses in applyBodyRotation, so its value after a call
     * is the rotation by the final stopAngle.
     */
    private val tmpQuaternion = Quaternion2()
    /**
     * Nullable; isPhysicalBody treats null as physical, because only an exact NO_PHYSIC fails its
     * check.
     */
    private var physicMode: PhysicsMode? = null
    /**
     * Decides which component getClosestFurniture zeroes and which box axis alignBehind uses
     * (zAxis for floor, yAxis for wall).
     */
    private var orientation: Model3D.Orientation = Model3D.Orientation.floor

    init {
        // Assigned directly rather than through setPhysicMode, so construction never calls
        // Referencer.
        physicMode = PhysicsMode.NO_PHYSIC
    }

    /**
     * Returns the angle actually applied: stopAngle when the body could turn that far without
     * ending inside a room or another body, else 0 with the body left unmoved. Bodies in
     * ignoredArray are left out of every test.
     */
    public fun applyBodyRotation(
        axis: Vector32,
        angle: Float,
        referenceVector: Vector32,
        ignoredArray: InnerArray<PhysicBody>
    ): Float {
        val bodies = Referencer.getInstance().bodyList
        val addedArray = BodyFilter<PhysicBody>({ body -> !ignoredArray.contains(body as PhysicBody) }, bodies)
        // The trial pose is built on a copy so the body's own form is not moved until the rotation
        // is accepted at the end.
        val testShape = physicForm.copy()

        // Test rotation
        val transMatrix = Matrix42()
        // First test pose: the copy is turned by the full requested angle about axis, using the
        // matrix built from the quaternion and referenceVector.
        tmpQuaternion.setFromAxis(axis, angle)
        val rotationMatrix = transMatrix.setInversePose(tmpQuaternion, referenceVector)
        testShape.transform(rotationMatrix)
        // Bounding boxes of the rooms and physic forms of the other bodies
        val roomsAndPlaces = MappedIterable(
            { body -> (body as PhysicBody).worldBoundingBox },
            BodyFilter<PhysicBody>({ body -> (body as PhysicBody).isARoom() }, addedArray)
        )
        // Rooms are tested through their world bounding boxes, all other bodies through
        // physicForm, which may be an oriented box for the three *_BOX_COLLISION modes.
        val stiddleRoomsAndPlaces = MappedIterable(
            { body -> (body as PhysicBody).physicForm },
            BodyFilter<PhysicBody>({ body -> !(body as PhysicBody).isARoom() }, addedArray)
        )
        // Ranks first above second (returns 1) only when second has the smaller magnitude and the
        // same sign; otherwise first ranks lower. Example: first 0.5, second 0.2 gives 1, so 0.2
        // ranks lower; first 0.5, second -0.2 gives -1, so 0.5 ranks lower. It never returns 0.
        val angleComparator = Comparator<Float> { first, second ->
            if (abs(second) < abs(first)
                && Math.signum(second) == Math.signum(first)
            ) 1 else -1
        }
        // Each list result is null when no body passes its filter; null then counts as
        // Float.MAX_VALUE, so stopAngle is the smallest of angle and both limits. Example: angle
        // 0.8, roomAngle 0.5, placeAngle null gives stopAngle 0.5.
        val roomAngle = Reductions.min(
            MappedIterable(
                PhysicBodyMapper(testShape, axis, 0),
                BodyFilter<Any>(PhysicBodyPredicate(testShape, 0), roomsAndPlaces)
            ),
            angleComparator
        ) as Float?
        val placeAngle = Reductions.min(
            MappedIterable(
                PhysicBodyMapper(testShape, axis, 1),
                BodyFilter<Any>(PhysicBodyPredicate(testShape, 1), stiddleRoomsAndPlaces)
            ),
            angleComparator
        ) as Float?
        val stopAngle = min(angle, min(roomAngle ?: Float.MAX_VALUE, placeAngle ?: Float.MAX_VALUE))

        // Update test shape
        val bodyPhysicForm = physicForm
        // The test copy still holds the full-angle pose, so it is reset to the body's current form
        // before the second transform. The checks compare exact classes, so a subclass of Frustum
        // or CompoundShape reaches the exception.
        if (Frustum::class.java == testShape.javaClass && Frustum::class.java == bodyPhysicForm.javaClass) {
            (testShape as Frustum).copyFrom(bodyPhysicForm as Frustum)
        } else if (Frustum::class.java == testShape.javaClass && CompoundShape::class.java == bodyPhysicForm.javaClass) {
            (testShape as Frustum).copyFrom(bodyPhysicForm.toConvex() as Frustum)
        } else if (CompoundShape::class.java == testShape.javaClass && Frustum::class.java == bodyPhysicForm.javaClass) {
            // A compound test copy against a Frustum form keeps its container but ends up with
            // exactly one part, a copy of that frustum.
            val shapes = (testShape as CompoundShape).parts
            shapes.clear()
            shapes.add((bodyPhysicForm as Frustum).copy())
        } else if (CompoundShape::class.java == testShape.javaClass && CompoundShape::class.java == bodyPhysicForm.javaClass) {
            (testShape as CompoundShape).setFrom(bodyPhysicForm as CompoundShape)
        } else {
            // Any other pairing of test copy and body form stops the rotation with an exception.
            throw IllegalStateException("Unexpected value: " + bodyPhysicForm.javaClass)
        }
        // Second test pose: the reset copy is turned by stopAngle, reusing the same quaternion and
        // matrix objects.
        tmpQuaternion.setFromAxis(axis, stopAngle)
        rotationMatrix.setInversePose(tmpQuaternion, referenceVector)
        testShape.transform(rotationMatrix)

        // Test collisions with test shape
        if (roomsAndPlaces.any(PhysicBodyPredicate(testShape, 2))
            || stiddleRoomsAndPlaces.any(PhysicBodyPredicate(testShape, 3))
        ) {
            // The limited pose still touches a room box or another form, so nothing is turned and
            // 0 is reported.
            return 0f
        }
        // Only here is the real body turned, by the same angle that is returned.
        rotateAround(axis, stopAngle, referenceVector)
        return stopAngle
    }

    /**
     * Returns the furniture with the shortest finite, non-zero attraction vector and writes that
     * vector into outIntervalSize. With no qualifying candidate, including an empty iterable, it
     * returns null and outIntervalSize stays at positive infinity on all three axes.
     */
    private fun getClosestFurniture(furnitures: Iterable<PhysicBody>, outIntervalSize: Vector32): PhysicBody? {
        // The size of this body's box feeds the distance cutoff used for hull candidates.
        val boundings = worldBoundingBox
        val sizeBounding = boundings.size
        val magnetismVector = Vector32()
        outIntervalSize.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
        var closestFurniture: PhysicBody? = null
        for (furniture in furnitures) {
            // Each candidate starts at infinity. A candidate that is never measured is then
            // rejected by the SupportHelpers.isFiniteNonZero check further down.
            magnetismVector.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
            // BOX_COLLISION candidates are measured by the closest point between the two boxes; a
            // null box leaves the vector infinite, so the candidate is dropped.
            if (furniture.physicMode == PhysicsMode.BOX_COLLISION) {
                val otherBounds = furniture.worldBoundingBox
                if (otherBounds != null) {
                    magnetismVector.set(boundings.getClosestPoint(otherBounds))
                }
            } else {
                // Every other mode goes through the hull search below; a null hull leaves the
                // vector infinite.
                val otherHull = furniture.worldHull
                if (otherHull != null) {
                    // Cheap cutoff before the search: the centroids must lie within 1.5 times
                    // (this box's size length plus the other hull's extents length). Example:
                    // lengths 2 and 4 give a cutoff of 9, so centroids 10 apart skip the search
                    // and the candidate is dropped.
                    val otherDiagonal = otherHull.extents.copy().length()
                    val distance = worldHull.centroid.distance(otherHull.centroid)
                    if (distance <= (sizeBounding.length() + otherDiagonal) * 1.5f) {
                        // cookedShape is this body's worldHull, so its candidates list is cleared
                        // and reused as the search simplex and is left holding the last simplex
                        // afterwards.
                        val cookedShape = worldHull
                        val simplex = cookedShape.candidates
                        simplex.clear()
                        // The search starts along the unit direction from this hull's centroid to
                        // the other hull's centroid.
                        var orientation = otherHull.centroid.copy()
                        orientation.sub(cookedShape.centroid)
                        orientation.normalize()
                        val supportPoints = ArrayList<Vector32>()
                        val supportedPoints = ArrayList<Vector32>()
                        // The simplex is seeded with the points findIntersection gives along that
                        // direction and along its reverse; supportPoints and supportedPoints are
                        // passed along and read again at the pair scan.
                        simplex.add(
                            cookedShape.findIntersection(otherHull, orientation, supportPoints, supportedPoints)
                        )
                        orientation.scale(-1f)
                        simplex.add(
                            cookedShape.findIntersection(otherHull, orientation, supportPoints, supportedPoints)
                        )
                        // Apart from the sign flip before findIntersection, nothing in the loop
                        // writes orientation, so any new search direction has to come from the
                        // findSegment and findSupport calls.
                        cookedShape.findSegment(orientation)
                        // Holds every point already tried, starting with the two seeds, so the
                        // pair scan does not pick the same difference twice.
                        val debugTestedOrientation = ArrayList(simplex)
                        // Starts at 0, so a first newDistance of exactly 0 counts as no progress
                        // and sends the search to the rebuild branch.
                        var distanceFromNavigation = 0f
                        var loopCount = 0
                        // Only the continue branch goes round again and it raises loopCount, so
                        // there are at most 10 advancing passes; every other path reaches the
                        // break, where the search direction becomes the candidate's vector.
                        while (true) {
                            if (loopCount < 10) {
                                if (orientation.isZero()) {
                                    if (simplex.size == 2) cookedShape.findSegment(orientation) else cookedShape.findSupport(
                                        orientation
                                    )
                                } else {
                                    // The direction is turned so that it does not point towards
                                    // the first simplex point (its dot product with simplex[0]
                                    // ends up at or below 0).
                                    if (orientation.dot(simplex[0]) > 0f) orientation.scale(-1f)
                                    var testPoint = cookedShape.findIntersection(
                                        otherHull,
                                        orientation,
                                        supportPoints,
                                        supportedPoints
                                    )
                                    // With more than one point on each side, every pair is tried,
                                    // i fastest and j advancing when i wraps, and the shortest
                                    // untried difference replaces testPoint. Example: 2 and 3
                                    // points give 6 pairs, and the scan stops once j reaches 3.
                                    if (supportPoints.size > 1 && supportedPoints.size > 1) {
                                        var i = 0
                                        var j = 0
                                        while (i < supportPoints.size && j < supportedPoints.size) {
                                            val range = supportPoints[i].copy()
                                            range.sub(supportedPoints[j])
                                            if (!debugTestedOrientation.contains(range) && range.length() < testPoint.length()) {
                                                testPoint = range
                                            }
                                            ++i
                                            if (i == supportPoints.size) {
                                                ++j
                                                i = 0
                                            }
                                        }
                                    }
                                    // Projection of the chosen point onto the search direction.
                                    val navigationPoint = testPoint.dot(orientation.x, orientation.y, orientation.z)
                                    // Closest point of the current simplex
                                    val tmpMagnetismVector = if (simplex.size == 3) {
                                        // Picks the shortest of the three points, with ties going
                                        // to the earlier index; the final zero-vector case can
                                        // only be reached when a length is NaN. With two points a
                                        // tie goes to simplex[1]; any other size gives the zero
                                        // vector.
                                        val d1 = simplex[0].length()
                                        val d2 = simplex[1].length()
                                        val d3 = simplex[2].length()
                                        if (d1 <= d2 && d1 <= d3) simplex[0].copy() else if (d2 <= d1 && d2 <= d3) simplex[1].copy() else if (d3 <= d2 && d3 <= d1) simplex[2].copy() else Vector32()
                                    } else if (simplex.size == 2) {
                                        if (simplex[0].length() < simplex[1].length()) simplex[0].copy() else simplex[1].copy()
                                    } else {
                                        Vector32()
                                    }
                                    // Gap along the search direction between the new point and the
                                    // closest simplex point; this decides whether the search goes
                                    // on.
                                    val newDistance = navigationPoint - tmpMagnetismVector.dot(orientation.x, orientation.y, orientation.z)
                                    // Exactly the same gap as the last pass counts as no progress:
                                    // the simplex is rebuilt from the three shortest differences
                                    // of all hull-point pairs, ordered by length and then x, y, z.
                                    // The two hulls must give at least three distinct differences,
                                    // or next() throws NoSuchElementException. This branch then
                                    // ends the search at the break.
                                    if (newDistance == distanceFromNavigation) {
                                        val newPoints =
                                                TreeSet<Vector32>(compareBy<Vector32>({ it.length() }, { it.x }, { it.y }, { it.z }))
                                        for (point1 in cookedShape.hullPoints) {
                                            for (point2 in otherHull.hullPoints) {
                                                val newPoint = point1.copy()
                                                newPoint.sub(point2)
                                                newPoints.add(newPoint)
                                            }
                                        }
                                        simplex.clear()
                                        val pointIterator = newPoints.iterator()
                                        simplex.add(pointIterator.next())
                                        simplex.add(pointIterator.next())
                                        simplex.add(pointIterator.next())
                                        cookedShape.findSupport(orientation)
                                    } else if (!(abs(newDistance) < 1.0f)) {
                                        // Below three points the new point is added; at three it
                                        // replaces the longest point when it is no longer than
                                        // that point, and the first index matching that test is
                                        // used. A point longer than all three changes nothing.
                                        if (!simplex.contains(testPoint)) {
                                            if (simplex.size < 3) {
                                                simplex.add(testPoint)
                                            } else if (testPoint.length() <= simplex[0].length() && simplex[0].length() >= simplex[1].length() && simplex[0].length() >= simplex[2].length()) {
                                                simplex[0] = testPoint
                                            } else if (testPoint.length() <= simplex[1].length() && simplex[1].length() >= simplex[0].length() && simplex[1].length() >= simplex[2].length()) {
                                                simplex[1] = testPoint
                                            } else if (testPoint.length() <= simplex[2].length() && simplex[2].length() >= simplex[1].length() && simplex[2].length() >= simplex[0].length()) {
                                                simplex[2] = testPoint
                                            }
                                        }
                                        // The pass is recorded before continuing, so the next pass
                                        // compares against this gap and skips this point.
                                        cookedShape.findSupport(orientation)
                                        debugTestedOrientation.add(testPoint)
                                        loopCount++
                                        distanceFromNavigation = newDistance
                                        continue
                                    }
                                }
                            } else {
                                // After 10 passes the direction is made infinite, so the
                                // isFiniteNonZero check below drops this candidate.
                                orientation = Vector32(
                                    Float.POSITIVE_INFINITY,
                                    Float.POSITIVE_INFINITY,
                                    Float.POSITIVE_INFINITY
                                )
                            }
                            // The candidate's vector is the final search direction, not a simplex
                            // point.
                            magnetismVector.set(orientation)
                            break
                        }
                    }
                }
            }
            // Infinite, NaN or zero vectors drop the candidate.
            if (SupportHelpers.isFiniteNonZero(magnetismVector)) {
                // Floor bodies ignore the y component and wall bodies the z component, both here
                // and in the length comparison. Example: (0, 5, 2) on the floor becomes (0, 0, 2),
                // length 2.
                when (getOrientation()) {
                    Model3D.Orientation.floor -> magnetismVector.y = 0f
                    Model3D.Orientation.wall -> magnetismVector.z = 0f
                    else -> {}
                }
                // The comparison is strict, so among candidates of equal length the first one in
                // iteration order is kept.
                if (magnetismVector.length() < outIntervalSize.length()) {
                    outIntervalSize.set(magnetismVector)
                    closestFurniture = furniture
                }
            }
        }
        return closestFurniture
    }

    /**
     * Moves this body so its box lines up with the back face of furniture, or of the closest body
     * in furnitures when furniture is null. It does nothing when no body is found or the two
     * orientations differ, and moves by zero for orientations other than floor and wall.
     */
    fun alignBehind(furniture: PhysicBody?, furnitures: Iterable<PhysicBody>) {
        val boundings = worldBoundingBox
        var nearestBody = furniture
        if (nearestBody == null) {
            val ranging = Vector32()
            // Only the returned body is used here; the attraction vector written into ranging is
            // not read.
            nearestBody = getClosestFurniture(furnitures, ranging)
            if (nearestBody == null) return
        }
        // Stays the zero vector for orientations other than floor and wall, so
        // translateBodyPosition then runs with no translation.
        var mirrorPosition =
                Vector32()
        val nearestBounds = nearestBody.worldBoundingBox
        val mOrientation = getOrientation()
        val furnitureOrientation = nearestBody.getOrientation()
        // Enum values are single instances, so reference inequality here means the two
        // orientations differ.
        if (mOrientation !== furnitureOrientation) return
        when (furnitureOrientation) {
            Model3D.Orientation.floor -> {
                // The ray runs from this box's centre along the other box's negative z axis; the
                // point where it meets this box is the face to be aligned.
                val outgoingDirection =
                        nearestBounds.zAxis.copy()
                outgoingDirection.scale(-1f)
                val mirrorRay =
                        PickRay(
                            boundings.center,
                            outgoingDirection
                        )
                val mirrorIntersection =
                        boundings.intersectRay(mirrorRay)
                // mirrorPosition is whatever object nearestBounds.center returns, and the add, sub
                // and scale calls below act on that object.
                mirrorPosition = nearestBounds.center
                val insideDirection = outgoingDirection.copy()
                // Half the other box's depth along the ray direction puts the target point on the
                // other box's back face.
                insideDirection.scale(nearestBounds.size.z / 2)
                mirrorPosition.add(insideDirection.x, insideDirection.y, insideDirection.z)
                val mirrorOu = mirrorRay.getPoint(mirrorIntersection.distance)
                // Target minus this box's face point gives the translation between the two faces.
                mirrorPosition.sub(
                    mirrorOu.x,
                    mirrorOu.y,
                    mirrorOu.z
                )
                // Vertical movement is removed, and x or z is kept only where the ray direction
                // has a component above 0.01. Example: direction (0, 0, -1) keeps only z.
                mirrorPosition.scale(
                    if (SupportHelpers.nearlyEqual(
                            outgoingDirection.x,
                            0.0f,
                            0.01f
                        )
                    ) 0f else 1f, 0f,
                    if (SupportHelpers.nearlyEqual(
                            outgoingDirection.z,
                            0.0f,
                            0.01f
                        )
                    ) 0f else 1f
                )
            }
            // Wall case: the same steps using the other box's yAxis and y size, ending in the x-y
            // plane.
            Model3D.Orientation.wall -> {
                val outgoingDirection =
                        nearestBounds.yAxis.copy()
                outgoingDirection.scale(-1f)
                val mirrorRay =
                        PickRay(
                            boundings.center,
                            outgoingDirection
                        )
                val mirrorIntersection =
                        boundings.intersectRay(mirrorRay)
                mirrorPosition = nearestBounds.center
                val insideDirection = outgoingDirection.copy()
                insideDirection.scale(nearestBounds.size.y / 2)
                mirrorPosition.add(insideDirection.x, insideDirection.y, insideDirection.z)
                val mirrorOu = mirrorRay.getPoint(mirrorIntersection.distance)
                mirrorPosition.sub(
                    mirrorOu.x,
                    mirrorOu.y,
                    mirrorOu.z
                )
                // Depth movement along z is removed, and x or y is kept only where the ray
                // direction has a component above 0.01.
                mirrorPosition.scale(
                    if (SupportHelpers.nearlyEqual(
                            outgoingDirection.x,
                            0.0f,
                            0.01f
                        )
                    ) 0f else 1f,
                    if (SupportHelpers.nearlyEqual(
                            outgoingDirection.y,
                            0.0f,
                            0.01f
                        )
                    ) 0f else 1f, 0f
                )
            }
            else -> {}
        }
        // Alignments farther than MAGNETISM_DISTANCE become a zero move, but translateBodyPosition
        // is still called.
        if (mirrorPosition.length() > MAGNETISM_DISTANCE) {
            mirrorPosition.scale(0f)
        }
        translateBodyPosition(mirrorPosition, furnitures)
    }

    /**
     * Snaps the body onto the closest furniture when the attraction vector is short enough for the
     * moving direction, and returns that furniture whether or not a move happened (null when none
     * qualifies).
     */
    fun applyMagnetism(furnitures: Iterable<PhysicBody>, direction: Vector32): PhysicBody? {
        val magnetism = Vector32()
        val closestFurniture = getClosestFurniture(furnitures, magnetism)
        val magnetismDirection = magnetism.copy()
        magnetismDirection.normalize()
        magnetismDirection.scale(-1f)
        val movingDirection = direction.copy()
        movingDirection.normalize()
        // The attraction distance grows when moving towards the closest furniture
        val factor = (1f - magnetismDirection.dot(movingDirection.x, movingDirection.y, movingDirection.z)) * 0.5f + 0.5f
        // The finiteness check skips the move when no candidate qualified and the vector is still
        // infinite.
        if (SupportHelpers.isFiniteNonZero(magnetism) && magnetism.length() < factor * MAGNETISM_DISTANCE) {
            translateBodyPosition(magnetism, furnitures)
        }
        return closestFurniture
    }

    /**
     * The form used in collision tests: ACCESSORY_, MODULE_ and MESH_BOX_COLLISION use the
     * oriented box, and every other mode, including null, BOX_COLLISION and HULL_COLLISION, uses
     * the world bounding box.
     */
    val physicForm: Shape
        get() {
            when (getPhysicMode()) {
                PhysicsMode.ACCESSORY_BOX_COLLISION, PhysicsMode.MODULE_BOX_COLLISION, PhysicsMode.MESH_BOX_COLLISION -> return worldObbShape
                else -> {}
            }
            return worldBoundingBox
        }

    fun getPhysicMode(): PhysicsMode? {
        return physicMode
    }

    /**
     * True for every mode other than NO_PHYSIC, null included.
     */
    fun isPhysicalBody(): Boolean {
        return !PhysicsMode.NO_PHYSIC.equals(physicMode)
    }

    /**
     * Removes a still-physical body from Referencer when the JVM finalizes it; finalization runs
     * at no fixed time, so it does not replace setPhysicMode or unRefBody for a prompt removal.
     */
    @Suppress("DEPRECATION")
    @Throws(Throwable::class)
    protected fun finalize() {
        if (isPhysicalBody()) {
            unRefBody()
        }
    }

    fun isPhysicalSupport(): Boolean {
        return isPhysicalSupport
    }

    fun getOrientation(): Model3D.Orientation {
        return orientation
    }

    fun setOrientation(orientation: Model3D.Orientation) {
        this.orientation = orientation
    }

    /**
     * The new mode is stored before the check, so registration follows the new mode; each call
     * with a physical mode calls Referencer.addBody again. Subclasses may override.
     */
    open fun setPhysicMode(physicMode: PhysicsMode?) {
        this.physicMode = physicMode
        if (isPhysicalBody()) {
            Referencer.addBody(this)
        } else {
            unRefBody()
        }
    }

    /**
     * Turning support on for a non-physical body switches it to BOX_COLLISION and so registers it;
     * turning support off leaves the mode as it is.
     */
    fun setPhysicalSupport(physicalSupport: Boolean) {
        isPhysicalSupport = physicalSupport
        if (physicalSupport && !isPhysicalBody()) {
            setPhysicMode(PhysicsMode.BOX_COLLISION)
        }
    }

    /**
     * Moves this body by the given translation, pushing it out of the given obstacles.
     */
    fun translateBodyPosition(translationVector: Vector32, inputObstacles: Iterable<PhysicBody>) {
        // Unit direction of the requested move, used only as the EPA direction for HULL_COLLISION
        // bodies.
        val roomAxis = translationVector.copy()
        roomAxis.normalize()
        // The tests run on a copy of the form already moved by the full translation.
        val testShape = physicForm.copy().translate(translationVector)
        var cookedHull: Ordering? = null
        // For HULL_COLLISION a separate Ordering is filled from worldHull and its points and
        // centroid are shifted by the translation, so it moves in step with the test shape.
        if (getPhysicMode() == PhysicsMode.HULL_COLLISION) {
            val hull = worldHull
            cookedHull = Ordering()
            cookedHull.mergeWith(hull)
            for (translation in cookedHull.hullPoints) {
                translation.add(translationVector)
            }
            cookedHull.centroid.add(translationVector)
        }
        // The null check on each element at the obstacle loop throws when the iterable yields
        // null.
        val obstacles: Iterable<PhysicBody?> = inputObstacles
        val offset = Vector32()
        var counter = 0
        var replay: Boolean
        // Each pass checks every obstacle and pushes the test shape out of each one it hits.
        // Passes repeat while any push happened, and the counter allows at most 51 passes (counter
        // 1 to 51).
        do {
            ++counter
            replay = false
            for (testBody in obstacles) {
                val penetration: Interval
                // Rooms are swept against the test shape, with the class of the test shape
                // choosing sweepConvex or sweepCompound, and a valid result has its range
                // reversed.
                if (testBody!!.isARoom()) {
                    val obstaclePhysicForm = testBody.physicForm
                    if (Frustum::class.java == testShape.javaClass) {
                        penetration = obstaclePhysicForm.sweepConvex(testShape as Frustum)
                    } else if (CompoundShape::class.java == testShape.javaClass) {
                        penetration = obstaclePhysicForm.sweepCompound(testShape as CompoundShape)
                    } else {
                        throw IllegalStateException("Unexpected value: " + testShape.javaClass)
                    }
                    if (penetration.isValid()) {
                        penetration.range.scale(-1f)
                    }
                } else {
                    // Other bodies measure the penetration through their own rectifyPosition; the
                    // hull overload is used when this body is in HULL_COLLISION.
                    if (getPhysicMode() == PhysicsMode.HULL_COLLISION) {
                        penetration = testBody.rectifyPosition(cookedHull!!, roomAxis)
                    } else {
                        penetration = testBody.rectifyPosition(testShape)
                    }
                }
                // Any valid penetration in the pass causes another pass.
                replay = replay or penetration.isValid()
                if (penetration.isValid()) {
                    // The push is applied to the test shape, the hull copy and the running offset
                    // together, so later obstacles in the same pass see the pushed position.
                    val vectorPosition = penetration.range
                    if (getPhysicMode() == PhysicsMode.HULL_COLLISION) {
                        for (point in cookedHull!!.hullPoints) {
                            point.add(vectorPosition)
                        }
                        cookedHull.centroid.add(vectorPosition)
                    }
                    testShape.translate(vectorPosition)
                    offset.add(vectorPosition)
                }
            }
        } while (replay && counter <= MAX_ITERATION)
        // The body moves only if the requested y is non-zero or the vertical push stayed under 1
        // unit. Example: translation (5, 0, 0) with offset (0, 2, 0) is not applied, while offset
        // (1, 0.5, 0) is.
        if (translationVector.y != 0f || abs(offset.y) < 1) {
            // With no requested z, any z push is discarded; x pushes are always kept.
            if (translationVector.z == 0f) {
                offset.z = 0f
            }
            val finalPosition =
                translationVector.copy()
            finalPosition.add(offset.x, offset.y, offset.z)
            // setPosition receives the requested translation plus the collected pushes.
            setPosition(finalPosition, true)
        }
    }

    /**
     * Calls Referencer.removeBody only while the current mode is physical.
     */
    fun unRefBody() {
        if (isPhysicalBody()) {
            Referencer.removeBody(this)
        }
    }

    /**
     * Called on the obstacle: how far the given shape penetrates this body's form.
     */
    private fun rectifyPosition(shape: Shape): Interval {
        return shape.penetrateShape(physicForm)
    }

    /**
     * Called on the obstacle with the mover's hull: GJK on the difference hull − selfHull, then
     * EPA along translation. Returns Interval.invalid when either hull has zero extents, when a
     * support point fails to pass the origin, or after 10 GJK passes; returns Interval(null) after
     * 10 EPA passes.
     */
    private fun rectifyPosition(hull: Ordering, translation: Vector32): Interval {
        val selfHull = worldHull
        val result = Interval.invalid

        // GJK: grow a simplex of the Minkowski difference towards the origin
        val simplex = hull.candidates
        // simplex is the caller's hull.candidates list, and EPA later uses the same list as its
        // polytope.
        simplex.clear()
        if (hull.extents.isZero() || selfHull.extents.isZero()) {
            return result
        }
        // First difference point: the hull's farthest point along +x minus selfHull's farthest
        // along -x; the next axis points from that point back towards the origin.
        val initialAxis = Vector32(1.0f, 0.0f, 0.0f)
        val px = hull.maxPoints(initialAxis)
        initialAxis.scale(-1.0f)
        val nx = selfHull.maxPoints(initialAxis)
        if (px.isEmpty() || nx.isEmpty()) {
            return result
        }
        var mp = px[0].copy()
        mp.sub(nx[0])
        simplex.add(mp)
        val mn = mp.copy()
        mn.scale(-1.0f)
        initialAxis.set(mn)

        val pxTemp = ArrayList<Vector32>()
        var fixedPoint = false
        var loopCount = 0
        // Each pass that ends in an axis update raises loopCount; at 10 the loop ends and the
        // invalid result at the end of the method is returned.
        searchLoop@ while (loopCount < 10) {
            // pxTemp holds every difference point already used, so ties can be walked past.
            pxTemp.add(mp)
            val pxList = hull.maxPoints(initialAxis)
            val negatedAxis = initialAxis.copy()
            negatedAxis.scale(-1f)
            val nxList = selfHull.maxPoints(negatedAxis)
            mp = pxList[0].copy()
            mp.sub(nxList[0])
            // The new support point does not get past the origin along the axis, so the two hulls
            // are separate.
            if (mp.dot(initialAxis.x, initialAxis.y, initialAxis.z) <= 0f) {
                return result
            }
            var pxCount = 0
            var nxCount = 0
            // When the point was already used, tied support points are paired in turn (pxCount
            // fastest) looking for an unused difference.
            while (pxTemp.contains(mp) && pxCount < pxList.size && nxCount < nxList.size) {
                mp = pxList[pxCount].copy()
                mp.sub(nxList[nxCount])
                ++pxCount
                if (pxCount == pxList.size) {
                    ++nxCount
                    pxCount = 0
                }
            }
            simplexUpdate@ do {
                // When no unused point is found, this block exits and EPA starts with the simplex
                // as it stands.
                if (!pxTemp.contains(mp) && (pxCount != pxList.size || nxCount != nxList.size)) {
                    simplex.add(mp)
                    // After the first fallback axis, a four-point simplex goes straight to EPA.
                    if (!fixedPoint || simplex.size != 4) {
                        axisUpdate@ do {
                            val size = simplex.size
                            // Line case with a = first and b = newest point: when the origin lies
                            // past b along a − b, the axis becomes (edge × −b) × edge,
                            // perpendicular to the edge; otherwise a is dropped and the axis
                            // points from b to the origin. A zero result falls through to the
                            // fallback axis below.
                            if (size == 2) {
                                val b = simplex[1].copy()
                                val a = simplex[0].copy()
                                val edge = a.copy()
                                edge.sub(b.x, b.y, b.z)
                                val v1Neg = b.copy()
                                v1Neg.scale(-1f)
                                if (edge.dot(v1Neg.x, v1Neg.y, v1Neg.z) > 0f) {
                                    val tripleProduct = edge.copy()
                                    tripleProduct.cross(v1Neg)
                                    tripleProduct.cross(edge)
                                    initialAxis.set(tripleProduct)
                                } else {
                                    simplex.remove(a)
                                    initialAxis.set(v1Neg)
                                }
                                if (!initialAxis.isZero()) {
                                    break@axisUpdate
                                }
                            } else if (size == 3) {
                                // Triangle case: clipTriangle gets the three points newest first;
                                // a null normal ends this update step.
                                val c = simplex[2].copy()
                                val faceNormal = hull.clipTriangle(c, simplex[1].copy(), simplex[0].copy(), initialAxis)
                                if (faceNormal == null) {
                                    break@axisUpdate
                                }
                                val cookedPlane = Plane(faceNormal, c)
                                val origin = Vector32()
                                val planeNormal = cookedPlane.normal
                                if (planeNormal.dot(origin.x, origin.y, origin.z) != 0f) {
                                    break@axisUpdate
                                }
                            } else {
                                // Any size other than 2, 3 or 4 ends the update step.
                                if (size != 4) {
                                    break@axisUpdate
                                }
                                // Drop the point whose opposite face separates the origin
                                val d = simplex[3].copy()
                                val c = simplex[2].copy()
                                val b = simplex[1].copy()
                                val a = simplex[0].copy()
                                // sign1 is the orientation of the full tetrahedron; each later
                                // test swaps one vertex for the origin, and a different non-zero
                                // sign keeps the other three points and drops that vertex.
                                val det1 = Ordering.orientation(d, c, b, a)
                                val sign1 = if (det1 > 0f) 1 else if (det1 < 0f) -1 else 0
                                val det2 = Ordering.orientation(d, c, b, Vector32())
                                val sign2 = if (det2 > 0f) 1 else if (det2 < 0f) -1 else 0
                                if (sign2 != sign1 && sign2 != 0) {
                                    hull.clipTriangle(d, c, b, initialAxis)
                                    simplex.remove(a)
                                    break@axisUpdate
                                }
                                val det3 = Ordering.orientation(d, c, Vector32(), a)
                                val sign3 = if (det3 > 0f) 1 else if (det3 < 0f) -1 else 0
                                if (sign3 != sign1 && sign3 != 0) {
                                    hull.clipTriangle(d, c, a, initialAxis)
                                    simplex.remove(b)
                                    break@axisUpdate
                                }
                                val det4 = Ordering.orientation(d, Vector32(), b, a)
                                val sign4 = if (det4 > 0f) 1 else if (det4 < 0f) -1 else 0
                                if (sign4 != sign1 && sign4 != 0) {
                                    hull.clipTriangle(d, b, a, initialAxis)
                                    simplex.remove(c)
                                    break@axisUpdate
                                }
                                val det5 = Ordering.orientation(Vector32(), c, b, a)
                                val sign5 = if (det5 > 0f) 1 else if (det5 < 0f) -1 else 0
                                if (sign5 != sign1 && sign5 != 0) {
                                    hull.clipTriangle(c, b, a, initialAxis)
                                    simplex.remove(d)
                                    break@axisUpdate
                                }
                            }
                            // Still four points with none dropped, so the simplex is kept and EPA
                            // starts.
                            val newSize = simplex.size
                            if (newSize == 4) {
                                break@simplexUpdate
                            }
                            // Two points: the axis is the unit axis of the first zero component of
                            // a − b, else (x, y, -z) of it. Example: (0, 2, 3) gives (1, 0, 0);
                            // (1, 2, 3) gives (1, 2, -3).
                            if (newSize == 2) {
                                val mergedAxis = simplex[0].copy()
                                mergedAxis.sub(simplex[1])
                                when {
                                    mergedAxis.x == 0f -> initialAxis.set(1f, 0f, 0f)
                                    mergedAxis.y == 0f -> initialAxis.set(0f, 1f, 0f)
                                    mergedAxis.z == 0f -> initialAxis.set(0f, 0f, 1f)
                                    else -> initialAxis.set(mergedAxis.x, mergedAxis.y, -mergedAxis.z)
                                }
                            } else {
                                // Three points: the axis is (a − c) × (b − c), a normal of the
                                // triangle.
                                val mergedAxis = simplex[1].copy()
                                mergedAxis.sub(simplex[2])
                                val edgeAC = simplex[0].copy()
                                edgeAC.sub(simplex[2])
                                edgeAC.cross(mergedAxis)
                                initialAxis.set(edgeAC)
                            }
                            // From now on a four-point simplex skips the update and goes to EPA.
                            fixedPoint = true
                        } while (false)
                        loopCount++
                        continue@searchLoop
                    }
                }
            } while (false)

            // EPA: expand the polytope to find the penetration vector
            val direction = translation.copy()
            val faces = ArrayList<Triangle>()
            val symmetricFaces = ArrayList<Triangle>()
            val polytope = hull.candidates
            // support is a snapshot of the starting points plus every point added later, so no
            // point is added to the polytope twice.
            val support = ArrayList(polytope)
            var epaCount = 0
            // Each pass picks a face, asks for a new support point beyond it and either stops or
            // grows the polytope; after 10 growths the result is Interval(null).
            while (true) {
                val penetration: Vector32?
                if (epaCount < 10) {
                    val size = polytope.size
                    // Candidate triangles start at each vertex i and take the next vertices by the
                    // index formulas; with four points i = 0 gives (0, 1, 2) and (0, 2, 3). With
                    // fewer than three points the inner range is empty and no triangle is built.
                    for (i in 0 until size) {
                        val a = polytope[i]
                        for (j in i until i + size - 2) {
                            val bIndex = if (j < size - 1) j % (size - 1) + 1 else j % (size - 1)
                            val cIndex = if (j < size - 2) j % (size - 2) + 2 else j % (size - 2)
                            val b = polytope[bIndex]
                            val c = polytope[cIndex]
                            val symmetric = Triangle()
                            symmetric.firstPoint = a
                            symmetric.secondPoint = b
                            symmetric.thirdPoint = c
                            if (!symmetricFaces.contains(symmetric) && !faces.contains(symmetric)) {
                                symmetricFaces.add(symmetric)
                            }
                        }
                    }
                    direction.normalize()
                    val penetrationVector =
                            Vector32()
                    val worldSupportPoint =
                            Vector32()
                    val face =
                            Triangle()
                    // When no candidate passes the tests below, this zero triangle becomes the
                    // chosen face.
                    face.firstPoint = Vector32()
                    face.secondPoint = Vector32()
                    face.thirdPoint = Vector32()
                    val outerIntersectionPoint =
                            Vector32()
                    val outerDirection =
                            Vector32()
                    var distance = 0.0f
                    var intersectionDistance = Float.POSITIVE_INFINITY
                    // For each unprocessed triangle the normal of (b − a) × (c − a) is turned
                    // towards direction, and the ray from the origin meets its plane at t = (n·a)
                    // / (direction·n). Example: n = (0, 0, 1), a = (0, 0, 2) and direction (0, 0,
                    // 1) give t = 2 and hit (0, 0, 2).
                    for (symmetric in symmetricFaces) {
                        if (faces.contains(symmetric)) {
                            continue
                        }
                        val a = symmetric.firstPoint
                        val b = symmetric.secondPoint
                        val c = symmetric.thirdPoint
                        val planeAxis = b.copy()
                        planeAxis.sub(a)
                        val orientationTest = c.copy()
                        orientationTest.sub(a.x, a.y, a.z)
                        planeAxis.cross(orientationTest)
                        planeAxis.normalize()
                        if (direction.dot(planeAxis.x, planeAxis.y, planeAxis.z) < 0) {
                            planeAxis.scale(-1f)
                        }
                        planeAxis.normalize()
                        val planeDistance = -planeAxis.dot(a.x, a.y, a.z)
                        penetrationVector.set(planeAxis)
                        outerIntersectionPoint.set(Vector32())
                        outerDirection.set(direction.x, direction.y, direction.z)
                        outerDirection.normalize()
                        val intersectionNumerator = outerDirection.dot(penetrationVector.x, penetrationVector.y, penetrationVector.z)
                        val intersection = if (intersectionNumerator != 0.0f) {
                            Intersection(
                                -(outerIntersectionPoint.dot(
                                    penetrationVector.x,
                                    penetrationVector.y,
                                    penetrationVector.z
                                ) + planeDistance) / intersectionNumerator
                            )
                        } else if (outerIntersectionPoint.dot(
                                penetrationVector.x,
                                penetrationVector.y,
                                penetrationVector.z
                            ) == 0.0f
                        ) {
                            Intersection(0.0f)
                        } else {
                            Intersection.NONE
                        }
                        if (!intersection.isHit()) {
                            continue
                        }
                        val hitPoint = outerDirection.copy()
                        hitPoint.scale(intersection.distance)
                        hitPoint.add(outerIntersectionPoint)
                        // Only a hit nearer than the best so far is considered.
                        if (!(hitPoint.length() < intersectionDistance)) {
                            continue
                        }
                        // Keep the face only if the hit point lies inside the triangle
                        val p1p2 = symmetric.secondPoint.copy()
                        p1p2.sub(symmetric.firstPoint)
                        val p2p3 = symmetric.thirdPoint.copy()
                        p2p3.sub(symmetric.secondPoint)
                        val p3p1 = symmetric.firstPoint.copy()
                        p3p1.sub(symmetric.thirdPoint)
                        val p1ip = hitPoint.copy()
                        p1ip.sub(symmetric.firstPoint)
                        val p2ip = hitPoint.copy()
                        p2ip.sub(symmetric.secondPoint)
                        val p3ip = hitPoint.copy()
                        p3ip.sub(symmetric.thirdPoint)
                        p1p2.cross(p1ip)
                        p2p3.cross(p2ip)
                        p3p1.cross(p3ip)
                        // The three edge cross products agree in direction only when the hit point
                        // lies inside the triangle or on an edge.
                        if (p1p2.dot(p2p3.x, p2p3.y, p2p3.z) >= 0f
                            && p1p2.dot(p3p1.x, p3p1.y, p3p1.z) >= 0f
                        ) {
                            worldSupportPoint.set(penetrationVector)
                            intersectionDistance = hitPoint.length()
                            face.firstPoint = symmetric.firstPoint
                            face.secondPoint = symmetric.secondPoint
                            face.thirdPoint = symmetric.thirdPoint
                            distance = planeDistance
                        }
                    }
                    // The chosen face is marked processed and the polytope is cut down to its
                    // three points in reverse order.
                    faces.add(face)
                    symmetricFaces.remove(face)
                    polytope.clear()
                    polytope.addAll(
                        ArrayList(
                            listOf(
                                face.thirdPoint,
                                face.secondPoint,
                                face.firstPoint
                            )
                        )
                    )
                    // New support point along the face normal: the hull's farthest point minus
                    // selfHull's farthest against it, with tied points walked past when already
                    // known.
                    val pi1 = hull.maxPoints(worldSupportPoint)
                    val negatedNormal = worldSupportPoint.copy()
                    negatedNormal.scale(-1f)
                    val pi2 = selfHull.maxPoints(negatedNormal)

                    var tmpSupport = pi1[0].copy()
                    tmpSupport.sub(pi2[0])
                    var iPi1 = 0
                    var iPi2 = 0
                    while (support.contains(tmpSupport) && polytope.contains(tmpSupport) && iPi1 < pi1.size && iPi2 < pi2.size) {
                        tmpSupport = pi1[iPi1].copy()
                        tmpSupport.sub(pi2[iPi2])
                        ++iPi1
                        if (iPi1 == pi1.size) {
                            ++iPi2
                            iPi1 = 0
                        }
                    }
                    // Stops once the point's projection on the normal is within 0.01 of the face
                    // distance; otherwise the point is added when new and another pass runs.
                    // Example: distance -2 and projection 2.005 stop, giving a vector along the
                    // normal of length 2.5.
                    if (!(abs(tmpSupport.dot(worldSupportPoint.x, worldSupportPoint.y, worldSupportPoint.z) - abs(distance)) < 0.01f)) {
                        if (!polytope.contains(tmpSupport) && !support.contains(tmpSupport)) {
                            polytope.add(tmpSupport)
                            support.add(tmpSupport)
                        }
                        epaCount++
                        continue
                    }
                    val intersectionPoint = Vector32()
                    intersectionPoint.set(worldSupportPoint)
                    // The extra 0.5 pushes the body a little past contact rather than leaving it
                    // touching.
                    penetration = intersectionPoint.setLength(abs(distance) + 0.5f)
                } else {
                    penetration = null
                }
                return Interval(penetration)
            }
        }

        // Reached only when the GJK loop ran out of passes.
        return result
    }

    companion object {
        /**
         * With the check after the increment, this allows up to 51 push-out passes.
         */
        private const val MAX_ITERATION = 50
        /**
         * Cap on the alignBehind move and base of the applyMagnetism threshold, which is scaled
         * from 50 to 150.
         */
        private const val MAGNETISM_DISTANCE = 100f

        /** The angle at which the shape, turning about the axis, leaves the room. */
        @JvmStatic
        fun measureDistanceTo(shape: Shape, axis: Vector32, room: Frustum): Float = shape.distanceAlong(room, axis)

        /** The angle at which the shape, turning about the axis, meets the other body's form. */
        @JvmStatic
        fun measureDistance(shape: Shape, axis: Vector32, other: Shape): Float {
            // Exact class match; any other shape class, subclasses included, throws.
            if (Frustum::class.java == other.javaClass) {
                return shape.distanceAlong(other as Frustum, axis)
            }
            if (CompoundShape::class.java != other.javaClass) {
                throw IllegalStateException("Unexpected value: " + other.javaClass)
            }
            return shape.distanceAlongCompound(other as CompoundShape, axis)
        }

        /** A room that does not enclose the shape. */
        @JvmStatic
        fun isDisjointFrom(shape: Shape, room: Frustum): Boolean = !room.containsShape(shape)

        /**
         * Same expression as isDisjointFrom, so it always gives the same result.
         */
        @JvmStatic
        fun isNotOverlapping(shape: Shape, room: Frustum): Boolean = !room.containsShape(shape)

        /** A body's form that the shape runs into. */
        @JvmStatic
        fun overlaps(shape: Shape, other: Shape): Boolean = shape.penetrateShape(other).isValid()

        /**
         * Same expression as overlaps.
         */
        @JvmStatic
        fun collidesWith(shape: Shape, other: Shape): Boolean = shape.penetrateShape(other).isValid()
    }
}
