/*
 * Home slide of type HOMEPAGE that carries a name and an ordered list of shortcuts; callers append
 * shortcuts after construction with addShortcut and read the same list back through getShortcuts.
 */
package com.talrerel.osmose.core.model.objects.server;

import com.talrerel.osmose.core.model.enums.home_slides.HomeSlideType;

import java.util.ArrayList;
import java.util.List;

import app.util2.Pair2;

public class HomePage extends HomeSlide {

    private final String name;
    private final List<HomePageShortcut> shortcuts;

    public HomePage(final long id, final int position, final String name) {
        super(id, position);
        this.name = name;
        // Starts empty; getShortcuts hands out this very list, so additions made either way are
        // visible to both.
        this.shortcuts = new ArrayList<>();
    }

    public void addShortcut(final HomePageShortcut shortcut) {
        shortcuts.add(shortcut);
    }

    @Override
    public Pair2 getFileableInfo() {
        return new Pair2("homepage", id());
    }

    @Override
    public HomeSlideType getType() {
        return HomeSlideType.HOMEPAGE;
    }

    public List<HomePageShortcut> getShortcuts() {
        return shortcuts;
    }

    public String name() {
        return name;
    }
}
