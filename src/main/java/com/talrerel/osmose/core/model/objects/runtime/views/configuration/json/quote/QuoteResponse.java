package com.talrerel.osmose.core.model.objects.runtime.views.configuration.json.quote;

import java.io.Serializable;
import java.util.List;

/** The answer to a quote request: what the app does next, and the quote's identifier. */
public class QuoteResponse implements Serializable {
  public final List<QuoteResponseAction> actions;
  public final String quoteIdentifier;
  public final boolean displayQuoteId;
  public final String urlToOpen;

  public QuoteResponse(List<QuoteResponseAction> actions, String quoteIdentifier, boolean displayQuoteId, String urlToOpen) {
    this.actions = actions;
    this.quoteIdentifier = quoteIdentifier;
    this.displayQuoteId = displayQuoteId;
    this.urlToOpen = urlToOpen;
  }

  /**
   * Reads the server's answer: {@code actions} (server values), {@code quote_identifier},
   * {@code display_quote_id} and {@code url_to_open}.
   */
  public static QuoteResponse fromJson(String json) {
    try {
      org.json.JSONObject object = new org.json.JSONObject(json);
      List<QuoteResponseAction> actions = new java.util.ArrayList<>();
      org.json.JSONArray values = object.optJSONArray("actions");
      for (int i = 0; values != null && i < values.length(); i++) {
        actions.add(QuoteResponseAction.safeFromValue(values.optString(i)));
      }
      return new QuoteResponse(actions, object.optString("quote_identifier", null),
          object.optBoolean("display_quote_id"), object.optString("url_to_open", null));
    } catch (org.json.JSONException e) {
      throw new IllegalArgumentException("Unreadable quote response", e);
    }
  }

  /** The first action asked for; a message when none is. */
  public QuoteResponseAction getAction() {
    return actions.isEmpty() ? QuoteResponseAction.DISPLAY_MESSAGE : actions.get(0);
  }
}
