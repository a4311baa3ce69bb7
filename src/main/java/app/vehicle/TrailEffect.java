package app.vehicle;

import collection.InnerArray;
import frustum.Frustum;
import viewer.QuoteDialogKey;

/**
 * Producer of line segments drawn around a box; an implementation either rebuilds its lines each
 * call or reuses lines kept from an earlier build.
 */
public interface TrailEffect {

    InnerArray buildTrail(Frustum target, QuoteDialogKey projectionType);

    boolean isContinuous();

    boolean needsRebuild(Frustum target, QuoteDialogKey projectionType);

    InnerArray collectTrail(Frustum target, QuoteDialogKey projectionType);

}
