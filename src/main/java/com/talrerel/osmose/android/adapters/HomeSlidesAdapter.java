/*
 * Supplies one page fragment per home slide to a ViewPager2. A page's identity is its slide's
 * hashCode, which serves both as the item id and as the key of a fragment cache, so containsItem,
 * getItemId and createFragment all rely on it. createFragment builds a trend or a homepage
 * fragment depending on the slide type, puts the slide id in its arguments, and reuses a cached
 * fragment when one already exists for that item id.
 */
package com.talrerel.osmose.android.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.talrerel.osmose.android.activities.fragments.home.SlideHomepageFragment;
import com.talrerel.osmose.android.activities.fragments.home.SlideTrendFragment;
import com.talrerel.osmose.core.model.enums.home_slides.HomeSlideType;
import com.talrerel.osmose.core.model.objects.server.HomeSlide;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class HomeSlidesAdapter extends FragmentStateAdapter {
  /**
   * Filled from outside; the item count, ids and fragments are all read directly from this list.
   */
  public final ArrayList slides;

  // Fragments already created, keyed by the item id of their slide
  public final LinkedHashMap fragmentCache;

  @Override
  public final boolean containsItem(long itemId) {
    boolean found;

    ArrayList slides = this.slides;
    if (slides instanceof Collection && slides.isEmpty()) {
      found = false;
    } else {
      Iterator iterator = slides.iterator();

      while (true) {
        if (iterator.hasNext()) {
          Object slide = iterator.next();
          if (((HomeSlide) slide).hashCode() != itemId) continue;

          found = true;
          break;
        }

        found = false;
        break;
      }
    }

    return found;
  }

  @Override
  public final long getItemId(int position) {
    // With the hash as the id, two slides with equal hashes would share one id and therefore one
    // cached fragment.
    return ((HomeSlide) this.slides.get(position)).hashCode();
  }

  @Override
  public final int getItemCount() {
    return this.slides.size();
  }

  @Override
  public final Fragment createFragment(int position) {
    long itemId = this.getItemId(position);
    Object cached = this.fragmentCache.get(itemId);
    Object fragment;
    if (cached == null) {
      HomeSlide homeSlide = (HomeSlide) this.slides.get(position);
      HomeSlideType type = homeSlide.getType();
      // A null type maps to -1 and reaches the default branch, which throws
      // IllegalArgumentException, and so does any type with no mapped case.
      switch (type == null ? -1 : HomeSlideTypeMapping.$SwitchMap$com$talrerel$osmose$core$model$enums$home_slides$HomeSlideType[type.ordinal()]) {
        case 1: {
          SlideTrendFragment trendFragment = new SlideTrendFragment();
          Bundle arguments = new Bundle();
          arguments.putLong("TREND_ID_KEY", homeSlide.id());
          trendFragment.setArguments(arguments);
          fragment = trendFragment;
          break;
        }
        case 2: {
          SlideHomepageFragment homepageFragment = new SlideHomepageFragment();
          Bundle arguments = new Bundle();
          arguments.putLong("HOMEPAGE_KEY", homeSlide.id());
          homepageFragment.setArguments(arguments);
          fragment = homepageFragment;
          break;
        }
        default:
          throw new IllegalArgumentException("Unknow home slide type !");
      }

      // Later calls for the same item id return this same instance; nothing in this class removes
      // cache entries.
      this.fragmentCache.put(itemId, fragment);
    } else {
      fragment = cached;
    }

    return (Fragment) fragment;
  }

  public HomeSlidesAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
    super(fragmentManager, lifecycle);
    this.fragmentCache = new LinkedHashMap();
    this.slides = new ArrayList();
  }
}
