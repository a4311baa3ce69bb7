/*
 * Fills the placeholders of an owner's reference pattern with the references of its parts.
 * reference() collects the candidate parts once, then scans the pattern for brace-enclosed names.
 * For each name it walks the parts in order and takes the first one whose parent target resolves
 * to that name and whose reference the optional checker accepts. A Furniture owner draws on all
 * accessories and shades of its configuration, and an Accessory owner on those placed on its own
 * parent id. Any other owner, or a missing configuration, gives no parts, so the pattern comes
 * back unchanged.
 */
package com.talrerel.osmose.core.model.objects.runtime.reference.pattern;

import com.talrerel.osmose.core.model.interfaces.Optionable;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.reference.pattern.items.PatternConfigTarget;
import com.talrerel.osmose.core.model.objects.server.Accessory;
import com.talrerel.osmose.core.model.objects.server.BasePart;
import com.talrerel.osmose.core.model.objects.server.BaseTarget;
import com.talrerel.osmose.core.model.objects.server.Furniture;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds an item's reference from its pattern: each "{configTarget}" placeholder takes the
 * reference of the part sitting on the target of that name (the furniture's parts, or an
 * accessory's own parts). A placeholder that no part fills stays as written.
 */
public final class ReferencePatternManager implements Serializable {
  /**
   * Group 1 is the text between braces, with no nested braces. For example, "A-{leg}-{top}" yields
   * "leg" and then "top". "{}" does not match, because it has no characters between the braces, so
   * it stays literal.
   */
  private static final Pattern PLACEHOLDER = Pattern.compile("\\{([^{}]+)\\}");

  private final Optionable owner;
  private final String pattern;

  public ReferencePatternManager(final Optionable owner, final String pattern) {
    this.owner = owner;
    this.pattern = pattern;
  }

  public String pattern() {
    return pattern;
  }

  /** The pattern with its placeholders filled; the checker (may be null) may refuse a reference. */
  public String reference(final ReferencePatternChecker checker) {
    // Built once per call and reused for every placeholder.
    final List<BasePart<?, ?>> parts = partsOfOwner();
    final Matcher matcher = PLACEHOLDER.matcher(pattern);
    // Matcher.appendReplacement and appendTail take a StringBuffer here.
    final StringBuffer result = new StringBuffer();
    while (matcher.find()) {
      final PatternConfigTarget placeholder = new PatternConfigTarget(matcher.group(1));
      String value = null;
      // Parts are tried in list order, accessories before shades, so a matching accessory wins
      // over a matching shade.
      for (final BasePart<?, ?> part : parts) {
        final BaseTarget target = part.parentTarget();
        // A part with no parent target never matches, because resolve returns false for a null
        // target.
        if (PatternConfigTarget.resolve(placeholder, target)) {
          final String reference = part.reference(true, true, false);
          // A refused reference does not end the search; the next part on the same target is
          // tried.
          if (checker == null || checker.accepts(placeholder.configTarget, reference)) {
            value = reference;
            break;
          }
        }
      }
      // quoteReplacement keeps "$" and "\" in references literal. An unfilled placeholder is
      // replaced by its own matched text, so "{leg}" stays "{leg}".
      matcher.appendReplacement(result, Matcher.quoteReplacement(value != null ? value : matcher.group()));
    }
    // Copies the text after the last placeholder, or the whole pattern when it has no placeholder.
    matcher.appendTail(result);
    return result.toString();
  }

  private List<BasePart<?, ?>> partsOfOwner() {
    final List<BasePart<?, ?>> parts = new ArrayList<>();
    final Configuration configuration = owner.configuration();
    if (configuration == null) return parts;
    // Accessories are added before shades for both owner kinds, and that order decides which part
    // fills a placeholder first.
    if (owner instanceof Furniture) {
      parts.addAll(configuration.accessories().values());
      parts.addAll(configuration.shades().values());
    } else if (owner instanceof Accessory) {
      final Accessory accessory = (Accessory) owner;
      parts.addAll(configuration.accessoriesOnParent(accessory.idAsParent()));
      parts.addAll(configuration.shadesOnParent(accessory.idAsParent()));
    }
    return parts;
  }
}
