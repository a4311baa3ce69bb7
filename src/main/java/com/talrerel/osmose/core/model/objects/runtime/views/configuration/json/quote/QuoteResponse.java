package com.talrerel.osmose.core.model.objects.runtime.views.configuration.json.quote;

public class QuoteResponse {
}
