package com.talrerel.osmose.core.model.objects.runtime.views;

public class TopBannerRecap {
}
