/*
 * Models a home slide of the trend type, filed as "trend" by its id and carrying a list of photo
 * points of information that getPois returns as stored.
 */
package com.talrerel.osmose.core.model.objects.server;

import com.talrerel.osmose.core.model.enums.home_slides.HomeSlideType;

import java.util.List;

import app.util2.Pair2;

public class Trend extends HomeSlide {
    private final List<PhotoPointOfInformation> trendPois;

    public Trend(final long id, final int position, final List<PhotoPointOfInformation> trendPois) {
        super(id, position);
        this.trendPois = trendPois;
    }

    @Override
    public Pair2 getFileableInfo() {
        return new Pair2("trend", this.id());
    }

    @Override
    public HomeSlideType getType() {
        return HomeSlideType.TREND;
    }

    public List<PhotoPointOfInformation> getPois() {
        return trendPois;
    }
}
