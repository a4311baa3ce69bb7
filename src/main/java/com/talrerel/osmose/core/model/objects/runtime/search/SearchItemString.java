package com.talrerel.osmose.core.model.objects.runtime.search;

public class SearchItemString {
}
