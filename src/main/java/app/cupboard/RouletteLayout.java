/*
 * Lays out the parts of a sliding door for one of ten numbered layout modes or a fallback, then
 * adds two roulette wheels at its bottom. buildParts first creates the back panel and border
 * through createBackPanel and createBorder. It then switches on the tag of the TaggedStep the
 * instance must also be, and builds PanelObj panels and RailAssembly rails sized from the
 * DoorModel's width, height and anchor bounds. Within each mode, positions are worked out about
 * the door's centre, with small gaps between panels where rails sit. A final pass gives every part
 * the same shift of half the width and half the height. Panels take their name strings from
 * partNames.heldItems by index, and rails mostly from partNames.heldValue.
 */
package app.cupboard;

import app.support.MergedListHolder;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.Pickable;

import collection.InnerArray;

import transform.ComponentTypes;
import transform.TransformComponent;

import cupboard.RailAssembly;

import app.descriptors.TypedDescriptor;

import app.geometry3.MirrorMode;
import app.geometry3.PointCloud;

import app.geometry2.Matrix42;

import app.pipeline.TaggedStep;

import params.ValueProvider;

import app.scene3.CompositeObj;
import app.scene3.PanelObj;

import app.geometry.Vector32;

/**
 * Builds the parts of a door for each layout mode.
 */
public abstract class RouletteLayout {
    /** The roulettes model. */
    public static final TypedDescriptor rouletteModel = TypedDescriptor.withProvider("3d/profiles/parts/roulettes.g3dj", new ValueProvider(null), true);

    /** Build a door from a parts plan. */
    public void buildParts(CompositeObj door, DoorModel doorModel, MergedListHolder partNames) {
        // Collects every panel and rail of the chosen mode so the loop after the switch can shift
        // them all by the same half-width, half-height offset; the roulettes are kept in their own
        // list and shifted separately.
        final InnerArray<Pickable> dalleRen = new InnerArray<>();

        // Back panel and border are built before the tag is read, so they exist for every mode,
        // including modes 8 and the fallback when they break early on a door that is too short.
        createBackPanel(door, doorModel, partNames);
        createBorder(door, doorModel, partNames);

        // Every subclass must also be a TaggedStep; otherwise this cast throws
        // ClassCastException before any layout part is built. The back panel and border are
        // already created by then.
        switch (((TaggedStep) this).tag) {
            // Three equal panels stacked in height with a rail in each of the two 1-unit gaps;
            // (dimZ - 2) / 3 leaves exactly those 2 units. For dimZ 2000 each panel is 666 high
            // and sits at y +667, 0 and -667, spanning 334..1000, -333..333 and -1000..-334.
            case 0: {
                // Half the Y extent of the main anchors' bounds plus wallBounds.y; doubled into
                // fixedW, it is taken off the door width to get the cross-rail length. With bounds
                // 30 high and wallBounds.y 5, vMargin is 20 and a 1000-wide door gets 960-long
                // rails.
                final float vMargin = PointCloud.computeBounds(doorModel.mainAnchors).y * 0.5f + doorModel.wallBounds.y;
                final float hMargin = doorModel.doorWidth;
                final float dimZ = doorModel.floorBounds.y;
                // Every rail of this mode is profiled from the value of the first entry of
                // traverseAnchors.
                final InnerArray mainRailAnchors = (InnerArray) doorModel.traverseAnchors.firstEntry().getValue();

                final float fixedW = vMargin * 2;
                final float fixedH = 10f;
                final float variableL = (dimZ - 2) / 3f;

                // 3 panels
                Pickable panel1 = new PanelObj(door, hMargin, fixedH, variableL, (String) ((InnerArray<?>) partNames.heldItems).get(0));
                // Panels use heldItems entries 0, 1 and 2, so this mode needs at least three
                // entries there.
                Pickable panel2 = new PanelObj(door, hMargin, fixedH, variableL, (String) ((InnerArray<?>) partNames.heldItems).get(1));
                Pickable panel3 = new PanelObj(door, hMargin, fixedH, variableL, (String) ((InnerArray<?>) partNames.heldItems).get(2));

                // Only the outer panels are moved; the middle panel keeps its centred place.
                panel3.setPosition(0, -variableL - 1, 0, true);
                panel1.setPosition(0, variableL + 1, 0, true);

                dalleRen.add(panel1);
                dalleRen.add(panel2);
                dalleRen.add(panel3);
                // Every panel in every mode gets this same -90 turn about UNIT_X, applied after
                // its position.
                panel1.setRotation(Vector32.UNIT_X, -90, true);
                panel2.setRotation(Vector32.UNIT_X, -90, true);
                panel3.setRotation(Vector32.UNIT_X, -90, true);

                //Rail parts
                final float variableRailLength1 = hMargin - fixedW;

                // Both rails have the same length and anchors and differ only in position; their
                // name string comes from heldValue, not heldItems.
                Pickable innerRail = new RailAssembly(door, variableRailLength1, 0, mainRailAnchors, null, (String) partNames.heldValue, null);
                Pickable outterRail = new RailAssembly(door, variableRailLength1, 0, mainRailAnchors, null, (String) partNames.heldValue, null);

                // (variableL + 1) / 2 is the middle of each 1-unit gap: 333.5 for dimZ 2000,
                // between the panel edges at 333 and 334.
                outterRail.setPosition(0, -(variableL + 1) / 2, 0, true);
                innerRail.setPosition(0, (variableL + 1) / 2, 0, true);

                // Rails get a -90 turn about the negated Y axis, which panels never get.
                outterRail.setRotation(Vector32.UNIT_Y.opposite(), -90, true);
                innerRail.setRotation(Vector32.UNIT_Y.opposite(), -90, true);
                dalleRen.add(innerRail);
                dalleRen.add(outterRail);

                break;
            }

            // Four equal panels with three 1-unit gaps, so (dimZ - 3) / 4. For dimZ 2003 each
            // panel is 500 high; centres at ±751.5 and ±250.5 give spans 501.5..1001.5 and
            // 0.5..500.5 on each side, with gap centres at ±501 and 0.
            case 1: {
                final float vMargin = PointCloud.computeBounds(doorModel.mainAnchors).y * 0.5f + doorModel.wallBounds.y;
                final float hMargin = doorModel.doorWidth;
                final float dimZ = doorModel.floorBounds.y;
                final InnerArray mainRailAnchors = (InnerArray) doorModel.traverseAnchors.firstEntry().getValue();

                final float fixedW = vMargin * 2;
                final float fixedH = 10f;
                final float variableL = (dimZ - 3) / 4f;

                // 4 panels
                Pickable panel1 = new PanelObj(door, hMargin, fixedH, variableL, (String) ((InnerArray<?>) partNames.heldItems).get(0));
                // Needs at least four entries in heldItems.
                Pickable panel2 = new PanelObj(door, hMargin, fixedH, variableL, (String) ((InnerArray<?>) partNames.heldItems).get(1));
                Pickable panel3 = new PanelObj(door, hMargin, fixedH, variableL, (String) ((InnerArray<?>) partNames.heldItems).get(2));
                Pickable panel4 = new PanelObj(door, hMargin, fixedH, variableL, (String) ((InnerArray<?>) partNames.heldItems).get(3));

                // Offsets of ±(1.5·variableL + 1.5) and ±(0.5·variableL + 0.5) keep the four
                // panels of height variableL separated by exactly 1 unit each.
                panel4.setPosition(0, - variableL * 1.5f - 1.5f, 0, true);
                panel3.setPosition(0, -variableL / 2 - 0.5f, 0, true);
                panel2.setPosition(0, variableL / 2 + 0.5f, 0, true);
                panel1.setPosition(0, variableL * 1.5f + 1.5f, 0, true);

                dalleRen.add(panel1);
                dalleRen.add(panel2);
                dalleRen.add(panel3);
                dalleRen.add(panel4);
                panel1.setRotation(Vector32.UNIT_X, -90, true);
                panel2.setRotation(Vector32.UNIT_X, -90, true);
                panel3.setRotation(Vector32.UNIT_X, -90, true);
                panel4.setRotation(Vector32.UNIT_X, -90, true);

                //Rail parts
                final float variableRailLength1 = hMargin - fixedW;

                // Three rails of equal length, one per gap between the four panels.
                Pickable innerRail = new RailAssembly(door, variableRailLength1, 0, mainRailAnchors, null, (String) partNames.heldValue, null);
                Pickable middleRail = new RailAssembly(door, variableRailLength1, 0, mainRailAnchors, null, (String) partNames.heldValue, null);
                Pickable outterRail = new RailAssembly(door, variableRailLength1, 0, mainRailAnchors, null, (String) partNames.heldValue, null);
                // ±(1 + variableL) is the middle of each outer gap: ±501 for dimZ 2003.
                outterRail.setPosition(0, - 1 - variableL, 0, true);
                innerRail.setPosition(0, 1 + variableL, 0, true);

                outterRail.setRotation(Vector32.UNIT_Y.opposite(), -90, true);
                middleRail.setRotation(Vector32.UNIT_Y.opposite(), -90, true);
                innerRail.setRotation(Vector32.UNIT_Y.opposite(), -90, true);
                dalleRen.add(innerRail);
                dalleRen.add(middleRail);
                dalleRen.add(outterRail);

                break;
            }


            // A full-width panel 986 high at the bottom, a row of vertical strips above it split
            // by vertical rails, and a full-width rail between the two rows; 986 plus the strip
            // height dimZ - 988 makes dimZ - 2.
            case 2: {
                final float vMargin = PointCloud.computeBounds(doorModel.mainAnchors).y * 0.5f + doorModel.wallBounds.y;
                final float hMargin = doorModel.doorWidth;
                final float dimZ = doorModel.floorBounds.y;
                // Takes the first value of traverseAnchors through its values iterator rather than
                // firstEntry.
                final InnerArray mainRailAnchors = (InnerArray) doorModel.traverseAnchors.values().iterator().next();

                final float dimZVariableA = 986;
                final float fixedH = 10f;
                final float dimZVariableB = dimZ - 988;
                // Strip count is one more than the number of 300-wide steps, rounded up, by which
                // the width exceeds 400: width 1000 gives ceil(2.0) + 1 = 3, width 1001 gives
                // ceil(2.003) + 1 = 4, widths 101 to 400 give 1, and at 100 or below the count
                // falls to 0 or less so neither loop runs.
                final float dimXVariable = (float) Math.ceil((hMargin - 400) / 300.0) + 1;
                final float dimXAvailable = hMargin - vMargin * 2;
                final float widthStripFixed = 4f;
                // Strip widths share out the width left after both margins, while strip positions
                // divide the full width hMargin.
                final float widthStripVariable = dimXAvailable / dimXVariable;

                //Vertical strips
                for (int num = 0; num < dimXVariable; num ++) {
                    // Every strip uses heldItems entry 1; the bottom panel uses entry 0.
                    Pickable strip = new PanelObj(door, widthStripVariable, widthStripFixed, dimZVariableB, (String) ((InnerArray<?>) partNames.heldItems).get(1));
                    strip.setRotation(Vector32.UNIT_X, -90, true);
                    // Centre of column num when the full width is cut into dimXVariable equal
                    // columns: for width 1000 and 3 strips, x = -333.3, 0 and 333.3.
                    final float originX = (num * 2f + (1 - dimXVariable)) * hMargin / (dimXVariable * 2);
                    // All strips share y = 986 / 2 = 493; with height dimZ - 988 they span
                    // -13..999 for dimZ 2000, 1 unit above the bottom panel's top edge at -14.
                    strip.setPosition(originX, dimZVariableA / 2, 0, true);
                    dalleRen.add(strip);
                }

                //Rails between the strips
                for (int num = 1; num < dimXVariable; num ++) {

                    // Height is 986 less half the difference between dimZ and the Y extent of the
                    // rail anchors; it does not depend on num, so every strip rail gets the same
                    // value.
                    final float railOriginY = dimZVariableA - (dimZ - PointCloud.computeBounds(mainRailAnchors).y) / 2;
                    RailAssembly rail = new RailAssembly(door, dimZVariableB, 0, mainRailAnchors, null, (String) partNames.heldValue, null);
                    // Boundary between columns num - 1 and num: for width 1000 and 3 columns,
                    // -166.7 and 166.7.
                    final float originX = (num * 2f - dimXVariable) * hMargin / (dimXVariable * 2);
                    // Placed with the flag false, unlike the full-width rail below, which uses
                    // true.
                    rail.setPosition(originX, railOriginY, 0, false);

                    // Rotations go straight onto the rail's TransformComponent as axis-angle
                    // matrices, the angle passed through Math.toRadians first: -90 about negated
                    // Y, then -90 about negated X. Matrix products do not commute, so swapping the
                    // two applyTransform calls would give a different orientation.
                    final TransformComponent transform = (TransformComponent) rail.getComponent(ComponentTypes.TRANSFORM);
                    final Matrix42 firstRotation = new Matrix42();
                    firstRotation.setAxisAngle(Vector32.UNIT_Y.opposite(), (float) Math.toRadians(-90));
                    transform.applyTransform(firstRotation);
                    final Matrix42 secondRotation = new Matrix42();
                    secondRotation.setAxisAngle(Vector32.UNIT_X.opposite(), (float) Math.toRadians(-90));
                    transform.applyTransform(secondRotation);

                    dalleRen.add(rail);

                }


                //Full-width panel
                Pickable mirrowA = new PanelObj(door, hMargin, fixedH, dimZVariableA, (String) ((InnerArray<?>) partNames.heldItems).get(0));
                mirrowA.setRotation(Vector32.UNIT_X, -90, true);
                // A centre of (986 - dimZ) / 2 puts the panel's bottom at -dimZ / 2; for dimZ 2000
                // it spans -1000..-14.
                mirrowA.setPosition(0, (dimZVariableA - dimZ) / 2, 0, true);

                dalleRen.add(mirrowA);

                //Full-width rail
                RailAssembly outterRail = new RailAssembly(door, dimXAvailable, 0, mainRailAnchors, null, (String) partNames.heldValue, null);
                // y = 986 - dimZ / 2 is the bottom panel's top edge, -14 for dimZ 2000. Its length
                // dimXAvailable is the width less both margins, and it receives only the first of
                // the two rotations the strip rails get.
                outterRail.setPosition(0, dimZVariableA - (dimZ / 2), 0, true);
                final TransformComponent transform = (TransformComponent) outterRail.getComponent(ComponentTypes.TRANSFORM);
                final Matrix42 rotation = new Matrix42();
                rotation.setAxisAngle(Vector32.UNIT_Y.opposite(), (float) Math.toRadians(-90));
                transform.applyTransform(rotation);

                dalleRen.add(outterRail);

                break;
            }

            // Upper half split into two or three columns with vertical rails between them, lower
            // half one full-width panel, and a full-width rail between the halves. Widths under
            // 750 get two columns; 750 and over get three.
            case 3: {
                final float vMargin = PointCloud.computeBounds(doorModel.mainAnchors).y * 0.5f + doorModel.wallBounds.y;
                final float hMargin = doorModel.doorWidth;
                final float dimZ = doorModel.floorBounds.y;
                final InnerArray mainRailAnchors = (InnerArray) doorModel.traverseAnchors.firstEntry().getValue();

                final float fixedW = vMargin * 2;
                final float fixedH = 10f;
                final int panelCount = hMargin < 750 ? 2 : 3;
                // (dimZ - 2) / 2 for each half: for dimZ 2002 the columns span 0..1000 and the
                // lower panel -1001..-1, leaving a 1-unit gap around -0.5 for the rail.
                final float variableL = (dimZ - 2) / 2f;
                // Every rail in this mode takes heldItems entry 0 as its name string instead of
                // heldValue; the columns use entry 1 and the lower panel entry 0.
                final String railMaterial = (String) ((InnerArray<?>) partNames.heldItems).get(0);

                Pickable panel1;
                Pickable panel2;
                Pickable panel3;

                if (panelCount == 2) {
                    // Each column is half the width less one margin (hMargin/2 - vMargin), centred
                    // at ±hMargin/4, the middles of the two halves.
                    panel1 = new PanelObj(door, (hMargin / 2) - (fixedW / 2), fixedH, variableL, (String) ((InnerArray<?>) partNames.heldItems).get(1));
                    panel2 = new PanelObj(door, (hMargin / 2) - (fixedW / 2), fixedH, variableL, (String) ((InnerArray<?>) partNames.heldItems).get(1));

                    panel1.setPosition(hMargin / 4, variableL / 2,0, true);
                    panel2.setPosition(- hMargin / 4, variableL / 2, 0, true);

                    dalleRen.add(panel1);
                    dalleRen.add(panel2);
                    panel1.setRotation(Vector32.UNIT_X, -90, true);
                    panel2.setRotation(Vector32.UNIT_X, -90, true);

                    //Rail center
                    Pickable centerRail = new RailAssembly(door, variableL, 0, mainRailAnchors, null, railMaterial, null);
                    // The single centre rail has length variableL and is placed with the flag
                    // false at x 0; turning it about negated Y and then negated X matches the
                    // two-step rotation used for the vertical strip rails in mode 2.
                    centerRail.setPosition(0,0.5f, 0, false);
                    centerRail.setRotation(Vector32.UNIT_Y.opposite(), -90, true);
                    centerRail.setRotation(Vector32.UNIT_X.opposite(), -90, true);
                    dalleRen.add(centerRail);

                } else if (panelCount == 3) {
                    // Each of the three columns is a third of the width less one margin.
                    panel1 = new PanelObj(door, hMargin / 3 - (fixedW / 2), fixedH, variableL, (String) ((InnerArray<?>) partNames.heldItems).get(1));
                    panel2 = new PanelObj(door, hMargin / 3 - (fixedW / 2), fixedH, variableL, (String) ((InnerArray<?>) partNames.heldItems).get(1));
                    panel3 = new PanelObj(door, hMargin / 3 - (fixedW / 2), fixedH, variableL, (String) ((InnerArray<?>) partNames.heldItems).get(1));


                    // Centres at hMargin/3, 0 and -hMargin/3 are the middles of three equal
                    // thirds; for width 900 these are 300, 0 and -300, and the thirds meet at
                    // ±150.
                    panel1.setPosition(hMargin / 3, variableL / 2, 0, true);
                    panel2.setPosition(0,  variableL / 2, 0, true);
                    panel3.setPosition( - hMargin / 3, variableL / 2, 0, true);

                    dalleRen.add(panel1);
                    dalleRen.add(panel2);
                    dalleRen.add(panel3);
                    panel1.setRotation(Vector32.UNIT_X, -90, true);
                    panel2.setRotation(Vector32.UNIT_X, -90, true);
                    panel3.setRotation(Vector32.UNIT_X, -90, true);

                    //Rail center A
                    Pickable centerRail = new RailAssembly(door, variableL, 0, mainRailAnchors, null, railMaterial, null);
                    // The two rails go to ±hMargin/6, where the thirds meet (±150 for width 900);
                    // their y values differ, 1/3 here and 2/3 for the second.
                    centerRail.setPosition(- hMargin / 6,0.5f / 1.5f, 0, false);
                    centerRail.setRotation(Vector32.UNIT_Y.opposite(), -90, true);
                    centerRail.setRotation(Vector32.UNIT_X.opposite(), -90, true);
                    dalleRen.add(centerRail);

                    //Rail center B
                    centerRail = new RailAssembly(door, variableL, 0, mainRailAnchors, null, railMaterial, null);
                    centerRail.setPosition(hMargin / 6,0.5f / 1.5f * 2, 0, false);
                    centerRail.setRotation(Vector32.UNIT_Y.opposite(), -90, true);
                    centerRail.setRotation(Vector32.UNIT_X.opposite(), -90, true);
                    dalleRen.add(centerRail);

                }

                //Lower panel and rail
                Pickable frameLeft = new PanelObj(door, hMargin, fixedH, variableL, (String) ((InnerArray<?>) partNames.heldItems).get(0));
                // The lower panel's centre at -variableL/2 - 1 leaves 1 unit between its top and
                // the columns' bottom edge at 0.
                frameLeft.setPosition( 0, -variableL / 2 - 1, 0, true);
                dalleRen.add(frameLeft);
                frameLeft.setRotation(Vector32.UNIT_X, -90, true);

                // Full-width rail, the width less both margins, placed at y -0.5 in the middle of
                // that gap.
                Pickable frameLeftRail = new RailAssembly(door, hMargin - fixedW, 0, mainRailAnchors, null, railMaterial, null);
                frameLeftRail.setPosition(0,- 0.5f, 0, true);
                frameLeftRail.setRotation(Vector32.UNIT_Y.opposite(), -90, true);
                dalleRen.add(frameLeftRail);

                break;
            }

            // A variable-height panel on top of a fixed 987.5-high lower panel, with one rail
            // between. The 0.5 removed from dimZ is the gap: for dimZ 2000 the top panel is 1012
            // high.
            case 4: {

                final float vMargin = PointCloud.computeBounds(doorModel.mainAnchors).y * 0.5f + doorModel.wallBounds.y;
                final float hMargin = doorModel.doorWidth;
                final float dimZ = doorModel.floorBounds.y;
                final InnerArray mainRailAnchors = (InnerArray) doorModel.traverseAnchors.firstEntry().getValue();

                final float fixedW = vMargin * 2;
                final float fixedH = 10f;
                final float fixedL = 987.5f;
                final float variableL = dimZ - 0.5f - fixedL;

                // 2 panels
                Pickable panel1 = new PanelObj(door, hMargin, fixedH, variableL, (String) ((InnerArray<?>) partNames.heldItems).get(0));
                Pickable panel2 = new PanelObj(door, hMargin, fixedH, fixedL, (String) ((InnerArray<?>) partNames.heldItems).get(1));

                // Centres at (dimZ - variableL)/2 and (fixedL - dimZ)/2 pin each panel to the top
                // and bottom edge: for dimZ 2000 the top spans -12..1000 and the bottom
                // -1000..-12.5.
                panel1.setPosition(0, (dimZ - variableL) / 2, 0, true);
                panel2.setPosition(0, (fixedL - dimZ) / 2, 0, true);

                dalleRen.add(panel1);
                dalleRen.add(panel2);
                panel1.setRotation(Vector32.UNIT_X, -90, true);
                panel2.setRotation(Vector32.UNIT_X, -90, true);

                //Rail part
                Pickable rail = new RailAssembly(door, hMargin - fixedW, 0, mainRailAnchors, null, (String) partNames.heldValue, null);
                // -(dimZ/2 - fixedL) is the lower panel's top edge, -12.5 for dimZ 2000.
                rail.setPosition(0, - (dimZ / 2 - fixedL), 0, true);
                rail.setRotation(Vector32.UNIT_Y.opposite(), -90, true);
                dalleRen.add(rail);


                break;
            }

            // Door split in width into a narrow panel on the left and a panel three times as wide
            // on the right, both full height, with one vertical rail between; vMargin is never
            // read in this mode or in mode 6.
            case 5: {

                final float hMargin = doorModel.doorWidth;
                final float dimZ = doorModel.floorBounds.y;
                final InnerArray mainRailAnchors = (InnerArray) doorModel.traverseAnchors.firstEntry().getValue();

                // A quarter of the width less 2 units: for width 1002 it is 250, giving a narrow
                // panel 249 wide and a wide panel 750 wide.
                final float variableL = (hMargin - 2) / 4f;

                // 2 panels
                Pickable panel1 = new PanelObj(door, variableL - 1, 10, dimZ , (String) ((InnerArray<?>) partNames.heldItems).get(0));
                Pickable panel2 = new PanelObj(door, variableL * 3, 10, dimZ, (String) ((InnerArray<?>) partNames.heldItems).get(1));

                // For width 1002 the narrow panel's centre is -376.25 (span -500.75..-251.75) and
                // the wide panel's is 125.25 (span -249.75..500.25).
                panel1.setPosition(- (hMargin / 4) * 1.5f - 0.5f, 0, 0, true);
                panel2.setPosition((hMargin / 4) / 2, 0, 0, true);

                dalleRen.add(panel1);
                dalleRen.add(panel2);
                panel1.setRotation(Vector32.UNIT_X, -90, true);
                panel2.setRotation(Vector32.UNIT_X, -90, true);

                //Rail part
                Pickable rail = new RailAssembly(door, dimZ, 0, mainRailAnchors, null, (String) partNames.heldValue, null);
                // The rail runs the full height dimZ, placed with the flag false at x -hMargin/4
                // (-250.5 for width 1002), inside the gap between the panels, then turned twice so
                // it stands vertical.
                rail.setPosition(-hMargin / 4, -dimZ / 2, 0, false);
                rail.setRotation(Vector32.UNIT_Y.opposite(), -90, true);
                rail.setRotation(Vector32.UNIT_X.opposite(), -90, true);
                dalleRen.add(rail);

                break;
            }

            // Mirror of mode 5: every x offset changes sign and the two panels swap heldItems
            // entries, so the narrow panel is on the right and uses entry 1.
            case 6: {

                final float hMargin = doorModel.doorWidth;
                final float dimZ = doorModel.floorBounds.y;
                final InnerArray mainRailAnchors = (InnerArray) doorModel.traverseAnchors.firstEntry().getValue();

                final float variableL = (hMargin - 2) / 4f;

                // 2 panels
                Pickable panel1 = new PanelObj(door, variableL - 1, 10, dimZ,   (String) ((InnerArray<?>) partNames.heldItems).get(1));
                Pickable panel2 = new PanelObj(door, variableL * 3, 10, dimZ, (String) ((InnerArray<?>) partNames.heldItems).get(0));

                panel1.setPosition((hMargin / 4) * 1.5f + 0.5f, 0, 0, true);
                panel2.setPosition(-(hMargin / 4) / 2, 0, 0, true);

                dalleRen.add(panel1);
                dalleRen.add(panel2);
                panel1.setRotation(Vector32.UNIT_X, -90, true);
                panel2.setRotation(Vector32.UNIT_X, -90, true);

                //Rail part
                Pickable rail = new RailAssembly(door, dimZ, 0, mainRailAnchors, null, (String) partNames.heldValue, null);
                // The rail sits at +hMargin/4, mirroring mode 5.
                rail.setPosition(hMargin / 4, -dimZ / 2, 0, false);
                rail.setRotation(Vector32.UNIT_Y.opposite(), -90, true);
                rail.setRotation(Vector32.UNIT_X.opposite(), -90, true);
                dalleRen.add(rail);

                break;
            }

            // Three panels in height with the middle one twice as tall, so (dimZ - 2) / 4 per
            // unit. For dimZ 2002 the unit is 500: outer panels span 501..1001 and -1001..-501,
            // the middle -500..500.
            case 7: {
                final float vMargin = PointCloud.computeBounds(doorModel.mainAnchors).y * 0.5f + doorModel.wallBounds.y;
                final float hMargin = doorModel.doorWidth;
                final float dimZ = doorModel.floorBounds.y;
                final InnerArray mainRailAnchors = (InnerArray) doorModel.traverseAnchors.firstEntry().getValue();

                final float fixedW = vMargin * 2;
                final float fixedH = 10f;
                final float variableL = (dimZ - 2) / 4f;

                // 3 panels
                Pickable panel1 = new PanelObj(door, hMargin, fixedH, variableL, (String) ((InnerArray<?>) partNames.heldItems).get(0));
                // The outer panels use heldItems entry 0 and the middle panel entry 1.
                Pickable panel2 = new PanelObj(door, hMargin, fixedH, variableL * 2, (String) ((InnerArray<?>) partNames.heldItems).get(1));
                Pickable panel3 = new PanelObj(door, hMargin, fixedH, variableL, (String) ((InnerArray<?>) partNames.heldItems).get(0));

                panel3.setPosition(0, -variableL * 1.5f - 1, 0, true);
                panel1.setPosition(0, variableL * 1.5f + 1, 0, true);

                dalleRen.add(panel1);
                dalleRen.add(panel2);
                dalleRen.add(panel3);
                panel1.setRotation(Vector32.UNIT_X, -90, true);
                panel2.setRotation(Vector32.UNIT_X, -90, true);
                panel3.setRotation(Vector32.UNIT_X, -90, true);

                //Rail parts
                Pickable innerRail = new RailAssembly(door, hMargin - fixedW, 0, mainRailAnchors, null, (String) partNames.heldValue, null);
                Pickable outterRail = new RailAssembly(door, hMargin - fixedW, 0, mainRailAnchors, null, (String) partNames.heldValue, null);

                // ±(2·variableL + 1)/2 is the middle of each gap: ±500.5 for dimZ 2002.
                outterRail.setPosition(0, -(variableL * 2 + 1) / 2, 0, true);
                innerRail.setPosition(0, (variableL * 2 + 1) / 2, 0, true);

                outterRail.setRotation(Vector32.UNIT_Y.opposite(), -90, true);
                innerRail.setRotation(Vector32.UNIT_Y.opposite(), -90, true);
                dalleRen.add(innerRail);
                dalleRen.add(outterRail);

                break;
            }
            // Like the fallback below but with proportional heights: bottom panel 36% of dimZ, a
            // 300-high middle panel, and the top panel taking what remains after two 1-unit gaps.
            case 8: {
                final float vMargin = PointCloud.computeBounds(doorModel.mainAnchors).y * 0.5f + doorModel.wallBounds.y;
                final float hMargin = doorModel.doorWidth;
                final float dimZ = doorModel.floorBounds.y;
                final InnerArray mainRailAnchors = (InnerArray) doorModel.traverseAnchors.firstEntry().getValue();

                final float fixedW = vMargin * 2;
                final float middleH = 300;
                final float fixedH = 10f;
                final float variableH = dimZ * 0.36f;
                final float variableL = dimZ - middleH - 2 - variableH;

                // Skips every panel and rail of this mode when 0.64·dimZ < 300, that is for dimZ
                // under 468.75; the back panel, border and roulettes are still built.
                if(dimZ < variableH + middleH) {
                    break;
                }

                // 3 panels
                Pickable panel1 = new PanelObj(door, hMargin, fixedH, variableL, (String) ((InnerArray<?>) partNames.heldItems).get(0));
                Pickable panel2 = new PanelObj(door, hMargin, fixedH, middleH, (String) ((InnerArray<?>) partNames.heldItems).get(1));
                Pickable panel3 = new PanelObj(door, hMargin, fixedH, variableH, (String) ((InnerArray<?>) partNames.heldItems).get(0));

                // For dimZ 2000: bottom panel 720 high spans -1000..-280 (lowerEdge -280), middle
                // panel spans -279..21, and the top panel, 978 high, spans 22..1000.
                panel3.setPosition(0, (variableH - dimZ) / 2, 0, true);
                final float lowerEdge = -(dimZ / 2) + variableH;
                panel2.setPosition(0, middleH / 2 + lowerEdge + 1, 0, true);
                panel1.setPosition(0, variableL / 2 + (lowerEdge + middleH + 2), 0, true);


                dalleRen.add(panel1);
                dalleRen.add(panel2);
                dalleRen.add(panel3);
                panel1.setRotation(Vector32.UNIT_X, -90, true);
                panel2.setRotation(Vector32.UNIT_X, -90, true);
                panel3.setRotation(Vector32.UNIT_X, -90, true);

                //Rail parts
                Pickable innerRail = new RailAssembly(door, hMargin - fixedW, 0, mainRailAnchors, null, (String) partNames.heldValue, null);
                Pickable outterRail = new RailAssembly(door, hMargin - fixedW, 0, mainRailAnchors, null, (String) partNames.heldValue, null);

                // The rails sit in the two 1-unit gaps: -279.5 and 21.5 for dimZ 2000.
                outterRail.setPosition(0, lowerEdge + 0.5f, 0, true);
                innerRail.setPosition(0, lowerEdge + 1 + 0.5f + middleH, 0, true);

                outterRail.setRotation(Vector32.UNIT_Y.opposite(), -90, true);
                innerRail.setRotation(Vector32.UNIT_Y.opposite(), -90, true);
                dalleRen.add(innerRail);
                dalleRen.add(outterRail);

                break;
            }
            // One full-size panel using heldItems entry 0, with no rails; only one entry is
            // needed.
            case 9: {
                final float hMargin = doorModel.doorWidth;
                final float dimZ = doorModel.floorBounds.y;

                final float fixedH = 10f;

                // Single panel
                Pickable panel1 = new PanelObj(door, hMargin, fixedH, dimZ , (String) ((InnerArray<?>) partNames.heldItems).get(0));

                // Unlike every other mode, the panel gets no position call before the final shift.
                panel1.setRotation(Vector32.UNIT_X, -90, true);
                dalleRen.add(panel1);

                break;
            }

            // Any tag other than 0 to 9, negative ones included, lands here: a fixed 1033-high
            // bottom panel, a 170-high middle panel and a top panel taking the rest, with rails in
            // the two 1-unit gaps.
            default: {

                final float vMargin = PointCloud.computeBounds(doorModel.mainAnchors).y * 0.5f + doorModel.wallBounds.y;
                final float hMargin = doorModel.doorWidth;
                final float dimZ = doorModel.floorBounds.y;
                final InnerArray mainRailAnchors = (InnerArray) doorModel.traverseAnchors.firstEntry().getValue();

                final float fixedW = vMargin * 2;
                final float dimZVariable = 1033;
                final float middleH = 170;

                // Builds nothing in this mode when dimZ is under 1203, the sum of the two fixed
                // heights.
                if(dimZ < dimZVariable + middleH) {
                    break;
                }

                // Top panel height: for dimZ 2000 it is 2000 - 170 - 2 - 1033 = 795.
                final float dimZMirrowC = dimZ - middleH - 2 - dimZVariable;
                // 3 panels
                Pickable mirrowC = new PanelObj(door, hMargin, 10, dimZMirrowC, (String) ((InnerArray<?>) partNames.heldItems).get(0));
                Pickable mirrowB = new PanelObj(door, hMargin, 10, middleH, (String) ((InnerArray<?>) partNames.heldItems).get(1));
                Pickable mirrowA = new PanelObj(door, hMargin, 10, dimZVariable, (String) ((InnerArray<?>) partNames.heldItems).get(0));

                // For dimZ 2000: the bottom panel spans -1000..33 (lowerEdge 33), the middle
                // 34..204 and the top 205..1000.
                mirrowA.setPosition(0, (dimZVariable - dimZ) / 2, 0, true);
                final float lowerEdge = -(dimZ / 2) + dimZVariable;
                mirrowB.setPosition(0, middleH / 2 + lowerEdge + 1, 0, true);
                mirrowC.setPosition(0, dimZMirrowC / 2 + (lowerEdge + middleH + 2), 0, true);

                dalleRen.add(mirrowC);
                dalleRen.add(mirrowB);
                dalleRen.add(mirrowA);
                mirrowC.setRotation(Vector32.UNIT_X, -90, true);
                mirrowB.setRotation(Vector32.UNIT_X, -90, true);
                mirrowA.setRotation(Vector32.UNIT_X, -90, true);

                //Rail parts
                Pickable innerRail = new RailAssembly(door, hMargin - fixedW, 0, mainRailAnchors, null, (String) partNames.heldValue, null);
                Pickable outterRail = new RailAssembly(door, hMargin - fixedW, 0, mainRailAnchors, null, (String) partNames.heldValue, null);
                // Rails land in the gaps at 33.5 and 204.5 for dimZ 2000.
                outterRail.setPosition(0, lowerEdge + 0.5f, 0, true);
                innerRail.setPosition(0, lowerEdge + 1 + 0.5f + middleH, 0, true);

                outterRail.setRotation(Vector32.UNIT_Y.opposite(), -90, true);
                innerRail.setRotation(Vector32.UNIT_Y.opposite(), -90, true);
                dalleRen.add(innerRail);
                dalleRen.add(outterRail);
                break;
            }

        }

        // Place parts
        for (final Pickable part : dalleRen)
            part.setPosition(-doorModel.doorWidth * 0.5f, doorModel.floorBounds.y * 0.5f, 0, true);

        // Roulettes on both sides of the door bottom
        final float vMargin = PointCloud.computeBounds(doorModel.mainAnchors).y * 0.5f + doorModel.wallBounds.y;
        // vMargin is worked out again here because each mode's copy lives only inside its own case
        // block.
        final float doorWidth = doorModel.doorWidth;
        final float doorHeight = doorModel.floorBounds.y;
        final InnerArray<Pickable> roulettes = new InnerArray<>();
        // Both wheels load the shared rouletteModel descriptor instead of a sized panel.
        Pickable leftRoulette = new PanelObj(door, rouletteModel);
        Pickable rightRoulette = new PanelObj(door, rouletteModel);
        leftRoulette.setRotation(Vector32.UNIT_Y, 180, true);
        rightRoulette.setRotation(Vector32.UNIT_Y, 180, true);
        // Twice vMargin halved is just vMargin; each wheel moves inward by it plus 50 from the
        // door's side edge.
        final float sideOffset = vMargin * 2 * 0.5f;
        final float bottomY = -doorHeight * 0.5f;
        // For width 1000 and vMargin 20 the wheels sit at x -430 and 430, at the door's bottom
        // edge y -doorHeight/2, 5 units back along z.
        leftRoulette.setPosition(-doorWidth * 0.5f + 50 + sideOffset, bottomY, -5, true);
        rightRoulette.setPosition(doorWidth * 0.5f - 50 - sideOffset, bottomY, -5, true);
        roulettes.add(leftRoulette);
        roulettes.add(rightRoulette);

        // Roulettes get the same half-width, half-height shift as the panels and rails.
        for (final Pickable wheel : roulettes)
            wheel.setPosition(-doorModel.doorWidth * 0.5f, doorModel.floorBounds.y * 0.5f, 0, true);
    }

    /**
     * Builds the border rail from the horizontal anchors and an X-mirrored copy of them, turned
     * -90 about negated Y like the cross rails.
     */
    public RailAssembly createBorder(CompositeObj door, DoorModel doorModel, MergedListHolder partNames) {
        final Vector32 mainDim = doorModel.floorBounds;

        // Length is floorBounds.x less twice the Y extent of the main anchors' bounds, and
        // floorBounds.y is passed as the second size. For floorBounds.x 1000 and an extent of 30,
        // the length is 940.
        final RailAssembly border = new RailAssembly(door, mainDim.x - PointCloud.computeBounds(doorModel.mainAnchors).y * 2, mainDim.y, doorModel.horizontalAnchors,
                PointCloud.mirrorPoints(doorModel.horizontalAnchors, MirrorMode.MIRROR_MODE_X),
                (String) partNames.heldValue, null);

        // The offset matches the shift buildParts gives every layout part.
        border.setPosition(-doorModel.doorWidth * 0.5f, mainDim.y * 0.5f, 0, true);
        border.setRotation(Vector32.UNIT_Y.opposite(), -90, true);

        return border;
    }

    /**
     * Builds the back panel as a RailAssembly that is floorBounds.y long and doorWidth wide,
     * profiled from the main anchors and an X-mirrored copy of them.
     */
    public RailAssembly createBackPanel(CompositeObj door, DoorModel doorModel, MergedListHolder partNames) {
        final RailAssembly backPanel = new RailAssembly(door, doorModel.floorBounds.y, doorModel.doorWidth, doorModel.mainAnchors,
                PointCloud.mirrorPoints(doorModel.mainAnchors, MirrorMode.MIRROR_MODE_X),
                (String) partNames.heldValue, null);
        // Placed at the origin with the flag false and given no half-width shift, unlike the
        // layout parts.
        backPanel.setPosition(0, 0, 0, false);
        backPanel.setRotation(Vector32.UNIT_X, -90, true);
        // Turned -90 about X first and then +90 about Y; rotations do not commute, so the order
        // fixes the final orientation.
        backPanel.setRotation(Vector32.UNIT_Y, +90, true);

        return backPanel;
    }
}
