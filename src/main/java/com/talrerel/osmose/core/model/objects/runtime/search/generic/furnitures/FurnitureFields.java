package com.talrerel.osmose.core.model.objects.runtime.search.generic.furnitures;

public class FurnitureFields {
}
