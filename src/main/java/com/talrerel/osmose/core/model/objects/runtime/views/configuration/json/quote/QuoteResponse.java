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

  /** The first action asked for; a message when none is. */
  public QuoteResponseAction getAction() {
    return actions.isEmpty() ? QuoteResponseAction.DISPLAY_MESSAGE : actions.get(0);
  }
}
