/*
 * Turns saved furniture descriptors into live scene objects and can undo that work. add sorts each
 * descriptor into one of three lists, and run works through them in order: it creates top-level
 * objects, then attached accessories, then merges and applies shades, refreshes the touched
 * hierarchies, positions the new objects according to the active screen, and checks bounds and
 * accessory collisions. roomEntries, roomGroups and pendingGroups are filled by run and read by
 * rollback, so rollback is only meaningful after run on the same instance. createItem and
 * createPlacedItem are open, so subclasses can change how objects are built.
 */
package app.command

import app.render.CameraWrapper
import com.badlogic.gdx.math.Vector3
import collection.InnerArray
import app.util2.Pair2
import app.commands.Command
import transform.ComponentTypes
import transform.TransformComponent
import app.constraint.ConstraintEdge
import app.constraint.ConstraintGroup
import errors.AccessoryException
import app.exceptions.AccessoryPlacementException
import app.exceptions.RoomOutOfBoundsException
import frustum.Frustum
import frustum.Shape
import app.model.furniture.Furniture2
import app.geometry2.Matrix42
import app.geometry.Vector32
import app.geometry.Color2
import app.constraint.ConstraintNode
import iteration.ConcatIterator
import app.scenes.LockedScreen
import app.placement.ObjectGroupMap
import app.placement.PlacedObjectSet
import app.placement.RoomPlacementController
import app.placement.TrackingController
import query.QueryState
import query.QueryType
import com.badlogic.gdx.math.Plane
import app.observable.BehaviorSubject
import app.scene3.CompositeObj
import app.scene3.DepthComparator
import app.scene3.FurnitureCreationException
import app.scene3.LinkedFurniture
import app.scene3.PanelObj
import app.scene3.ShadedSegmentObj
import app.scene6.ContainerObj
import app.scene6.ContainerRoot
import app.scene6.DelegatingObj
import app.scene6.HierarchyNode
import app.scene.CatalogScene
import app.scenes.IdleScreen
import app.selection.SelectionManager
import com.talrerel.toolbox.editiontools.component_manager.ComponentHolder
import app.stats.TimedOperation
import material.types.Key
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.Pickable
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.CameraManipulator
import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D
import com.talrerel.toolbox.editiontools.component_manager.ComponentCreationException
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager
import java.util.TreeSet

/**
 * Command that rebuilds a saved scene from descriptors queued through add: furniture
 * becomes top-level items, accessories are attached to slots of their parent room, and shades are
 * material overrides applied to existing children. rollback removes what run created and
 * reattaches what run detached.
 */
open class SceneLoader : Command() {
    /**
     * When true, run recentres the newly added top-level objects on their mean position and
     * resolves overlaps through the constraint group. Nothing in this class sets it.
     */
    @JvmField
    var needsRecenter = false
    /**
     * Descriptors with no meshIds and a parentId of -1, filled by add. Each one becomes a
     * CompositeObj in run.
     */
    val furniture = InnerArray<Furniture2>()
    /**
     * Descriptors with no meshIds but a parent. Each becomes a LinkedFurniture that is attached to
     * its parent.
     */
    val accessories = InnerArray<Furniture2>()
    /**
     * Descriptors that name meshes. run replaces the contents with the merged list, so after run
     * each target appears once.
     */
    val shades = InnerArray<Furniture2>()
    /**
     * Pairs of each top-level descriptor and the object built from it, in creation order. Cleared
     * at the start of each run, and rollback removes every object held here.
     */
    val roomEntries = InnerArray<Pair2<Furniture2, CompositeObj>>()
    /**
     * Accessories created by run, grouped by the parent returned from getParent. They are checked
     * for collisions at the end of run and detached again in rollback.
     */
    val roomGroups = ObjectGroupMap<CompositeObj, InnerArray<LinkedFurniture>>()
    /**
     * Passed to attachAccessory during run and rollback. run never clears it; at its end every
     * item it holds is removed, and rollback reattaches those items.
     */
    val pendingGroups = ObjectGroupMap<CompositeObj, InnerArray<LinkedFurniture>>()

    /**
     * Decides whether two shade descriptors are merged. descriptor, roomId, id and textureRotation
     * must all match; meshIds are not compared. Example: ids 7 and 7, same room and material,
     * rotation 0 and 0 means merged; rotation 0 and 90 means kept apart.
     */
    private fun isSameKind(d1: Furniture2, d2: Furniture2): Boolean {
        return d2.descriptor.equals(d1.descriptor) && d2.roomId == d1.roomId && d2.id == d1.id && d2.textureRotation == d1.textureRotation
    }

    /**
     * r blocks c only if r is not a room, is not c's own parent and its world OBB penetrates j.
     * Skipping the parent lets an accessory rest inside the object it hangs on.
     */
    private fun isBlocked(c: LinkedFurniture, j: Shape, r: CompositeObj): Boolean {
        return !r.isARoom() && r !== c.getParent() && r.getWorldObbShape().penetrateShape(j).isValid()
    }

    private fun roomOf(c: Pair2<Furniture2, CompositeObj>): CompositeObj =
        c.second as CompositeObj

    private fun isNotRoom(r: CompositeObj): Boolean = !r.isARoom()

    /**
     * The stages are in this order because each one needs the last: shades look up objects that
     * earlier stages attached, refresh runs after all changes, and placement and validation read
     * the refreshed bounds. If any throw fires, the tock at the end is never reached.
     */
    override fun run(controller: TrackingController) {

        TimedOperation.LAST_LOADING_PERIOD.tick()

        val placementController: RoomPlacementController = controller.ticketHandler
        val roomsAdded = InnerArray<HierarchyNode>()
        val placedSet = ComponentManager.findEngine(PlacedObjectSet.typeId) as PlacedObjectSet
        // Records whether the placed set had no room before this load. If so, the default camera
        // view is reset once placement is done.
        val first = !placedSet.hasRoom()
        roomEntries.clear()
        val roomGroups = this.roomGroups
        roomGroups.clear()

        // 1.1 Create rooms
        for (furniture in this.furniture) {
            // Each top-level descriptor becomes one CompositeObj. Rooms keep their own origin,
            // while other items are centred on their instance using the saved orientation before
            // that orientation is set.
            val room = createItem(furniture)

            if (furniture.type != Model3D.Type.ROOM) {
                room.centerInstanceToPos(furniture.orientation)
            }
            // The room flag comes from the descriptor type. A flooring item with a valid external
            // box is forced to be a room just below.
            room.setAsRoom(furniture.type == Model3D.Type.ROOM)
            room.setOrientation(furniture.orientation)
            room.fakeFloor = furniture.fakeFloor
            if (room.settings.isFlooring && room.getExternalModelBB().isValid()) {
                room.setAsRoom(true)
                // The hidden floor segment sits at the bottom face of the box: the centre shifted
                // by half the height along the box's y axis. Example: centre y 1, height 2, y axis
                // (0,1,0) gives an offset of (0,-1,0), so the floor is at y 0.
                val bbox = room.getExternalModelBB()
                val width = bbox.getSize().x
                val depth = bbox.getSize().z
                val worldFloor = bbox.getCenter()
                val halFHeight = bbox.yAxis.copy()
                halFHeight.scale(bbox.getSize().y * -0.5f)
                worldFloor.add(halFHeight.x, halFHeight.y, halFHeight.z)
                ShadedSegmentObj(
                    room,
                    Vector32(0f, 1f, 0f),
                    worldFloor,
                    width,
                    depth,
                    Color2(0f, 0f, 0f, 0f),
                    null,
                    "fakefloor"
                ).hide()
            }
            ComponentManager.addComponentsTo(room, ComponentKey(PlacedObjectSet.typeId))
            // Only non-room items take a saved pose. Its position and the four rotation components
            // x, y, z, w are packed into one matrix and set on the transform component. With no
            // pose, the transform is left unchanged.
            if (!room.isARoom()) {
                val pose = furniture.placement
                if (pose != null) {
                    val component = room.getComponent(ComponentTypes.TRANSFORM) as TransformComponent
                    val matrix = Matrix42()
                    matrix.fillPositionRotation(
                        pose.position.x,
                        pose.position.y,
                        pose.position.z,
                        pose.rotation.x,
                        pose.rotation.y,
                        pose.rotation.z,
                        pose.rotation.w
                    )
                    component.setTransform(matrix)
                }
            }
            val pair = Pair2(furniture, room)

            roomEntries.add(pair)
            // roomsAdded gathers hierarchy nodes so that each is refreshed once, after every
            // creation and shade is done.
            if (room is HierarchyNode && !roomsAdded.contains(room))
                roomsAdded.add(room)
        }

        // 1.2 Create other items
        for (furniture in accessories) {
            // The parent comes from the created item itself. That item is added to the parent's
            // list in roomGroups, and the list is created the first time that parent is seen.
            val item = createPlacedItem(furniture)

            val room = item.getParent()
            val accessories = roomGroups.get(room) ?: InnerArray<LinkedFurniture>().also { roomGroups.put(room, it) }
            accessories.add(item)

            // Attaches the item to its parent using the saved placement. Passing pendingGroups
            // lets it record entries that the final stage of run will remove.
            item.getParent().attachAccessory(item, pendingGroups, true, furniture.placement)
            if (item !is HierarchyNode)
                continue
            // The item is added only when its root is not listed yet, so several accessories under
            // one root add only the first of them.
            if (!roomsAdded.contains((item as HierarchyNode).root()))
                roomsAdded.add(item)
        }

        // 1.3 Merge shades that target the same object
        if (!shades.isEmpty()) {
            // Merging builds new descriptors. The first descriptor of each kind is copied with its
            // meshIds and roomId; any later descriptor of that kind adds its meshIds to the copy.
            // Example: meshes [a] then [b] on the same target become one shade with [a, b].
            val shadesClone = InnerArray<Furniture2>()
            for (loadedItem in shades) {

                val shade = shadesClone.firstOrNull { candidate -> isSameKind(loadedItem, candidate) }
                if (shade == null) {
                    val newShade = Furniture2(
                        loadedItem.descriptor,
                        loadedItem.label,
                        loadedItem.type,
                        loadedItem.reference,
                        loadedItem.variant,
                        loadedItem.id,
                        loadedItem.materialOptions,
                        loadedItem.textureRotation,
                        loadedItem.blending,
                        loadedItem.rotationTarget,
                        loadedItem.modelPath,
                        loadedItem.textureName
                    )
                    newShade.meshIds = loadedItem.meshIds
                    newShade.roomId = loadedItem.roomId
                    shadesClone.add(newShade)
                } else {
                    shade.meshIds.addAll(loadedItem.meshIds)
                }
            }
            shades.clear()
            shades.addAll(shadesClone)
        }

        // 1.3.1 Apply shades
        for (loadedItem in shades) {
            val material = loadedItem.descriptor
            // The room is found by roomId in the placed set. If there is no such room, or it does
            // not hold the linked id, the shade is skipped.
            val room = (ComponentManager.findEngine(
                PlacedObjectSet.typeId
            ) as PlacedObjectSet).findById(loadedItem.roomId)
            var shadedItem: CompositeObj? = null
            if (room != null) {
                shadedItem = room.findLinked(loadedItem.id)
                // A shade whose item the room no longer has is skipped the same way.
                if (shadedItem == null) continue
                // With a material, only the listed meshes are shaded with the saved options. A
                // null material puts back the default materials instead.
                if (material != null) {
                    val p = InnerArray<String>()
                    p.addAll(loadedItem.meshIds)
                    shadedItem.applyShadeToChildren(
                        material,
                        p,
                        loadedItem.materialOptions
                    )
                } else {
                    shadedItem.restoreDefaultMaterials()
                }

                // Blending is written for every listed mesh under modelPath. Texture rotation is
                // written under rotationTarget, and only when it is non-zero.
                for (meshId in loadedItem.meshIds) {
                    shadedItem.setMeshProperty(
                        loadedItem.modelPath,
                        meshId as String,
                        Key.BLENDING_USAGE,
                        loadedItem.blending
                    )
                }
                if (loadedItem.textureRotation != 0f) {
                    for (meshId in loadedItem.meshIds) {
                        shadedItem.setMeshFloatProperty(
                            loadedItem.rotationTarget,
                            meshId as String,
                            Key.TEXTURE_ROTATION_USAGE,
                            loadedItem.textureRotation
                        )
                    }
                }
            }
            // Only hierarchy nodes whose root is not listed yet are added for refresh. A null or
            // skipped shadedItem fails the type check and is passed over.
            if (shadedItem !is HierarchyNode)
                continue
            if (!roomsAdded.contains((shadedItem as HierarchyNode).root()))
                roomsAdded.add(shadedItem)
        }
        for (o in roomsAdded) {
            o.refresh()
        }
        // Accessory groups are refreshed as a batch, and only when this run created accessories.
        if (!roomGroups.isEmpty()) {
            PlacedObjectSet.refreshAll(roomGroups)
        }

        //1.4 Place the room in the 3d scene
        if (!roomEntries.isEmpty()
        ) {
            // The new top-level objects, in creation order. Rooms are among them, but the
            // placement loops below skip rooms.
            val added = roomEntries.map { entry -> roomOf(entry as Pair2<Furniture2, CompositeObj>) }

            // The placement rule depends on the active screen priority. On the three listed
            // screens, placement depends on the restore and camera state. On any other screen,
            // only non-room items with no saved placement are placed by placeRoom; the rest keep
            // the pose set earlier.
            when (app.component.ComponentHolder.getInstance().component.getPriority()) {

                LockedScreen.screenId, IdleScreen.screenId, CatalogScene.SCENE_ID -> {
                    // Restoring with no saved view restores the view and moves nothing. Restoring
                    // with a view, or having no camera position set, sends every non-room item
                    // through placeRoom. Otherwise the items are dropped where the camera looks.
                    if (placedSet.isRestoring() && !placedSet.hasSavedView()) {
                        placementController.restoreView()
                    } else if (placedSet.isRestoring() || !controller.loadState.cameraPosSet) {
                        for (rm in added) {
                            if (!this.isNotRoom(rm as CompositeObj))
                                continue
                            placementController.placeRoom(rm)
                        }
                    } else {
                        // Cast the camera ray onto the reference plane to find where to put the items
                        val plane = Plane(Vector3(0f, 1f, 0f), Vector3())
                        val manipulator: CameraManipulator = placementController.cameraManipulator
                        val cameraPosition = (manipulator.getCamera() as CameraWrapper).getPosition()
                        val cameraDirection = (manipulator.getCamera() as CameraWrapper).getDirection()
                        val rayOrigin = Vector32()
                        val rayDirection = Vector32()
                        rayOrigin.add(cameraPosition)
                        rayDirection.set(cameraDirection.x, cameraDirection.y, cameraDirection.z)
                        rayDirection.normalize()
                        val normal = plane.normal
                        val denominator = rayDirection.dot(normal.x, normal.y, normal.z)
                        val hit: Float?
                        if (denominator != 0f) {
                            hit = -(rayOrigin.dot(normal.x, normal.y, normal.z) + plane.d) / denominator
                        } else if (rayOrigin.dot(normal.x, normal.y, normal.z) == 0f) {
                            hit = 0f
                        } else {
                            hit = null
                        }
                        if (hit != null) {
                            // The hit point is origin + dir × t. Each non-room item is moved to
                            // the nearest free position that findFreePosition returns around it.
                            val pos = rayDirection.copy()
                            pos.scale(hit)
                            pos.add(rayOrigin)
                            for (rm in added) {
                                if (!this.isNotRoom(rm as CompositeObj))
                                    continue
                                placementController.moveMode.moveObject(rm, RoomPlacementController.findFreePosition(rm, pos), false)
                            }
                        }
                    }
                }
                else -> {
                    for (entry in roomEntries) {
                        if (!(entry.second as CompositeObj).isARoom() && (entry.first as Furniture2).placement == null) {
                            placementController.placeRoom(entry.second as CompositeObj)
                        }
                    }
                }
            }
            for (`object` in roomEntries) {
                (`object`.second as CompositeObj).getWorldBoundingBox()
                val room = `object`.second as CompositeObj
                if (room.isARoom()) {
                    // Each created room is set to position (0, -5, 0).
                    room.setPosition(0f, -5f, 0f, false)

                    // Check that every placed object fits in the scene bounds
                    if (roomEntries.size == 1) {
                        val placed = ComponentManager.findEngine(PlacedObjectSet.typeId) as PlacedObjectSet
                        val filter = placed.getFirstRoom().getWorldBoundingBox()
                        for (element in placed) {
                            val other = element as CompositeObj
                            val bb = other.getWorldBoundingBox()
                            if (!filter.containsShape(bb)) {
                                if (other.getOrientation() != Model3D.Orientation.wall) {
                                    throw RoomOutOfBoundsException(other)
                                }
                                val sug = RoomPlacementController.placeRelativeTo(other, bb, filter)
                                if (!filter.containsShape(bb)) {
                                    sug.scale(-1f)
                                    other.setPosition(sug.x, sug.y, sug.z, true)
                                    throw RoomOutOfBoundsException(other)
                                }
                                continue
                            }
                            // Objects that fit but reach past the far z of the room are adjusted
                            // by placeRelativeTo.
                            if (bb.getMax().z > filter.getMax().z) {
                                RoomPlacementController.placeRelativeTo(other, bb, filter)
                            }
                        }
                    }
                }
            }
            if (this.needsRecenter) {
                // The group is always non-empty here, because roomEntries is. The centre is the
                // mean of the group positions; for example, (0,0,0) and (2,0,4) give (1,0,2).
                // Every group member is then moved toward that centre.
                val group = InnerArray<CompositeObj>(added)
                val context = controller.ticketHandler.anchorMap
                (context.textView as ConstraintGroup).template = group
                val center = context.jsEnablePageLoadButtonPlug as Vector32
                val sum = Vector32()
                for (item in group) {
                    sum.add((item as Pickable).getPosition())
                }
                sum.scale(1.0f / group.size)
                center.set(sum)
                (placementController.moveMode).moveAll(group, context.jsEnablePageLoadButtonPlug as Vector32, false)
                // After the move, bb is the union of the group's world boxes. It is used for
                // overlap tests and for the minimum push length.
                val bb = Frustum()
                bb.reset()
                for (item in group) {
                    bb.mergeWith((item as CompositeObj).getWorldBoundingBox())
                }
                // A DEGREE query on the first group member gives size. It is compared with each
                // other object's count to choose which side moves.
                val qs = context.jsEnablePageLoadTime as QueryState
                val origin = group.iterator().next() as CompositeObj
                val g: ConstraintNode = context.textView as ConstraintGroup
                qs.reset()
                qs.mode = QueryType.DEGREE
                qs.target = origin
                g.reset()
                g.evaluate(qs)
                val size = qs.count

                // A GATHER query with no target gives the candidate objects. Members of the group
                // are skipped.
                val gg = context.jsEnablePageLoadTime as QueryState
                val ggg: ConstraintNode = context.textView as ConstraintGroup
                gg.reset()
                gg.mode = QueryType.GATHER
                gg.target = null
                ggg.reset()
                ggg.evaluate(gg)
                val others = InnerArray<CompositeObj>(gg.items)
                val tmpbest = Vector32()
                val tmp2 = Vector32()
                for (element in others) {
                    val `object` = element as CompositeObj
                    if (group.contains(`object`)) continue
                    val currentBB = `object`.getWorldBoundingBox()

                    val qs2 = context.jsEnablePageLoadTime as QueryState
                    val g2: ConstraintNode = context.textView as ConstraintGroup
                    qs2.reset()
                    qs2.mode = QueryType.DEGREE
                    qs2.target = `object`
                    g2.reset()
                    g2.evaluate(qs2)
                    val size2 = qs2.count
                    tmpbest.setZero()

                    //We get the matched constraints at the correct positions
                    val qd = context.jsEnablePageLoadTime as QueryState
                    val gd: ConstraintNode = context.textView as ConstraintGroup
                    qd.reset()
                    qd.mode = QueryType.GETTER
                    qd.target = `object`
                    gd.reset()
                    gd.evaluate(qd)
                    for (e in qd.listener.edges as InnerArray<ConstraintEdge>) {
                        if (!(e.end.members as Collection<*>).contains(`object`) && e.end.members === group
                            || !(e.start.members as Collection<*>).contains(`object`) && e.start.members === group
                        ) {
                            tmpbest.add(e.offset)
                        }
                    }
                    // An object with no matching offset is skipped, and recentring goes on with
                    // the next object.
                    if (tmpbest.isZero()) continue
                    // The push is made at least half the group box's diagonal long. Example: a
                    // size of (4,0,3) has length 5, so the minimum is 2.5.
                    if (tmpbest.length() < bb.getSize().length() / 2) tmpbest.setLength(
                        bb.getSize().length() / 2
                    )
                    // If the group box overlaps the object, the side with the lower count moves.
                    // When size is larger, the object moves by tmpbest; otherwise the first group
                    // member moves by the negated tmpbest.
                    if (bb.penetrateShape(currentBB).isValid()) {
                        if (size > size2) {
                            (context.jsEnablePageLoadTime as QueryState).start(tmpbest, `object`, context.textView as ConstraintGroup, false, tmpbest, placementController.moveMode)
                        } else {
                            tmp2.set(tmpbest.x, tmpbest.y, tmpbest.z)
                            tmp2.scale(-1f)
                            (context.jsEnablePageLoadTime as QueryState).start(tmp2, group.iterator().next() as CompositeObj, context.textView as ConstraintGroup, false, tmp2, placementController.moveMode)
                        }
                    }
                    // The penetration depth is shortened by 0.5, and the object is skipped if the
                    // result is not finite and non-zero. Floor items lose the y part, wall items
                    // lose the z part, and floor_and_wall items lose both before the second query.
                    val tmp = bb.penetrateShape(currentBB).range.copy()
                    tmp.setLength(tmp.length() - 0.5f)
                    if (!app.support.SupportHelpers.isFiniteNonZero(tmp)) continue
                    when (`object`.getOrientation()) {
                        Model3D.Orientation.floor -> tmp.y = 0f
                        Model3D.Orientation.wall -> tmp.z = 0f
                        Model3D.Orientation.floor_and_wall -> {
                            tmp.y = 0f
                            tmp.z = 0f
                        }
                        else -> {}
                    }
                    if (size > size2) {
                        val query = context.jsEnablePageLoadTime as QueryState
                        tmp.scale(-1f)
                        query.start(tmp, `object`, context.textView as ConstraintGroup, true, tmpbest, placementController.moveMode)
                    } else {
                        val query = context.jsEnablePageLoadTime as QueryState
                        val target = group.iterator().next() as CompositeObj
                        val constraints = context.textView as ConstraintGroup
                        tmpbest.scale(-1f)
                        query.start(tmp, target, constraints, true, tmpbest, placementController.moveMode)
                    }
                }
                // Every added object ends up selected, and the snapshot after this block stores
                // the same list.
                for (`object` in added) {
                    (controller.poiSet.findByClass(SelectionManager::class.java) as SelectionManager).selectObject(`object` as CompositeObj)
                }
            }

            RoomPlacementController.storeSnapshot(InnerArray<CompositeObj>(added))

            if (first) {
                controller.cameraManipulator.resetDefaultViewPoint(false)
            }
        }

        // Every accessory must be attached and must not collide with another object
        for (objectEntry in roomGroups.entries) {
            for (furniture in objectEntry.value as InnerArray<LinkedFurniture>) {
                if (!furniture.isARoom()) {
                    val bounds = furniture.getExternalModelBB()

                    if (furniture.getParent() == null || placedSet.any { candidate -> isBlocked(furniture, bounds, candidate as CompositeObj) }) {
                        throw AccessoryPlacementException(furniture, furniture.getParent())
                    }
                }
            }
        }
        val loadState = controller.loadState
        // The owner of the load state is refreshed now unless loading is deferred.
        if (!loadState.isDeferred()) {
            (loadState.owner as TrackingController).refresh()
        }

        // 4. Dissociate using loading instructions
        for (rooms in pendingGroups.values) {
            for (item in rooms) {
                item.remove()
            }
        }

        TimedOperation.LAST_LOADING_PERIOD.tock()
    }

    /**
     * Undoes run in three steps: it detaches this run's accessories, reattaches the items run
     * removed, then removes the created top-level objects. In each TreeSet, items that
     * DepthComparator ranks equal are kept only once.
     */
    override fun rollback(controller: TrackingController) {
        for (accessories in roomGroups.values) {
            val set = TreeSet(
                DepthComparator(
                    true
                )
            )
            set.addAll(accessories)
            for (item in set) {
                // Accessories that no longer have a parent are skipped. For each of the others,
                // the link is dropped by modelId and label, the item is removed, its root is
                // realigned and a crop event is dispatched.
                val room = item.getParent() ?: continue
                room.detachLink(room.modelId, item.label)
                item.remove()
                PlacedObjectSet.alignToOrientation(room.getRootParent())
                PlacedObjectSet.cropEvent.dispatch(item)
            }
        }
        val pendingGroups = this.pendingGroups
        // The loop walks a clone, so pendingGroups itself can be passed to attachAccessory while
        // the entries are being read.
        val reloadGroups = pendingGroups.clone() as ObjectGroupMap<CompositeObj, InnerArray<LinkedFurniture>>
        for (entry in reloadGroups.entries) {
            val set = TreeSet(
                DepthComparator(
                    false
                )
            )
            set.addAll(entry.value)
            for (item in set) {
                // An attach failure does not stop rollback. The exception is emitted on the scene
                // error channel, which is first created with (16, 0) if it does not exist yet.
                try {
                    item.getParent().attachAccessory(
                        item,
                        pendingGroups,
                        false,
                        null
                    )
                } catch (e: AccessoryException) {
                    if (app.scene.MergedSceneHolder.sceneErrorChannel == null) {
                        app.scene.MergedSceneHolder.sceneErrorChannel = app.scene.MergedSceneHolder(16, 0)
                    }
                    (app.scene.MergedSceneHolder.sceneErrorChannel.heldValue as BehaviorSubject).emit(e)
                } catch (e: AccessoryPlacementException) {
                    if (app.scene.MergedSceneHolder.sceneErrorChannel == null) {
                        app.scene.MergedSceneHolder.sceneErrorChannel = app.scene.MergedSceneHolder(16, 0)
                    }
                    (app.scene.MergedSceneHolder.sceneErrorChannel.heldValue as BehaviorSubject).emit(e)
                }
            }
        }
        PlacedObjectSet.refreshAll(reloadGroups)
        // Maps each room entry to its object, so that every top-level object created by run is
        // removed.
        val rooms = ConcatIterator(roomEntries.iterator(), { entry -> roomOf(entry as Pair2<Furniture2, CompositeObj>) }, null)
        while (rooms.hasNext()) {
            (rooms.next() as CompositeObj).remove()
        }
    }

    /**
     * The meshIds check comes first, so a descriptor with meshes is a shade even when it also has
     * a parent. Example: parentId 3 with meshes goes to shades; parentId 3 with none goes to
     * accessories.
     */
    fun add(d: Furniture2) {
        // A descriptor naming meshes is a shade; an item hung on a parent object is an accessory;
        // the others are placed at the top level.
        when {
            !d.meshIds.isEmpty() -> shades.add(d)
            d.parentId == -1L -> furniture.add(d)
            else -> accessories.add(d)
        }
    }

    /**
     * Container descriptors become a DelegatingObj when their resolved base is a HierarchyNode,
     * and a ContainerObj otherwise; all others become a plain LinkedFurniture. When the descriptor
     * has a provider, the model is replaced by a PanelObj, a creation failure is wrapped as
     * FurnitureCreationException, and one set of components is added for each key.
     */
    open fun createPlacedItem(d: Furniture2): LinkedFurniture {

        val model = CompositeObj.findAccessoryDefinition(d)
        val placedObject: LinkedFurniture
        placedObject = if (d.isContainer) {
            if (LinkedFurniture.resolveBase(d, model) is HierarchyNode) DelegatingObj(d, model)
            else ContainerObj(d, model, null)
        } else LinkedFurniture(d, model)

        if (d.descriptor.provider != null) {
            try {
                placedObject.setModel(
                    PanelObj(
                        placedObject, d.descriptor,
                        placedObject.placementState
                    )
                )
            } catch (e: ComponentCreationException) {
                throw FurnitureCreationException(placedObject, e, null)
            }
            for (key in d.componentKeys.values) {
                ComponentManager.addComponentsTo(placedObject, key)
            }
        }
        return placedObject
    }

    /**
     * Container descriptors become a ContainerRoot; all others become a parentless CompositeObj
     * built from their accessory definition. The provider handling is the same as in
     * createPlacedItem.
     */
    open fun createItem(d: Furniture2): CompositeObj {
        val placedObject: CompositeObj
        placedObject = if (d.isContainer) ContainerRoot(d)
        else CompositeObj(null, d, CompositeObj.findAccessoryDefinition(d))

        if (d.descriptor.provider != null) {
            try {
                placedObject.setModel(
                    PanelObj(
                        placedObject, d.descriptor,
                        placedObject.placementState
                    )
                )
            } catch (e: ComponentCreationException) {
                throw FurnitureCreationException(placedObject, e, null)
            }
            for (key in d.componentKeys.values) {
                ComponentManager.addComponentsTo(placedObject, key)
            }
        }
        return placedObject
    }
}
