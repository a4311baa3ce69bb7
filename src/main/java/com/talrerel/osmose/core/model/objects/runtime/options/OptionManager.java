/*
 * Chooses the option to apply to one optionable item by matching each candidate's parameters
 * against values taken from the item's current configuration. Candidates are added with
 * addCandidates, then frozen and sorted by initialize. refreshSelection builds theme-item data for
 * the sources that the catalog's option configuration asks for and turns it into string and number
 * field values. It then keeps the candidates that pass the validity dates, variant, shade
 * references and those fields, and hands the survivors to selectOption, which merges the first
 * non-null price, tax and text fields of the sorted survivors into a new Option. Extra price
 * actions then adjust that option, and when no candidate survives the shared DEFAULT_OPTION
 * sentinel stays selected. The static optionMatching runs the same selection for a furniture on a
 * copied configuration that holds a given shade.
 */
package com.talrerel.osmose.core.model.objects.runtime.options;

import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.configuration.ModelConfiguration;
import com.talrerel.osmose.core.model.enums.accessories.AccessoryMirrorAxis;
import com.talrerel.osmose.core.model.enums.enums_3d.ConfigurationPartType;
import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.interfaces.Optionable;
import com.talrerel.osmose.core.model.objects.runtime.BaseThemeInstance.ThemeItem;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.ParametricInformation;
import com.talrerel.osmose.core.model.objects.runtime.configuration.ModuleManager;
import com.talrerel.osmose.core.model.objects.server.Accessory;
import com.talrerel.osmose.core.model.objects.server.BasePart;
import com.talrerel.osmose.core.model.objects.server.BaseTarget;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.Catalog.OptionConfiguration;
import com.talrerel.osmose.core.model.objects.server.Catalog.OptionConfiguration.ExtraAction;
import com.talrerel.osmose.core.model.objects.server.Catalog.OptionConfiguration.NumberFieldConfiguration;
import com.talrerel.osmose.core.model.objects.server.Catalog.OptionConfiguration.Operator;
import com.talrerel.osmose.core.model.objects.server.Catalog.OptionConfiguration.StringFieldConfiguration;
import com.talrerel.osmose.core.model.objects.server.Catalog.OptionConfiguration.StringFieldContent;
import com.talrerel.osmose.core.model.objects.server.Furniture;
import com.talrerel.osmose.core.model.objects.server.FurnitureVariant;
import com.talrerel.osmose.core.model.objects.server.Option;
import com.talrerel.osmose.core.model.objects.server.Shade;
import com.talrerel.osmose.core.model.utils.PriceUtils;
import com.talrerel.osmose.core.model.utils.parts.AutoApplyMode;
import com.talrerel.osmose.core.model.utils.parts.PartsUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import app.util2.Pair2;

/**
 * Holds the candidate list and the current selection for one Optionable. The state moves through
 * two phases: while isInitialized is false, candidates may be appended. After initialize, the list
 * is sorted and only refreshSelection changes what selected and selectedParams return.
 */
@SuppressWarnings(
  {"NonSerializableFieldInSerializableClass", "FieldHasSetterButNoGetter"})
public class OptionManager implements Serializable {

  // Sentinel selection with id -1 and every price, tax and text field null, built on an
  // OptionParams made from two -1L arguments. It is one shared static instance, and
  // refreshSelection recognises "nothing matched" by comparing identity against it, so it must
  // never be replaced by an equal copy.
  private static final Candidate DEFAULT_OPTION = new Candidate(
    new Option(
      -1,
      null,
      null,
      null,
      (String) null,
      null,
      null,
      null,
      (String) null,
      null,
      (String) null,
      null
    ),
    new OptionParams(-1L, -1L)
  );

  // The item whose option is chosen. It supplies the catalog, configuration, parametric
  // information, mirroring, shades, parent, module and linked furniture read during
  // refreshSelection.
  private final Optionable optionable;
  // Candidates in insertion order until initialize sorts them by Candidate's natural order.
  // Duplicates are kept as given.
  private List<Candidate> candidates = new ArrayList<>();
  // Current result, reset to DEFAULT_OPTION at the start of each refreshSelection and replaced by
  // a freshly built Candidate when at least one candidate matches.
  private Candidate selectedCandidate = DEFAULT_OPTION;
  // Set by initialize. Once true, addCandidates throws, so the sorted list cannot gain unsorted
  // entries.
  private boolean isInitialized;

  // Starts with an empty candidate list, not initialized, with DEFAULT_OPTION selected until
  // refreshSelection runs.
  public OptionManager(Optionable optionable) {
    this.optionable = optionable;
  }

  // Returns the option the configuration's furniture would select if the shade val were applied,
  // computed on a copy so the given configuration is left untouched. It returns null unless shade
  // pricing is linked to the furniture option, the configuration has a furniture with candidates,
  // val is a shade, at least one string field of the catalog is marked impactedByShades, and the
  // shade has a parent target. Only the first such field is used as the trigger; its own content
  // is not read.
  public static Option optionMatching(Configuration atmo, BasePart<?, ?> val) {
    if (
      ModelConfiguration.isShadePriceLinkedToFurnitureOption &&
      atmo.hasFurniture()
    ) {
      if (atmo.furniture().optionManager().hasCandidates()) {
        if (val.partType().equals(ConfigurationPartType.shade)) {
          // The loop returns or stops at the first string configuration impacted by shades, so
          // later ones are never examined.
          for (StringFieldConfiguration stringConfiguration : atmo
            .requireCatalog()
            .optionConfiguration()
            .stringConfigurations()) {
            if (stringConfiguration.stringContent.impactedByShades) {
              // Every change below happens on this copy, including refreshing the copy's furniture
              // manager, so the live configuration and its furniture selection stay as they were.
              Configuration currentAtmo = atmo.copy();
              switch (val.partType()) {
              case shade:
                BaseTarget parent = val.parentTarget();
                if (parent != null) {
                  // When the parent target applies everywhere, every shade already on the same
                  // compatibility target is removed first, so the new shade replaces them instead
                  // of sitting beside them in the simulated configuration.
                  if (parent.autoApplyEverywhere()) {
                    long targetId = val
                      .relationship()
                      .compatibility()
                      .targetId;
                    // Matching shades are collected first and removed after the loop so the shade
                    // collection is not changed while its values are being iterated.
                    ArrayList<Shade> toDelete = new ArrayList<>();
                    for (Shade comparisonShade : currentAtmo
                      .shades()
                      .values()) {
                      if (
                        comparisonShade.relationship().compatibility().targetId ==
                        targetId
                      ) {
                        toDelete.add(comparisonShade);
                      }
                    }
                    for (Shade shade : toDelete) {
                      currentAtmo.removeShade(shade);
                    }
                  }
                  // A copy of the shade is stored so the caller's part is not attached to the
                  // throwaway configuration.
                  currentAtmo.storeDisplayedPart(
                    ((Shade) val).copy(),
                    false
                  );
                  // Re-runs the whole selection on the copy's furniture. If nothing matches, the
                  // result is the Option of DEFAULT_OPTION rather than null.
                  currentAtmo.furniture().optionManager().refreshSelection();
                  return currentAtmo.furniture().optionManager().selected();
                }
                break;
              default:
                return null;
              }
              return null;
            }
          }
        }
      }
    }
    return null;
  }

  // Checks every string field of a candidate against the computed values and returns false on the
  // first failure. A field without configuration must be empty in the candidate, and an ignored
  // field is skipped. A null candidate value leaves the field unconstrained, while a configured
  // field with no computed value rejects any candidate that sets it. List fields use
  // operatorResultForList; scalar fields use operatorResult with the candidate as the first
  // operand.
  private boolean areStringFieldsValid(
    OptionConfiguration variantConfiguration,
    OptionParams candidateParams,
    Map<Integer, OccurencesOfList> values,
    SameItemsRule sameItemsRule
  ) {
    for (int i : OptionParams.stringIndexes()) {
      StringFieldConfiguration stringConfiguration = variantConfiguration.stringConfiguration(
        i
      );
      // Without a configuration for this index, any candidate value there makes the candidate
      // unusable.
      if (stringConfiguration == null) {
        if (candidateParams.stringValue(i) != null) {
          return false;
        }
      } else if (!stringConfiguration.stringContent.isIgnored) {
        if (stringConfiguration.stringContent.isList) {
          OccurencesOfList candidateValues = candidateParams.stringValueAsList(
            i
          );
          // A candidate that does not set this list field accepts whatever the configuration
          // holds.
          if (candidateValues == null) {
            continue;
          }
          // No computed entry exists for this index, for example for contents that
          // computeStringValues leaves out, so a candidate that does constrain the field cannot be
          // satisfied.
          OccurencesOfList checkedValues = values.get(i);
          if (checkedValues == null) {
            return false;
          }
          if (
            !operatorResultForList(
              candidateValues,
              checkedValues,
              stringConfiguration.operator,
              sameItemsRule
            )
          ) {
            return false;
          }
        } else {
          String candidateValue = candidateParams.stringValue(i);
          if (candidateValue == null) {
            continue;
          }
          OccurencesOfList checkedValues = values.get(i);
          if (checkedValues == null) {
            return false;
          }
          // The whole computed list is compared through its string form. With a contains operator
          // the test is checked.contains(candidate), so the candidate text must appear inside the
          // computed text.
          if (
            !operatorResult(
              candidateValue,
              checkedValues.toString(),
              stringConfiguration.operator
            )
          ) {
            return false;
          }
        }
      }
    }
    return true;
  }

  // Builds, for each configured string index, the list of values the configuration currently
  // offers. The content enum picks a theme-item source (all, module, parent, own, structure or
  // no-candidate items) and a projection (categories, families or raw references). Contents ending
  // in WITH_EXCLUSION or WITH_INCLUSION also record the content in additionnalValues, so
  // preComputeStrings can later replace that entry with a per-candidate filtered list. Each source
  // read here must have been filled into data by refreshSelection from the catalog's
  // dataToProcessForOptionManager; otherwise asThemeItems yields null before the projection is
  // called.
  private Map<Integer, OccurencesOfList> computeStringValues(
    Catalog variantCatalog,
    ProcessedData data,
    Map<Integer, StringFieldContent> additionnalValues
  ) {
    Map<Integer, OccurencesOfList> result = new HashMap<>();
    for (int i : OptionParams.stringIndexes()) {
      StringFieldConfiguration stringConfiguration = variantCatalog
        .optionConfiguration()
        .stringConfiguration(i);
      if (stringConfiguration != null) {
        switch (stringConfiguration.stringContent) {
        // Plain contents only store the projection; the same pattern repeats for every source
        // below.
        case ALL_ACCESSORY_CATEGORIES:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.ALL_ACCESSORIES_THEME_ITEMS)
                .categories()
            );
            break;
          }
        // Both filtered variants store the same unfiltered categories as the plain content; the
        // filtering is deferred because it depends on each candidate's own item list.
        case ALL_ACCESSORY_CATEGORIES_WITH_EXCLUSION:
        case ALL_ACCESSORY_CATEGORIES_WITH_INCLUSION:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.ALL_ACCESSORIES_THEME_ITEMS)
                .categories()
            );
            additionnalValues.put(i, stringConfiguration.stringContent);
            break;
          }
        case ALL_ACCESSORY_FAMILIES:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.ALL_ACCESSORIES_THEME_ITEMS)
                .families()
            );
            break;
          }
        case ALL_ACCESSORY_FAMILIES_WITH_EXCLUSION:
        case ALL_ACCESSORY_FAMILIES_WITH_INCLUSION:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.ALL_ACCESSORIES_THEME_ITEMS)
                .families()
            );
            additionnalValues.put(i, stringConfiguration.stringContent);
            break;
          }
        case ALL_ACCESSORY_REFERENCES:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.ALL_ACCESSORIES_THEME_ITEMS)
                .rawReferences()
            );
            break;
          }
        case ALL_ACCESSORY_REFERENCES_WITH_EXCLUSION:
        case ALL_ACCESSORY_REFERENCES_WITH_INCLUSION:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.ALL_ACCESSORIES_THEME_ITEMS)
                .rawReferences()
            );
            additionnalValues.put(i, stringConfiguration.stringContent);
            break;
          }
        case ALL_SHADE_CATEGORIES:
          {
            result.put(
              i,
              data.asThemeItems(DataToProcess.ALL_SHADES_THEME_ITEMS)
                .categories()
            );
            break;
          }
        case ALL_SHADE_CATEGORIES_WITH_EXCLUSION:
        case ALL_SHADE_CATEGORIES_WITH_INCLUSION:
          {
            result.put(
              i,
              data.asThemeItems(DataToProcess.ALL_SHADES_THEME_ITEMS)
                .categories()
            );
            additionnalValues.put(i, stringConfiguration.stringContent);
            break;
          }
        case ALL_SHADE_FAMILIES:
          {
            result.put(
              i,
              data.asThemeItems(DataToProcess.ALL_SHADES_THEME_ITEMS)
                .families()
            );
            break;
          }
        case ALL_SHADE_FAMILIES_WITH_EXCLUSION:
        case ALL_SHADE_FAMILIES_WITH_INCLUSION:
          {
            result.put(
              i,
              data.asThemeItems(DataToProcess.ALL_SHADES_THEME_ITEMS)
                .families()
            );
            additionnalValues.put(i, stringConfiguration.stringContent);
            break;
          }
        case ALL_SHADE_REFERENCES:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.ALL_SHADES_THEME_ITEMS)
                .rawReferences()
            );
            break;
          }
        case ALL_SHADE_REFERENCES_WITH_EXCLUSION:
        case ALL_SHADE_REFERENCES_WITH_INCLUSION:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.ALL_SHADES_THEME_ITEMS)
                .rawReferences()
            );
            additionnalValues.put(i, stringConfiguration.stringContent);
            break;
          }
        // Same as the ALL variant, but built from items whose optionables have no candidates of
        // their own, plus this item itself.
        case EVERYTHING_WITHOUT_CANDIDATES_ACCESSORY_CATEGORIES:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.NO_CANDIDATES_ACCESSORIES_THEME_ITEMS)
                .categories()
            );
            break;
          }
        case EVERYTHING_WITHOUT_CANDIDATES_SHADE_CATEGORIES:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.NO_CANDIDATES_SHADES_THEME_ITEMS)
                .categories()
            );
            break;
          }
        // A single element holding the linked furniture's reference and id with no target. The
        // linked furniture must not be null here, because its reference and id are read directly.
        case FURNITURE_REFERENCE:
          {
            OccurencesOfList furnRef = new OccurencesOfList();
            result.put(i, furnRef);
            final Furniture linkedFurniture = optionable.linkedFurniture();
            furnRef.addElementFromOptionable(
              ItemAndTarget.fromTargetAndValue(
                null,
                linkedFurniture.reference(),
                linkedFurniture.id()
              )
            );
            break;
          }
        case MODULE_ACCESSORY_CATEGORIES:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.MODULE_ACCESSORIES_THEME_ITEMS)
                .categories()
            );
            break;
          }
        case MODULE_ACCESSORY_CATEGORIES_WITH_EXCLUSION:
        case MODULE_ACCESSORY_CATEGORIES_WITH_INCLUSION:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.MODULE_ACCESSORIES_THEME_ITEMS)
                .categories()
            );
            additionnalValues.put(i, stringConfiguration.stringContent);
            break;
          }
        case MODULE_ACCESSORY_FAMILIES:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.MODULE_ACCESSORIES_THEME_ITEMS)
                .families()
            );
            break;
          }
        case MODULE_ACCESSORY_FAMILIES_WITH_EXCLUSION:
        case MODULE_ACCESSORY_FAMILIES_WITH_INCLUSION:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.MODULE_ACCESSORIES_THEME_ITEMS)
                .families()
            );
            additionnalValues.put(i, stringConfiguration.stringContent);
            break;
          }
        case MODULE_ACCESSORY_REFERENCES:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.MODULE_ACCESSORIES_THEME_ITEMS)
                .rawReferences()
            );
            break;
          }
        case MODULE_ACCESSORY_REFERENCES_WITH_EXCLUSION:
        case MODULE_ACCESSORY_REFERENCES_WITH_INCLUSION:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.MODULE_ACCESSORIES_THEME_ITEMS)
                .rawReferences()
            );
            additionnalValues.put(i, stringConfiguration.stringContent);
            break;
          }
        case MODULE_SHADE_CATEGORIES:
          {
            result.put(
              i,
              data.asThemeItems(DataToProcess.MODULE_SHADES_THEME_ITEMS)
                .categories()
            );
            break;
          }
        case MODULE_SHADE_CATEGORIES_WITH_EXCLUSION:
        case MODULE_SHADE_CATEGORIES_WITH_INCLUSION:
          {
            result.put(
              i,
              data.asThemeItems(DataToProcess.MODULE_SHADES_THEME_ITEMS)
                .categories()
            );
            additionnalValues.put(i, stringConfiguration.stringContent);
            break;
          }
        case MODULE_SHADE_FAMILIES:
          {
            result.put(
              i,
              data.asThemeItems(DataToProcess.MODULE_SHADES_THEME_ITEMS)
                .families()
            );
            break;
          }
        case MODULE_SHADE_FAMILIES_WITH_EXCLUSION:
        case MODULE_SHADE_FAMILIES_WITH_INCLUSION:
          {
            result.put(
              i,
              data.asThemeItems(DataToProcess.MODULE_SHADES_THEME_ITEMS)
                .families()
            );
            additionnalValues.put(i, stringConfiguration.stringContent);
            break;
          }
        case MODULE_SHADE_REFERENCES:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.MODULE_SHADES_THEME_ITEMS)
                .rawReferences()
            );
            break;
          }
        case MODULE_SHADE_REFERENCES_WITH_EXCLUSION:
        case MODULE_SHADE_REFERENCES_WITH_INCLUSION:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.MODULE_SHADES_THEME_ITEMS)
                .rawReferences()
            );
            additionnalValues.put(i, stringConfiguration.stringContent);
            break;
          }
        // Parent sources hold only the parent optionable's own items, empty when there is no
        // parent.
        case PARENT_ACCESSORY_CATEGORIES:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.PARENT_ACCESSORIES_THEME_ITEMS)
                .categories()
            );
            break;
          }
        case PARENT_ACCESSORY_CATEGORIES_WITH_EXCLUSION:
        case PARENT_ACCESSORY_CATEGORIES_WITH_INCLUSION:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.PARENT_ACCESSORIES_THEME_ITEMS)
                .categories()
            );
            additionnalValues.put(i, stringConfiguration.stringContent);
            break;
          }
        case PARENT_ACCESSORY_FAMILIES:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.PARENT_ACCESSORIES_THEME_ITEMS)
                .families()
            );
            break;
          }
        case PARENT_ACCESSORY_FAMILIES_WITH_EXCLUSION:
        case PARENT_ACCESSORY_FAMILIES_WITH_INCLUSION:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.PARENT_ACCESSORIES_THEME_ITEMS)
                .families()
            );
            additionnalValues.put(i, stringConfiguration.stringContent);
            break;
          }
        case PARENT_ACCESSORY_REFERENCES:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.PARENT_ACCESSORIES_THEME_ITEMS)
                .rawReferences()
            );
            break;
          }
        case PARENT_ACCESSORY_REFERENCES_WITH_EXCLUSION:
        case PARENT_ACCESSORY_REFERENCES_WITH_INCLUSION:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.PARENT_ACCESSORIES_THEME_ITEMS)
                .rawReferences()
            );
            additionnalValues.put(i, stringConfiguration.stringContent);
            break;
          }
        case PARENT_SHADE_CATEGORIES:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.PARENT_SHADES_THEME_ITEMS)
                .categories()
            );
            break;
          }
        case PARENT_SHADE_CATEGORIES_WITH_EXCLUSION:
        case PARENT_SHADE_CATEGORIES_WITH_INCLUSION:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.PARENT_SHADES_THEME_ITEMS)
                .categories()
            );
            additionnalValues.put(i, stringConfiguration.stringContent);
            break;
          }
        case PARENT_SHADE_FAMILIES:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.PARENT_SHADES_THEME_ITEMS)
                .families()
            );
            break;
          }
        case PARENT_SHADE_FAMILIES_WITH_EXCLUSION:
        case PARENT_SHADE_FAMILIES_WITH_INCLUSION:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.PARENT_SHADES_THEME_ITEMS)
                .families()
            );
            additionnalValues.put(i, stringConfiguration.stringContent);
            break;
          }
        case PARENT_SHADE_REFERENCES:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.PARENT_SHADES_THEME_ITEMS)
                .rawReferences()
            );
            break;
          }
        case PARENT_SHADE_REFERENCES_WITH_EXCLUSION:
        case PARENT_SHADE_REFERENCES_WITH_INCLUSION:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.PARENT_SHADES_THEME_ITEMS)
                .rawReferences()
            );
            additionnalValues.put(i, stringConfiguration.stringContent);
            break;
          }
        // Own-item sources hold this accessory under its parent target; for a non-accessory
        // optionable the list is empty.
        case ACCESSORY_CATEGORIES:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.MY_ACCESSORIES_THEME_ITEMS)
                .categories()
            );
            break;
          }
        case ACCESSORY_CATEGORIES_WITH_EXCLUSION:
        case ACCESSORY_CATEGORIES_WITH_INCLUSION:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.MY_ACCESSORIES_THEME_ITEMS)
                .categories()
            );
            additionnalValues.put(i, stringConfiguration.stringContent);
            break;
          }
        case ACCESSORY_FAMILIES:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.MY_ACCESSORIES_THEME_ITEMS)
                .families()
            );
            break;
          }
        case ACCESSORY_FAMILIES_WITH_EXCLUSION:
        case ACCESSORY_FAMILIES_WITH_INCLUSION:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.MY_ACCESSORIES_THEME_ITEMS)
                .families()
            );
            additionnalValues.put(i, stringConfiguration.stringContent);
            break;
          }
        case ACCESSORY_REFERENCES:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.MY_ACCESSORIES_THEME_ITEMS)
                .rawReferences()
            );
            break;
          }
        case ACCESSORY_REFERENCES_WITH_EXCLUSION:
        case ACCESSORY_REFERENCES_WITH_INCLUSION:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.MY_ACCESSORIES_THEME_ITEMS)
                .rawReferences()
            );
            additionnalValues.put(i, stringConfiguration.stringContent);
            break;
          }
        case SHADE_CATEGORIES:
          {
            result.put(
              i,
              data.asThemeItems(DataToProcess.MY_SHADES_THEME_ITEMS)
                .categories()
            );
            break;
          }
        case SHADE_CATEGORIES_WITH_EXCLUSION:
        case SHADE_CATEGORIES_WITH_INCLUSION:
          {
            result.put(
              i,
              data.asThemeItems(DataToProcess.MY_SHADES_THEME_ITEMS)
                .categories()
            );
            additionnalValues.put(i, stringConfiguration.stringContent);
            break;
          }
        case SHADE_FAMILIES:
          {
            result.put(
              i,
              data.asThemeItems(DataToProcess.MY_SHADES_THEME_ITEMS).families()
            );
            break;
          }
        case SHADE_FAMILIES_WITH_EXCLUSION:
        case SHADE_FAMILIES_WITH_INCLUSION:
          {
            result.put(
              i,
              data.asThemeItems(DataToProcess.MY_SHADES_THEME_ITEMS).families()
            );
            additionnalValues.put(i, stringConfiguration.stringContent);
            break;
          }
        case SHADE_REFERENCES:
          {
            result.put(
              i,
              data.asThemeItems(DataToProcess.MY_SHADES_THEME_ITEMS)
                .rawReferences()
            );
            break;
          }
        case SHADE_REFERENCES_WITH_EXCLUSION:
        case SHADE_REFERENCES_WITH_INCLUSION:
          {
            result.put(
              i,
              data.asThemeItems(DataToProcess.MY_SHADES_THEME_ITEMS)
                .rawReferences()
            );
            additionnalValues.put(i, stringConfiguration.stringContent);
            break;
          }
        // Structure sources hold the shades placed on the linked furniture.
        case STRUCTURE_SHADE_CATEGORIES:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.STRUCTURE_SHADES_THEME_ITEMS)
                .categories()
            );
            break;
          }
        case STRUCTURE_SHADE_CATEGORIES_WITH_EXCLUSION:
        case STRUCTURE_SHADE_CATEGORIES_WITH_INCLUSION:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.STRUCTURE_SHADES_THEME_ITEMS)
                .categories()
            );
            additionnalValues.put(i, stringConfiguration.stringContent);
            break;
          }
        case STRUCTURE_SHADE_FAMILIES:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.STRUCTURE_SHADES_THEME_ITEMS)
                .families()
            );
            break;
          }
        case STRUCTURE_SHADE_FAMILIES_WITH_EXCLUSION:
        case STRUCTURE_SHADE_FAMILIES_WITH_INCLUSION:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.STRUCTURE_SHADES_THEME_ITEMS)
                .families()
            );
            additionnalValues.put(i, stringConfiguration.stringContent);
            break;
          }
        case STRUCTURE_SHADE_REFERENCES:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.STRUCTURE_SHADES_THEME_ITEMS)
                .rawReferences()
            );
            break;
          }
        case STRUCTURE_SHADE_REFERENCES_WITH_EXCLUSION:
        case STRUCTURE_SHADE_REFERENCES_WITH_INCLUSION:
          {
            result.put(
              i,
              data
                .asThemeItems(DataToProcess.STRUCTURE_SHADES_THEME_ITEMS)
                .rawReferences()
            );
            additionnalValues.put(i, stringConfiguration.stringContent);
            break;
          }
        // A single element holding the parent modifiable's reference, or an empty reference when
        // there is no parent, so the field always gets an entry.
        case TARGET_REFERENCE:
          {
            final Modifiable parentModifiable = optionable.parentModifiable();
            OccurencesOfList targetRef = new OccurencesOfList();
            result.put(i, targetRef);
            if (parentModifiable != null) {
              targetRef.addElementFromOptionable(
                ItemAndTarget.fromTargetAndValue(
                  (String) null,
                  parentModifiable.reference(false, true, false),
                  (Long) null
                )
              );
            } else {
              targetRef.addElementFromOptionable(
                ItemAndTarget.fromTargetAndValue((String) null, "", (Long) null)
              );
            }
            break;
          }
        // These contents produce no entry. If such a field is not flagged ignored and a candidate
        // sets it, areStringFieldsValid finds no computed value and rejects that candidate.
        case ZONE_EXCLUSION:
        case ZONE_INCLUSION:
        case IGNORED:
          break;
        // Any content not handled above stops the whole refresh with an exception rather than
        // silently matching.
        default:
          throw new IllegalArgumentException(
            "Unsupported string content : " + stringConfiguration.stringContent
          );
        }
      }
    }
    return result;
  }

  // Builds, for each configured number index, the value the item currently has. Mirroring contents
  // become 1.0 or -1.0, and opening contents come from the parametric information. A null value is
  // stored when that information is missing, and WINDOWS stores nothing; either way, candidates
  // that set those fields are later rejected by areNumberFieldsValid.
  private Map<Integer, Double> computeNumberValues(
    Catalog variantCatalog
  ) {
    Map<Integer, Double> result = new HashMap<>();
    ParametricInformation parametricInformation = optionable.parametricInformation();
    for (int i : OptionParams.numberIndexes()) {
      NumberFieldConfiguration numberConfiguration = variantCatalog
        .optionConfiguration()
        .numberConfiguration(i);
      if (numberConfiguration != null) {
        switch (numberConfiguration.numberContent) {
        case MIRROR_X:
        case MIRROR_Y:
        case MIRROR_Z:
        case NEGATIVE_DIM_FACTOR:
          {
            AccessoryMirrorAxis[] axis;
            switch (numberConfiguration.numberContent) {
            case MIRROR_X:
              axis = new AccessoryMirrorAxis[] { AccessoryMirrorAxis.MIRROR_X };
              break;
            case MIRROR_Y:
              axis = new AccessoryMirrorAxis[] { AccessoryMirrorAxis.MIRROR_Y };
              break;
            case MIRROR_Z:
              axis = new AccessoryMirrorAxis[] { AccessoryMirrorAxis.MIRROR_Z };
              break;
            // NEGATIVE_DIM_FACTOR passes every mirror axis at once to isMirrored instead of a
            // single axis.
            default:
              axis = AccessoryMirrorAxis.values();
              break;
            }
            // Encodes the mirror state as a sign. For boolean-valued fields, areNumberFieldsValid
            // reads only whether the value is above zero, so mirrored becomes true and not
            // mirrored becomes false.
            result.put(i, optionable.isMirrored(axis) ? 1. : -1.);
            break;
          }
        case OPENING:
          if (parametricInformation != null) {
              result.put(
                i,
                (double) parametricInformation.height
              );
            } else {
              // A null is stored explicitly, so values.get returns null and a candidate that
              // constrains this field does not match.
              result.put(i, null);
            }
          break;
        case OPENING_WIDTH:
          if (parametricInformation != null) {
              result.put(
                i,
                (double) parametricInformation.computedIndividualDoorWidth
              );
            } else {
              result.put(i, null);
            }
          break;
        // No entry is stored for this content.
        case WINDOWS:
          break;
        default:
          throw new IllegalArgumentException(
            "Unsupported number content : " +
            numberConfiguration.numberContent
          );
        }
      }
    }
    return result;
  }

  // Checks every number field of a candidate and returns false on the first failure. The null
  // rules match the string check: a candidate null is unconstrained and a computed null rejects.
  // Boolean-valued fields compare only the signs. For example, a candidate 0.5 and a computed 1.0
  // are both true, so EQUALS holds even though the numbers differ.
  private boolean areNumberFieldsValid(
    OptionConfiguration variantConfiguration,
    OptionParams candidateParams,
    Map<Integer, Double> values
  ) {
    for (int i : OptionParams.numberIndexes()) {
      NumberFieldConfiguration numberConfiguration = variantConfiguration.numberConfiguration(
        i
      );
      if (numberConfiguration != null) {
        if (!numberConfiguration.numberContent.isIgnored) {
          Double candidateValue = candidateParams.numberValue(i);
          if (candidateValue == null) {
            continue;
          }
          Double checkedValue = values.get(i);
          if (checkedValue == null) {
            return false;
          }
          // Booleans compare with false before true, so the ordering operators also work on this
          // reduced form.
          if (numberConfiguration.numberContent.isBooleanValue) {
            boolean b1 = candidateValue > 0;
            boolean b2 = checkedValue > 0;
            if (!operatorResult(b1, b2, numberConfiguration.operator)) {
              return false;
            }
          } else if (
            !operatorResult(
              candidateValue,
              checkedValue,
              numberConfiguration.operator
            )
          ) {
            return false;
          }
        }
      }
    }
    return true;
  }

  // Fills result with the string values seen by one candidate. It starts from the shared base
  // values and then, for each filtered field, replaces the entry with a selection of the chosen
  // theme items narrowed by the candidate's own items. The result map is reused for every
  // candidate. The putAll at the start restores each base entry, and every pre-computed key also
  // exists in the base values because computeStringValues adds both together. Because of this, a
  // filtered list from an earlier candidate never leaks into the next one.
  private void preComputeStrings(
    Candidate refCandidate,
    Map<Integer, StringFieldContent> preComputations,
    ProcessedData processedData,
    Map<Integer, OccurencesOfList> values,
    Map<Integer, OccurencesOfList> result
  ) {
    result.putAll(values);
    for (
      Iterator<Entry<Integer, StringFieldContent>> iterator = preComputations
        .entrySet()
        .iterator();
      iterator.hasNext();
    ) {
      Entry<Integer, StringFieldContent> preComputation = iterator.next();
      DataToProcess toProcess;
      boolean exclusion;
      boolean inclusion;
      PartInfoSelector partInfoSelector;
      // Each pair of cases maps to the same source and projection. Only one of exclusion and
      // inclusion ends up true, depending on which variant matched.
      switch (preComputation.getValue()) {
      case ALL_ACCESSORY_CATEGORIES_WITH_EXCLUSION:
      case ALL_ACCESSORY_CATEGORIES_WITH_INCLUSION:
        toProcess = DataToProcess.ALL_ACCESSORIES_THEME_ITEMS;
        exclusion = preComputation.getValue() == StringFieldContent.ALL_ACCESSORY_CATEGORIES_WITH_EXCLUSION;
        inclusion = preComputation.getValue() == StringFieldContent.ALL_ACCESSORY_CATEGORIES_WITH_INCLUSION;
        partInfoSelector = PartInfoSelector.CATEGORY;
        break;
      case ALL_ACCESSORY_FAMILIES_WITH_EXCLUSION:
      case ALL_ACCESSORY_FAMILIES_WITH_INCLUSION:
        toProcess = DataToProcess.ALL_ACCESSORIES_THEME_ITEMS;
        exclusion = preComputation.getValue() == StringFieldContent.ALL_ACCESSORY_FAMILIES_WITH_EXCLUSION;
        inclusion = preComputation.getValue() == StringFieldContent.ALL_ACCESSORY_FAMILIES_WITH_INCLUSION;
        partInfoSelector = PartInfoSelector.FAMILY;
        break;
      case ALL_ACCESSORY_REFERENCES_WITH_EXCLUSION:
      case ALL_ACCESSORY_REFERENCES_WITH_INCLUSION:
        toProcess = DataToProcess.ALL_ACCESSORIES_THEME_ITEMS;
        exclusion = preComputation.getValue() == StringFieldContent.ALL_ACCESSORY_REFERENCES_WITH_EXCLUSION;
        inclusion = preComputation.getValue() == StringFieldContent.ALL_ACCESSORY_REFERENCES_WITH_INCLUSION;
        partInfoSelector = PartInfoSelector.REFERENCE;
        break;
      case ALL_SHADE_CATEGORIES_WITH_EXCLUSION:
      case ALL_SHADE_CATEGORIES_WITH_INCLUSION:
        toProcess = DataToProcess.ALL_SHADES_THEME_ITEMS;
        exclusion = preComputation.getValue() == StringFieldContent.ALL_SHADE_CATEGORIES_WITH_EXCLUSION;
        inclusion = preComputation.getValue() == StringFieldContent.ALL_SHADE_CATEGORIES_WITH_INCLUSION;
        partInfoSelector = PartInfoSelector.CATEGORY;
        break;
      case ALL_SHADE_FAMILIES_WITH_EXCLUSION:
      case ALL_SHADE_FAMILIES_WITH_INCLUSION:
        toProcess = DataToProcess.ALL_SHADES_THEME_ITEMS;
        exclusion = preComputation.getValue() == StringFieldContent.ALL_SHADE_FAMILIES_WITH_EXCLUSION;
        inclusion = preComputation.getValue() == StringFieldContent.ALL_SHADE_FAMILIES_WITH_INCLUSION;
        partInfoSelector = PartInfoSelector.FAMILY;
        break;
      case ALL_SHADE_REFERENCES_WITH_EXCLUSION:
      case ALL_SHADE_REFERENCES_WITH_INCLUSION:
        toProcess = DataToProcess.ALL_SHADES_THEME_ITEMS;
        exclusion = preComputation.getValue() == StringFieldContent.ALL_SHADE_REFERENCES_WITH_EXCLUSION;
        inclusion = preComputation.getValue() == StringFieldContent.ALL_SHADE_REFERENCES_WITH_INCLUSION;
        partInfoSelector = PartInfoSelector.REFERENCE;
        break;
      case MODULE_ACCESSORY_CATEGORIES_WITH_EXCLUSION:
      case MODULE_ACCESSORY_CATEGORIES_WITH_INCLUSION:
        toProcess = DataToProcess.MODULE_ACCESSORIES_THEME_ITEMS;
        exclusion = preComputation.getValue() == StringFieldContent.MODULE_ACCESSORY_CATEGORIES_WITH_EXCLUSION;
        inclusion = preComputation.getValue() == StringFieldContent.MODULE_ACCESSORY_CATEGORIES_WITH_INCLUSION;
        partInfoSelector = PartInfoSelector.CATEGORY;
        break;
      case MODULE_ACCESSORY_FAMILIES_WITH_EXCLUSION:
      case MODULE_ACCESSORY_FAMILIES_WITH_INCLUSION:
        toProcess = DataToProcess.MODULE_ACCESSORIES_THEME_ITEMS;
        exclusion = preComputation.getValue() == StringFieldContent.MODULE_ACCESSORY_FAMILIES_WITH_EXCLUSION;
        inclusion = preComputation.getValue() == StringFieldContent.MODULE_ACCESSORY_FAMILIES_WITH_INCLUSION;
        partInfoSelector = PartInfoSelector.FAMILY;
        break;
      case MODULE_ACCESSORY_REFERENCES_WITH_EXCLUSION:
      case MODULE_ACCESSORY_REFERENCES_WITH_INCLUSION:
        toProcess = DataToProcess.MODULE_ACCESSORIES_THEME_ITEMS;
        exclusion = preComputation.getValue() == StringFieldContent.MODULE_ACCESSORY_REFERENCES_WITH_EXCLUSION;
        inclusion = preComputation.getValue() == StringFieldContent.MODULE_ACCESSORY_REFERENCES_WITH_INCLUSION;
        partInfoSelector = PartInfoSelector.REFERENCE;
        break;
      case MODULE_SHADE_CATEGORIES_WITH_EXCLUSION:
      case MODULE_SHADE_CATEGORIES_WITH_INCLUSION:
        toProcess = DataToProcess.MODULE_SHADES_THEME_ITEMS;
        exclusion = preComputation.getValue() == StringFieldContent.MODULE_SHADE_CATEGORIES_WITH_EXCLUSION;
        inclusion = preComputation.getValue() == StringFieldContent.MODULE_SHADE_CATEGORIES_WITH_INCLUSION;
        partInfoSelector = PartInfoSelector.CATEGORY;
        break;
      case MODULE_SHADE_FAMILIES_WITH_EXCLUSION:
      case MODULE_SHADE_FAMILIES_WITH_INCLUSION:
        toProcess = DataToProcess.MODULE_SHADES_THEME_ITEMS;
        exclusion = preComputation.getValue() == StringFieldContent.MODULE_SHADE_FAMILIES_WITH_EXCLUSION;
        inclusion = preComputation.getValue() == StringFieldContent.MODULE_SHADE_FAMILIES_WITH_INCLUSION;
        partInfoSelector = PartInfoSelector.FAMILY;
        break;
      case MODULE_SHADE_REFERENCES_WITH_EXCLUSION:
      case MODULE_SHADE_REFERENCES_WITH_INCLUSION:
        toProcess = DataToProcess.MODULE_SHADES_THEME_ITEMS;
        exclusion = preComputation.getValue() == StringFieldContent.MODULE_SHADE_REFERENCES_WITH_EXCLUSION;
        inclusion = preComputation.getValue() == StringFieldContent.MODULE_SHADE_REFERENCES_WITH_INCLUSION;
        partInfoSelector = PartInfoSelector.REFERENCE;
        break;
      case PARENT_ACCESSORY_CATEGORIES_WITH_EXCLUSION:
      case PARENT_ACCESSORY_CATEGORIES_WITH_INCLUSION:
        toProcess = DataToProcess.PARENT_ACCESSORIES_THEME_ITEMS;
        exclusion = preComputation.getValue() == StringFieldContent.PARENT_ACCESSORY_CATEGORIES_WITH_EXCLUSION;
        inclusion = preComputation.getValue() == StringFieldContent.PARENT_ACCESSORY_CATEGORIES_WITH_INCLUSION;
        partInfoSelector = PartInfoSelector.CATEGORY;
        break;
      case PARENT_ACCESSORY_FAMILIES_WITH_EXCLUSION:
      case PARENT_ACCESSORY_FAMILIES_WITH_INCLUSION:
        toProcess = DataToProcess.PARENT_ACCESSORIES_THEME_ITEMS;
        exclusion = preComputation.getValue() == StringFieldContent.PARENT_ACCESSORY_FAMILIES_WITH_EXCLUSION;
        inclusion = preComputation.getValue() == StringFieldContent.PARENT_ACCESSORY_FAMILIES_WITH_INCLUSION;
        partInfoSelector = PartInfoSelector.FAMILY;
        break;
      case PARENT_ACCESSORY_REFERENCES_WITH_EXCLUSION:
      case PARENT_ACCESSORY_REFERENCES_WITH_INCLUSION:
        toProcess = DataToProcess.PARENT_ACCESSORIES_THEME_ITEMS;
        exclusion = preComputation.getValue() == StringFieldContent.PARENT_ACCESSORY_REFERENCES_WITH_EXCLUSION;
        inclusion = preComputation.getValue() == StringFieldContent.PARENT_ACCESSORY_REFERENCES_WITH_INCLUSION;
        partInfoSelector = PartInfoSelector.REFERENCE;
        break;
      case PARENT_SHADE_CATEGORIES_WITH_EXCLUSION:
      case PARENT_SHADE_CATEGORIES_WITH_INCLUSION:
        toProcess = DataToProcess.PARENT_SHADES_THEME_ITEMS;
        exclusion = preComputation.getValue() == StringFieldContent.PARENT_SHADE_CATEGORIES_WITH_EXCLUSION;
        inclusion = preComputation.getValue() == StringFieldContent.PARENT_SHADE_CATEGORIES_WITH_INCLUSION;
        partInfoSelector = PartInfoSelector.CATEGORY;
        break;
      case PARENT_SHADE_FAMILIES_WITH_EXCLUSION:
      case PARENT_SHADE_FAMILIES_WITH_INCLUSION:
        toProcess = DataToProcess.PARENT_SHADES_THEME_ITEMS;
        exclusion = preComputation.getValue() == StringFieldContent.PARENT_SHADE_FAMILIES_WITH_EXCLUSION;
        inclusion = preComputation.getValue() == StringFieldContent.PARENT_SHADE_FAMILIES_WITH_INCLUSION;
        partInfoSelector = PartInfoSelector.FAMILY;
        break;
      case PARENT_SHADE_REFERENCES_WITH_EXCLUSION:
      case PARENT_SHADE_REFERENCES_WITH_INCLUSION:
        toProcess = DataToProcess.PARENT_SHADES_THEME_ITEMS;
        exclusion = preComputation.getValue() == StringFieldContent.PARENT_SHADE_REFERENCES_WITH_EXCLUSION;
        inclusion = preComputation.getValue() == StringFieldContent.PARENT_SHADE_REFERENCES_WITH_INCLUSION;
        partInfoSelector = PartInfoSelector.REFERENCE;
        break;
      case ACCESSORY_CATEGORIES_WITH_EXCLUSION:
      case ACCESSORY_CATEGORIES_WITH_INCLUSION:
        toProcess = DataToProcess.MY_ACCESSORIES_THEME_ITEMS;
        exclusion = preComputation.getValue() == StringFieldContent.ACCESSORY_CATEGORIES_WITH_EXCLUSION;
        inclusion = preComputation.getValue() == StringFieldContent.ACCESSORY_CATEGORIES_WITH_INCLUSION;
        partInfoSelector = PartInfoSelector.CATEGORY;
        break;
      case ACCESSORY_FAMILIES_WITH_EXCLUSION:
      case ACCESSORY_FAMILIES_WITH_INCLUSION:
        toProcess = DataToProcess.MY_ACCESSORIES_THEME_ITEMS;
        exclusion = preComputation.getValue() == StringFieldContent.ACCESSORY_FAMILIES_WITH_EXCLUSION;
        inclusion = preComputation.getValue() == StringFieldContent.ACCESSORY_FAMILIES_WITH_INCLUSION;
        partInfoSelector = PartInfoSelector.FAMILY;
        break;
      case ACCESSORY_REFERENCES_WITH_EXCLUSION:
      case ACCESSORY_REFERENCES_WITH_INCLUSION:
        toProcess = DataToProcess.MY_ACCESSORIES_THEME_ITEMS;
        exclusion = preComputation.getValue() == StringFieldContent.ACCESSORY_REFERENCES_WITH_EXCLUSION;
        inclusion = preComputation.getValue() == StringFieldContent.ACCESSORY_REFERENCES_WITH_INCLUSION;
        partInfoSelector = PartInfoSelector.REFERENCE;
        break;
      case SHADE_CATEGORIES_WITH_EXCLUSION:
      case SHADE_CATEGORIES_WITH_INCLUSION:
        toProcess = DataToProcess.MY_SHADES_THEME_ITEMS;
        exclusion = preComputation.getValue() == StringFieldContent.SHADE_CATEGORIES_WITH_EXCLUSION;
        inclusion = preComputation.getValue() == StringFieldContent.SHADE_CATEGORIES_WITH_INCLUSION;
        partInfoSelector = PartInfoSelector.CATEGORY;
        break;
      case SHADE_FAMILIES_WITH_EXCLUSION:
      case SHADE_FAMILIES_WITH_INCLUSION:
        toProcess = DataToProcess.MY_SHADES_THEME_ITEMS;
        exclusion = preComputation.getValue() == StringFieldContent.SHADE_FAMILIES_WITH_EXCLUSION;
        inclusion = preComputation.getValue() == StringFieldContent.SHADE_FAMILIES_WITH_INCLUSION;
        partInfoSelector = PartInfoSelector.FAMILY;
        break;
      case SHADE_REFERENCES_WITH_EXCLUSION:
      case SHADE_REFERENCES_WITH_INCLUSION:
        toProcess = DataToProcess.MY_SHADES_THEME_ITEMS;
        exclusion = preComputation.getValue() == StringFieldContent.SHADE_REFERENCES_WITH_EXCLUSION;
        inclusion = preComputation.getValue() == StringFieldContent.SHADE_REFERENCES_WITH_INCLUSION;
        partInfoSelector = PartInfoSelector.REFERENCE;
        break;
      case STRUCTURE_SHADE_CATEGORIES_WITH_EXCLUSION:
      case STRUCTURE_SHADE_CATEGORIES_WITH_INCLUSION:
        toProcess = DataToProcess.STRUCTURE_SHADES_THEME_ITEMS;
        exclusion = preComputation.getValue() == StringFieldContent.STRUCTURE_SHADE_CATEGORIES_WITH_EXCLUSION;
        inclusion = preComputation.getValue() == StringFieldContent.STRUCTURE_SHADE_CATEGORIES_WITH_INCLUSION;
        partInfoSelector = PartInfoSelector.CATEGORY;
        break;
      case STRUCTURE_SHADE_FAMILIES_WITH_EXCLUSION:
      case STRUCTURE_SHADE_FAMILIES_WITH_INCLUSION:
        toProcess = DataToProcess.STRUCTURE_SHADES_THEME_ITEMS;
        exclusion = preComputation.getValue() == StringFieldContent.STRUCTURE_SHADE_FAMILIES_WITH_EXCLUSION;
        inclusion = preComputation.getValue() == StringFieldContent.STRUCTURE_SHADE_FAMILIES_WITH_INCLUSION;
        partInfoSelector = PartInfoSelector.FAMILY;
        break;
      case STRUCTURE_SHADE_REFERENCES_WITH_EXCLUSION:
      case STRUCTURE_SHADE_REFERENCES_WITH_INCLUSION:
        toProcess = DataToProcess.STRUCTURE_SHADES_THEME_ITEMS;
        exclusion = preComputation.getValue() == StringFieldContent.STRUCTURE_SHADE_REFERENCES_WITH_EXCLUSION;
        inclusion = preComputation.getValue() == StringFieldContent.STRUCTURE_SHADE_REFERENCES_WITH_INCLUSION;
        partInfoSelector = PartInfoSelector.REFERENCE;
        break;
      // Only the WITH_EXCLUSION and WITH_INCLUSION contents are ever recorded as pre-computations,
      // so a plain content arriving here is an error.
      default:
        throw new IllegalArgumentException(
          preComputation.getValue() + " is not a supported pre computation !"
        );
      }

      // The candidate's items for a pre-computed field are stored at the next index
      OccurencesOfList candidateItems = refCandidate.params.stringValueAsList(
        preComputation.getKey() + 1
      );
      // When the candidate lists no items at the next index, the field keeps its unfiltered base
      // list. Otherwise the item set is passed as the inclusion argument or as the exclusion
      // argument, never both, and the result replaces the entry.
      if (candidateItems != null && candidateItems.size() > 0) {
        Set<String> itemsToCheck = candidateItems.simplifiedElements();
        ThemeItems themeItems = processedData.asThemeItems(toProcess);
        result.put(
          preComputation.getKey(),
          partInfoSelector.select(
            themeItems,
            inclusion ? itemsToCheck : null,
            exclusion ? itemsToCheck : null
          )
        );
      }
    }
  }

  // Compares candidate a with computed b, which both must be non-null; callers skip or reject
  // nulls before reaching this. LESS_OR_EQUALS fails only when a is below b, so it passes when the
  // computed value is at most the candidate value. For example, with candidate 100 and computed
  // 80, LESS_OR_EQUALS passes and MORE_OR_EQUALS fails.
  private static <T extends Comparable<T>> boolean classicOperatorResult(
    T a,
    T b,
    Operator operator
  ) {
    int compare = a.compareTo(b);
    switch (operator) {
    case EQUALS:
      if (compare != 0) {
        return false;
      }
      break;
    case LESS_OR_EQUALS:
      if (compare < 0) {
        return false;
      }
      break;
    case MORE_OR_EQUALS:
      if (compare > 0) {
        return false;
      }
      break;
    default:
      throw new IllegalArgumentException(
        "Unsupported operator : " + operator.name()
      );
    }
    return true;
  }

  // Dispatches on the operator. Classic operators use compareTo, the contains family tests whether
  // the computed string b contains the candidate string a, and STARTS_WITH tests whether b starts
  // with a. For example, candidate "AB" with computed "XABY" passes CONTAINS and fails
  // STARTS_WITH.
  private static <T extends Comparable<T>> boolean operatorResult(
    T a,
    T b,
    Operator operator
  ) {
    if (operator.isClassic()) {
      return classicOperatorResult(a, b, operator);
    }
    switch (operator) {
    case CONTAINS_WITH_HIGHEST_PRICE:
    case CONTAINS_EXACTLY_WITH_HIGHEST_PRICE:
    case CONTAINS_EXACTLY:
    case CONTAINS:
      // The check is on the exact runtime class, so a Double or Boolean from a number field with a
      // string operator ends the refresh with an exception.
      if (!a.getClass().equals(String.class)) {
        throw new IllegalArgumentException(
          "\"contains (with highest price)\" operator requires a string input, received " +
          a.getClass().getSimpleName()
        );
      }
      return ((String) b).contains((String) a);
    case STARTS_WITH:
      if (!a.getClass().equals(String.class)) {
        throw new IllegalArgumentException(
          "\"starts with\" operator requires a string input, received " +
          a.getClass().getSimpleName()
        );
      }
      return ((String) b).startsWith((String) a);
    default:
      throw new IllegalArgumentException(
        "Unsupported operator : " + operator.name()
      );
    }
  }

  // Compares a candidate's counted item list with the computed one. For the contains family, the
  // predicate given to isMatching receives each candidate item with its count and checks three
  // things: the item must occur in the computed list, pass the same-items rule there, and meet the
  // count test. EXACTLY variants need equal counts, and the others need the candidate count not to
  // exceed the computed count. For example, a candidate wanting an item twice against three
  // occurrences passes CONTAINS and fails CONTAINS_EXACTLY.
  private static <T extends Comparable<T>> boolean operatorResultForList(
    OccurencesOfList candidateValues,
    OccurencesOfList checkedValues,
    Operator operator,
    SameItemsRule sameItemsRule
  ) {
    switch (operator) {
    case CONTAINS_WITH_HIGHEST_PRICE:
    case CONTAINS_EXACTLY_WITH_HIGHEST_PRICE:
    case CONTAINS_EXACTLY:
    case CONTAINS:
      return candidateValues.isMatching(
        (itemAndTarget, candidateAmount) -> {
          int checkedAmount = checkedValues.countOf(itemAndTarget);
          if (checkedAmount == 0) {
            return false;
          }
          if (!checkedValues.validateRule(itemAndTarget, sameItemsRule)) {
            return false;
          }
          switch (operator) {
          case CONTAINS_EXACTLY_WITH_HIGHEST_PRICE:
          case CONTAINS_EXACTLY:
            if (checkedAmount != candidateAmount) {
              return false;
            }
            break;
          case CONTAINS_WITH_HIGHEST_PRICE:
          case CONTAINS:
            if (candidateAmount > checkedAmount) {
              return false;
            }
            break;
          default:
            throw new IllegalArgumentException(
              "Unsupported operator : " + operator.name()
            );
          }
          return true;
        }
      );
    // EQUALS first requires equal sizes and then only presence and the rule per item; counts are
    // not compared beyond being non-zero.
    case EQUALS:
      if (candidateValues.size() != checkedValues.size()) {
        return false;
      }
      return candidateValues.isMatching(
        (itemAndTarget, candidateAmount) -> {
          int checkedAmount = checkedValues.countOf(itemAndTarget);
          if (!checkedValues.validateRule(itemAndTarget, sameItemsRule)) {
            return false;
          }
          return checkedAmount != 0;
        }
      );
    // These operators fall back to comparing the two lists' string forms.
    case LESS_OR_EQUALS:
    case MORE_OR_EQUALS:
    case STARTS_WITH:
      return operatorResult(
        candidateValues.toString(),
        checkedValues.toString(),
        operator
      );
    default:
      throw new IllegalArgumentException(
        "Unsupported operator : " + operator.name()
      );
    }
  }

  // Sets the selection from the filtered candidates, or to DEFAULT_OPTION when none passed. The
  // list is sorted by highest price when the catalog asks for it and by natural order otherwise.
  // The resulting option takes each price, tax, reference, name and url field from the first
  // candidate in that order that has it non-null. The parameters start as a copy of the first
  // candidate's and absorb the parameters of every candidate that contributed a field. The promo
  // price is then taken separately, after a re-sort by lowest promo price. Sorting reorders the
  // caller's list in place.
  private void selectOption(List<Candidate> filteredCandidates) {
    if (!filteredCandidates.isEmpty()) {
      if (
        optionable.catalog().optionConfiguration().shouldChooseHighestPrice()
      ) {
        Collections.sort(
          filteredCandidates,
          Candidate.HIGHEST_PRICE_COMPARATOR
        );
      } else {
        Collections.sort(filteredCandidates);
      }
      // Copied so that mergeFrom below never alters a candidate's own parameters.
      OptionParams optionParams = filteredCandidates.get(0).params.copy();
      @SuppressWarnings("SuspiciousNameCombination") BigDecimal rawPrice = null;
      BigDecimal rawEcotax = null;
      BigDecimal rawVat = null;
      String rawEcomobilierCode = null;
      BigDecimal rawEcomobilier = null;
      BigDecimal rawCostPrice = null;
      String reference = null;
      String externalReference = null;
      String name = null;
      String url = null;
      // For example, if the first candidate has a price but no name and the second has a name, the
      // price comes from the first, the name from the second, and the second's parameters are
      // merged as well.
      for (Candidate candidate : filteredCandidates) {
        boolean use = false;
        if (rawPrice == null) {
          rawPrice = candidate.option.rawPrice;
          if (rawPrice != null) {
            use = true;
          }
        }
        if (rawEcotax == null) {
          rawEcotax = candidate.option.rawEcotax;
          if (rawEcotax != null) {
            use = true;
          }
        }
        if (rawVat == null) {
          rawVat = candidate.option.rawVat;
          if (rawVat != null) {
            use = true;
          }
        }
        if (rawEcomobilierCode == null) {
          rawEcomobilierCode = candidate.option.rawEcomobilierCode;
          if (rawEcomobilierCode != null) {
            use = true;
          }
        }
        if (rawEcomobilier == null) {
          rawEcomobilier = candidate.option.rawEcomobilier;
          if (rawEcomobilier != null) {
            use = true;
          }
        }
        if (rawCostPrice == null) {
          rawCostPrice = candidate.option.rawCostPrice;
          if (rawCostPrice != null) {
            use = true;
          }
        }
        if (reference == null) {
          reference = candidate.option.reference;
          if (reference != null) {
            use = true;
          }
        }
        if (externalReference == null) {
          externalReference = candidate.option.externalReference;
          if (externalReference != null) {
            use = true;
          }
        }
        if (name == null) {
          name = candidate.option.name;
          if (name != null) {
            use = true;
          }
        }
        if (url == null) {
          url = candidate.option.url;
          if (url != null) {
            use = true;
          }
        }
        // A candidate whose fields were all already filled contributes nothing and its parameters
        // are not merged.
        if (use) {
          optionParams.mergeFrom(candidate.params);
        }
      }
      BigDecimal rawPromoPrice = null;
      // The promo price ignores the earlier ordering: the first non-null promo price in this
      // ordering wins, and the loop only assigns while it is still null.
      Collections.sort(
        filteredCandidates,
        Candidate.LOWER_PROMO_PRICE_COMPARATOR
      );
      for (Candidate candidate : filteredCandidates) {
        if (rawPromoPrice == null) {
          rawPromoPrice = candidate.option.rawPromoPrice;
        }
      }

      // The merged option gets id -2, which keeps it distinct from the -1 of DEFAULT_OPTION, and
      // it is a new object, so later price modifications never touch a candidate's own option.
      selectedCandidate = new Candidate(
        new Option(
          -2,
          rawPrice,
          rawEcotax,
          rawVat,
          rawEcomobilierCode,
          rawEcomobilier,
          rawCostPrice,
          rawPromoPrice,
          reference,
          externalReference,
          name,
          url
        ),
        optionParams
      );
    } else {
      selectedCandidate = DEFAULT_OPTION;
    }
  }

  // Returns the validity bounds of the selected parameters only when the selected option has a
  // promo price; otherwise both halves of the pair are null.
  public final Pair2 currentPromoValidityDates() {
    if (selected().promoPrice() == null) {
      return new Pair2(null, null);
    } else {
      return new Pair2(
        selectedParams().validFrom,
        selectedParams().validUntil
      );
    }
  }

  // Checked by optionMatching and by the price-modifier action to decide whether an item takes
  // part in option selection at all.
  public final boolean hasCandidates() {
    return !candidates.isEmpty();
  }

  // Appends candidates before initialize and throws afterwards. In the null branch the given list
  // object itself becomes the candidate list, so later additions write into the caller's list.
  public final void addCandidates(List<Candidate> newCandidates) {
    if (isInitialized) {
      throw new IllegalStateException(
        "Cannot add candidates to an already initialized manager !"
      );
    }
    if (candidates == null) {
      candidates = newCandidates;
    } else {
      candidates.addAll(newCandidates);
    }
  }

  // Copies this manager's state into other. The other list is cleared and refilled with the same
  // Candidate objects, and the selected candidate and initialized flag are shared. The other
  // manager keeps its own optionable, and its candidate list must not be null.
  public final void copyIn(OptionManager other) {
    other.candidates.clear();
    other.candidates.addAll(candidates);
    other.selectedCandidate = selectedCandidate;
    other.isInitialized = isInitialized;
  }

  // Locks the candidate list and sorts it by Candidate's natural order; calling it again only
  // re-sorts.
  public final void initialize() {
    isInitialized = true;
    Collections.sort(candidates);
  }

  // Collects theme items of one optionable grouped by parent target, returning an empty set for
  // null. With onlyShades, each shade on the item that has a parent target is added. Without it,
  // only an Accessory adds itself under its parent target, so other optionables such as furniture
  // yield nothing. Items with no parent target are always skipped.
  private static ThemeItems themeItemsOf(
    Optionable optionable, boolean onlyShades
  ) {
    ThemeItems themeItems = new ThemeItems();
    if (optionable != null) {
      if (onlyShades) {
        for (Shade shade : optionable.shadesOnItem()) {
          final BaseTarget parentTarget = shade.parentTarget();
          if (parentTarget != null) {
            themeItems.add(parentTarget, ThemeItem.of(shade));
          }
        }
      } else if (optionable instanceof Accessory) {
        final Accessory accessory = (Accessory) optionable;
        final BaseTarget parentTarget = accessory.parentTarget();
        if (parentTarget != null) {
          themeItems.add(parentTarget, ThemeItem.of(accessory));
        }
      }
    }
    return themeItems;
  }

  // Recomputes the selection from scratch against the current configuration. It resets to
  // DEFAULT_OPTION first, so every early return (no candidates, no catalog) leaves the sentinel
  // selected. It then builds the reference shade values and the requested theme-item sources,
  // computes string and number values once, filters the candidates, and selects and adjusts the
  // result. It must run after candidates are added and whenever the configuration changes, because
  // selected only returns the stored outcome.
  @SuppressWarnings("deprecation")
  public final void refreshSelection() {
    selectedCandidate = DEFAULT_OPTION;
    if (candidates.isEmpty()) {
      return;
    }

    Catalog variantCatalog = optionable.catalog();
    if (variantCatalog == null) {
      return;
    }
    if (!optionable.isInConfiguration()) {
      if (optionable instanceof Accessory) {
        Configuration uiAtmo = ((Modifiable) optionable).configuration().copy();
        for (BasePart<?, ?> accessoryPart : PartsUtils.defaultPartsOnAccessoryLoad(
          uiAtmo,
          Model.controller().defaultConfigurationCreator(),
          (Accessory) optionable,
          null,
          new ArrayList<>(),
          false,
          ModelConfiguration.isApproximativeAccessoryMatchingEnabled
        )) {
          uiAtmo.storeDisplayedPart(accessoryPart, true);
        }
      } else if (optionable instanceof Shade) {
        Configuration uiAtmo = ((Modifiable) optionable).configuration().copy();
        for (BasePart<?, ?> shadePart : PartsUtils.defaultPartsOnShadeLoad(
          uiAtmo,
          Model.controller().defaultConfigurationCreator(),
          (Shade) optionable,
          null,
          false,
          AutoApplyMode.DEFAULT
        )) {
          uiAtmo.storeDisplayedPart(shadePart, true);
        }
      }
    }

    // The shades on this item become the reference list that each candidate's shadeReferences is
    // checked against. Each entry carries the target, raw reference and id.
    OptionConfiguration variantConfiguration = variantCatalog.optionConfiguration();
    ThemeItems referenceThemeItems = themeItemsOf(optionable, true);
    OccurencesOfList referenceValues = new OccurencesOfList();
    for (Entry<BaseTarget, List<ThemeItem>> i : referenceThemeItems.themeItems.entrySet()) {
      final BaseTarget target = i.getKey();
      for (ThemeItem item : i.getValue()) {
        referenceValues.addElementFromOptionable(ItemAndTarget.fromTargetAndValue(target.targetAsString(), item.rawReference(), item.id()));
      }
    }
    // Only the sources named by the catalog's option configuration are built. computeStringValues
    // later reads just those, so the two must agree.
    Set<DataToProcess> dataToProcessForVariants = variantConfiguration.dataToProcessForOptionManager();
    ProcessedData processedData = new ProcessedData();
    for (DataToProcess dataToProcess : dataToProcessForVariants) {
      switch (dataToProcess) {
      case ALL_ACCESSORIES_THEME_ITEMS:
      case ALL_SHADES_THEME_ITEMS:
        {
          ThemeItems items = new ThemeItems();
          // The loop variable shadows the field, which is why the field is reached through this
          // here.
          for (Optionable optionable : this.optionable.optionablesInConfig()) {
            items.add(themeItemsOf(optionable, dataToProcess.equals(DataToProcess.ALL_SHADES_THEME_ITEMS)));
          }
          processedData.put(dataToProcess, items);
          break;
        }
      case NO_CANDIDATES_ACCESSORIES_THEME_ITEMS:
      case NO_CANDIDATES_SHADES_THEME_ITEMS:
        {
          ThemeItems items = new ThemeItems();
          for (Optionable optionable : this.optionable.optionablesInConfig()) {
            // Other optionables that have candidates of their own are skipped, but this item is
            // always kept even when it has candidates.
            if (optionable != this.optionable && !optionable.optionManager().candidates.isEmpty()) {
              continue;
            }
            items.add(themeItemsOf(optionable, dataToProcess.equals(DataToProcess.NO_CANDIDATES_SHADES_THEME_ITEMS)));
          }
          processedData.put(dataToProcess, items);
          break;
        }
      case PARENT_ACCESSORIES_THEME_ITEMS:
      case PARENT_SHADES_THEME_ITEMS:
        Optionable curOptionable = this.optionable.parentOptionable();
        processedData.put(
          dataToProcess, themeItemsOf(curOptionable, dataToProcess.equals(DataToProcess.PARENT_SHADES_THEME_ITEMS))
        );
        break;
      case STRUCTURE_SHADES_THEME_ITEMS:
        processedData.put(
          dataToProcess, themeItemsOf(this.optionable.linkedFurniture(), true)
        );
        break;
      case MY_ACCESSORIES_THEME_ITEMS:
        processedData.put(dataToProcess, themeItemsOf(optionable, false));
        break;
      case MY_SHADES_THEME_ITEMS:
        // Reuses the reference set built above instead of collecting the same shades again.
        processedData.put(dataToProcess, referenceThemeItems);
        break;
      case MODULE_ACCESSORIES_THEME_ITEMS:
      case MODULE_SHADES_THEME_ITEMS:
        {
          ThemeItems items = new ThemeItems();
          ModuleManager moduleManager = optionable.moduleManager();
          // Without a module manager the module sources stay empty rather than missing.
          if (moduleManager != null) {
            for (Optionable accessoriesModule : moduleManager.accessoriesAndFurnitureOfModule()) {
              items.add(themeItemsOf(accessoriesModule, dataToProcess.equals(DataToProcess.MODULE_SHADES_THEME_ITEMS)));
            }
          }
          processedData.put(dataToProcess, items);
          break;
        }
      default:
        throw new IllegalArgumentException(
          "Unsupported data to process " + dataToProcessForVariants
        );
      }
    }
    // With no furniture variant the reference is null, so only candidates without a variant pass
    // the variant filter, since equals(null) is false.
    FurnitureVariant furnitureVariant = optionable.furnitureVariant();
    String variantReference = furnitureVariant != null ? furnitureVariant.reference() : null;
    Map<Integer, StringFieldContent> additionnalStringValuesToComputeAndConditions = new HashMap<>();
    Map<Integer, OccurencesOfList> stringValuesToCompute = computeStringValues(
      variantCatalog,
      processedData,
      additionnalStringValuesToComputeAndConditions
    );
    // One map is reused for every candidate; preComputeStrings refills it each time, while the
    // number values are shared unchanged by all candidates.
    Map<Integer, OccurencesOfList> preComputedStringValues = new HashMap<>(stringValuesToCompute.size());
    Map<Integer, Double> numberValuesToCompute = computeNumberValues(
      variantCatalog
    );
    List<Candidate> filteredCandidates = new ArrayList<>();
    // The clock is read once, so every candidate is judged against the same instant.
    final long now = System.currentTimeMillis();
    for (Candidate candidate : candidates) {
      // A candidate outside its validity dates (a past or future promo) is not offered; inside
      // them it ranks before the candidates without dates.
      if (!candidate.params.isValid(now)) continue;
      // A candidate without a variant fits every furniture variant; one with a variant must name
      // the current one exactly.
      if (
        candidate.params.variant == null ||
        candidate.params.variant.equals(variantReference)
      ) {
        SameItemsRule rule = variantConfiguration.sameItemsRule(candidate);
        OptionParams params = candidate.params;
        // A candidate without shade references has no shade constraint. Otherwise its references
        // must be contained in the shades on this item under the candidate's same-items rule.
        if (params.shadeReferences == null || operatorResultForList(params.shadeReferencesAsList, referenceValues, Operator.CONTAINS, rule)) {
          // Must run before the string check, because that check reads the per-candidate map this
          // call fills.
          this.preComputeStrings(
            candidate,
            additionnalStringValuesToComputeAndConditions,
            processedData,
            stringValuesToCompute,
            preComputedStringValues
          );
          if (
            areStringFieldsValid(
              variantConfiguration,
              candidate.params,
              preComputedStringValues,
              rule
            ) &&
            areNumberFieldsValid(
              variantConfiguration,
              candidate.params,
              numberValuesToCompute
            )
          ) {
            filteredCandidates.add(candidate);
          }
        }
      }
    }
    selectOption(filteredCandidates);
    // The identity comparison with the sentinel tells whether a merged option was built; extra
    // actions are applied only to that new option.
    if (selectedCandidate != DEFAULT_OPTION) {
      if (optionable.catalog() != null) {
        Option effectiveOption = selectedCandidate.option;
        // Runs before any price or ecotax modification of this pass.
        effectiveOption.resetModifications();
        for (ExtraAction extraAction : variantConfiguration.allExtraActions()) {
          // Price and ecotax are read again at the start of each extra action.
          final BigDecimal effectivePrice = effectiveOption.price(null);
          final BigDecimal effectiveEcotax = effectiveOption.ecotax(null);
          switch (extraAction) {
          // Splits the option's price, and its ecotax when present, evenly across the shades on
          // the parent optionable that have candidates. For example, a price of 90 with three such
          // shades becomes 30, with rounding left to PriceUtils.divide. Without a price, without a
          // parent, or with no such shades, the option is left unchanged; the continue moves on to
          // the next extra action.
          case CHATEAUDAX_PRICE_MODIFIER:
            if (effectivePrice == null) {
              continue;
            }
            Optionable parentOption = optionable.parentOptionable();
            if (parentOption != null) {
              int shadesWithCandidates = 0;
              for (Shade shade : parentOption.shadesOnItem()) {
                if (shade.optionManager().hasCandidates()) {
                  shadesWithCandidates += 1;
                }
              }
              if (shadesWithCandidates > 0) {
                final BigDecimal bigDecimal = BigDecimal.valueOf(
                  shadesWithCandidates
                );
                effectiveOption.modifyPrice(PriceUtils.divide(effectivePrice, bigDecimal));
                if (effectiveEcotax != null) {
                  effectiveOption.modifyEcotax(
                    PriceUtils.divide(effectiveEcotax, bigDecimal)
                  );
                }
              }
            }
            break;
          // Any extra action not handled above ends the refresh with an exception.
          default:
            throw new IllegalArgumentException(
              "Unsupported extra action : " + extraAction
            );
          }
        }
      }
    }
  }

  // Returns the option of the current selection, which is the all-null Option of DEFAULT_OPTION
  // before the first refresh or when nothing matched.
  public final Option selected() {
    return selectedCandidate.option;
  }

  // Returns the merged parameters of the current selection, or the sentinel's parameters when
  // nothing matched.
  public final OptionParams selectedParams() {
    return selectedCandidate.params;
  }

  public final boolean isInitialized() {
    return isInitialized;
  }

  // Holds the theme-item data built for one refresh, keyed by source. Values are stored as Object
  // and cast back to ThemeItems on read, and a source that was never put reads as null. The
  // private constructor limits creation to this class.
  public static class ProcessedData {

    private final Map<DataToProcess, Object> processedData = new HashMap<>();

    private ProcessedData() {
    }

    private ThemeItems asThemeItems(DataToProcess dataToProcess) {
      return (ThemeItems) processedData.get(dataToProcess);
    }

    private void put(DataToProcess dataToProcess, Object dataAsObject) {
      processedData.put(dataToProcess, dataAsObject);
    }
  }

  // Names each theme-item source refreshSelection can build. The catalog's option configuration
  // chooses which of them are computed for a refresh.
  public enum DataToProcess {
    ALL_ACCESSORIES_THEME_ITEMS, ALL_SHADES_THEME_ITEMS, MODULE_ACCESSORIES_THEME_ITEMS, MODULE_SHADES_THEME_ITEMS, MY_ACCESSORIES_THEME_ITEMS, MY_SHADES_THEME_ITEMS, PARENT_ACCESSORIES_THEME_ITEMS, PARENT_SHADES_THEME_ITEMS, STRUCTURE_SHADES_THEME_ITEMS, NO_CANDIDATES_ACCESSORIES_THEME_ITEMS, NO_CANDIDATES_SHADES_THEME_ITEMS
  }
}
