/*
 * Turns a furniture configuration into a folder path and an image file name for screenshot export,
 * and fills caption stores with overlay text for a project. screenshotFile picks a naming scheme
 * from the capture kind and naming mode and returns a kotlin.Pair of (folder, file name). It
 * builds names from furnitureFileBase, accessoryFileBase, shadesName$default, buildNamingSuffix
 * and the recursive appendAccessories, and these all end in joinShadeNames, which sanitises,
 * truncates and joins part references. The fill*Overlay methods are separate: each writes titles,
 * descriptions and details into a CaptionStore under integer slot indexes. No instance state is
 * held, so calls need no particular order.
 */
package app.export;

import app.dispatch.DateAndUrlUtils;
import app.quote.ModelComparator;
import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.configuration.ModelConfiguration;
import com.talrerel.osmose.core.model.enums.application.DirectoryType;
import com.talrerel.osmose.core.model.enums.application.Strings;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.InstanceState;
import com.talrerel.osmose.core.model.objects.runtime.LocalTag;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.runtime.configuration.ModuleManager;
import com.talrerel.osmose.core.model.objects.server.Accessory;
import com.talrerel.osmose.core.model.objects.server.BasePart;
import com.talrerel.osmose.core.model.objects.server.BaseTarget;
import com.talrerel.osmose.core.model.objects.server.BaseTheme;
import com.talrerel.osmose.core.model.objects.server.Furniture;
import com.talrerel.osmose.core.model.objects.server.ServerTag;
import com.talrerel.osmose.core.model.objects.server.Shade;
import com.talrerel.osmose.core.model.objects.server.Theme;
import com.talrerel.osmose.core.model.utils.parts.PartsText;

import app.util2.CommonUtils;
import app.util2.TextUtils2;
import json.JsonWriter2;
import captions.CaptionStore;
import captions.TextSection;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/** Builds screenshot file names and overlay captions. */
public final class ScreenshotNamer {

  /**
   * Single shared instance; the $default entry points take a namer argument and call instance
   * methods through it.
   */
  public static final ScreenshotNamer INSTANCE = new ScreenshotNamer();

  private ScreenshotNamer() {}

  /**
   * Naming modes compared against namingMode; the switches in screenshotFile need a non-null mode,
   * because a Java switch on a null String throws NullPointerException.
   */
  private static final String NAMING_DEFAULT = "NAMING_DEFAULT";
  private static final String NAMING_REFERENCE = "NAMING_REFERENCE";
  private static final String NAMING_FLAT_REFERENCE = "NAMING_FLAT_REFERENCE";
  private static final String NAMING_INCLUDE_SHADES = "NAMING_INCLUDE_SHADES";
  private static final String NAMING_MDM = "NAMING_MDM";
  private static final String NAMING_MDM_NO_X = "NAMING_MDM_NO_X";

  /**
   * Caps each sanitised part name, and the joined shade string before it falls back to numeric
   * ids.
   */
  private static final int MAX_FILE_NAME_LENGTH = 200;

  /**
   * Default-argument entry point: a set bit in {@code defaults} makes the matching
   * argument take its default value.
   */
  public static kotlin.Pair screenshotFile$default(final ScreenshotNamer namer,
                                              final CaptureKind type,
                                              final Configuration configuration,
                                              final Configuration exportConfiguration,
                                              final String namingMode,
                                              final String targetFolder,
                                              final String namingFallback,
                                              final boolean writeJson,
                                              final int defaults,
                                              final Object unused) {
    // Mask bits 8, 0x10, 0x20 and 0x40 reset namingMode, targetFolder, namingFallback and
    // writeJson in that order. For example, defaults 0x18 gives NAMING_DEFAULT with no target
    // folder, and 0x40 forces the reference json to be written.
    return namer.screenshotFile(type, configuration, exportConfiguration,
        (defaults & 8) != 0 ? NAMING_DEFAULT : namingMode,
        (defaults & 0x10) != 0 ? null : targetFolder,
        (defaults & 0x20) != 0 ? null : namingFallback,
        (defaults & 0x40) != 0 ? true : writeJson);
  }

  /**
   * @param type Kind of image to describe
   * @param configuration The configuration to generate the image
   * @param exportConfiguration Configuration used for the folder and export name, if any
   * @param namingMode Mode of naming
   * @param targetFolder Override of return "targetFolder" value
   * @param namingFallback Text put before the image extension
   * @param writeJson Tells if should write a reference json or not
   * @return first: Path to a folder (never null). second: Name of the file to create.
   */
  public final kotlin.Pair screenshotFile(final CaptureKind type,
                                     final Configuration configuration,
                                     final Configuration exportConfiguration,
                                     final String namingMode,
                                     final String targetFolder,
                                     final String namingFallback,
                                     final boolean writeJson) {
    // PNG keeps an alpha channel for transparent output; JPEG has none.
    final String extension = ModelConfiguration.isScreenshotGeneratorTransparent ? ".png" : ".jpg";
    // With namingFallback "_v2" and transparency on, the suffix is "_v2.png"; with no fallback it
    // is just the extension.
    final String suffix = namingFallback != null ? namingFallback.concat(extension) : extension;
    // Stays null in the reference-style branches, so joinPath then returns targetFolder alone and
    // the file sits directly in it.
    String folder = null;
    String fileName;
    // A plain SCREENSHOT, or a capture with no configuration, skips the naming schemes and gets a
    // generic image file name.
    if (type != CaptureKind.SCREENSHOT && configuration != null) {
      // The export configuration, when given, supplies the folder and exported names, while
      // accessories and shades are still read from configuration.
      final Configuration named = exportConfiguration != null ? exportConfiguration : configuration;
      // Branches on the declaration position of the kind; positions 0 to 4 are handled and any
      // other throws.
      switch (type.ordinal()) {
        case 0: {
          // Parent id -1L selects the top-level accessories, the same key the overlay code uses
          // for parts without an accessory parent.
          final List<Accessory> rootAccessories = configuration.accessoriesOnParent(-1L);
          final Accessory accessory = rootAccessories.isEmpty() ? null : rootAccessories.get(0);
          switch (namingMode) {
            case NAMING_FLAT_REFERENCE: {
              final StringBuilder builder = new StringBuilder();
              final List<Accessory> accessories = configuration.accessoriesOnParent(-1L);
              final Accessory first = accessories.isEmpty() ? null : accessories.get(0);
              if (first != null) {
                // Mask 224 (0x20|0x40|0x80) turns off reference and sorting and starts at depth 1,
                // so the passed 0 is ignored. Only the first root accessory and its descendants
                // are chained, with "-".
                appendAccessories$default(INSTANCE, builder, configuration,
                    Collections.singletonList(first), "-", namingMode, false, false, 0, 224, null);
              } else {
                builder.append("no_accessory");
              }
              fileName = builder.toString() + suffix;
              break;
            }
            // Only the first root accessory's internal reference is used, with no folder and no
            // descendants.
            case NAMING_REFERENCE: {
              final StringBuilder builder = new StringBuilder();
              final List<Accessory> accessories = configuration.accessoriesOnParent(-1L);
              final BasePart first = accessories.isEmpty() ? null : accessories.get(0);
              if (first != null) {
                builder.append(first.internalReference());
              } else {
                builder.append("no_accessory");
              }
              fileName = builder.toString() + suffix;
              break;
            }
            case NAMING_MDM:
            case NAMING_MDM_NO_X:
              folder = furnitureFileBase(named).toString();
              // Names use public references, sorted shade names and only shades whose target is
              // overridable.
              fileName = buildNamingSuffix(configuration, namingMode, true, true, true) + suffix;
              break;
            case NAMING_INCLUDE_SHADES:
              folder = accessory == null ? "Furniture - " + furnitureFileBase(named)
                  : accessoryFileBase(accessory).toString();
              // Mask 26 resets reference, onlyForcedShade and returnNonEmptyString, keeping sorted
              // true: all shades' internal references in sorted order, or "no_shades" when there
              // are none.
              fileName = shadesName$default(this, configuration, false, true, false, false, 26, null) + suffix;
              break;
            default:
              // Without a root accessory the folder is named after the furniture; otherwise each
              // accessory gets its own folder, holding a fixed "icone" image and optionally a
              // reference.json.
              if (accessory == null) {
                folder = "Furniture - " + furnitureFileBase(named);
              } else {
                folder = accessoryFileBase(accessory).toString();
                if (writeJson) {
                  // The json goes into the same folder path that is returned, and a null
                  // targetFolder leaves just the accessory folder.
                  writeReferenceJson(joinPath(targetFolder, folder), accessory.internalReference());
                }
              }
              fileName = "icone" + suffix;
              break;
          }
          break;
        }
        case 1:
          switch (namingMode) {
            case NAMING_FLAT_REFERENCE:
            case NAMING_REFERENCE:
              // Reference modes name the file after the furniture's internal reference alone, with
              // no folder.
              fileName = configuration.furniture().internalReference() + suffix;
              break;
            case NAMING_MDM:
            case NAMING_MDM_NO_X:
              folder = furnitureFileBase(configuration).toString();
              fileName = buildNamingSuffix(configuration, namingMode, true, true, true) + suffix;
              break;
            case NAMING_INCLUDE_SHADES:
              folder = furnitureFileBase(named).toString();
              // Mask 18 resets reference and returnNonEmptyString but keeps sorted and
              // onlyForcedShade true, so only shades on overridable targets are listed.
              fileName = shadesName$default(this, configuration, false, true, true, false, 18, null) + suffix;
              break;
            default: {
              // The "/" separator makes every accessory generation a subfolder, as in "T1_5/A/B".
              // Sanitising in joinShadeNames turns any "/" inside a name into "_", so names cannot
              // add extra levels.
              final StringBuilder builder = furnitureFileBase(named);
              appendAccessories$default(INSTANCE, builder, configuration,
                  configuration.accessoriesOnParent(-1L), "/", namingMode, false, false, 0, 224, null);
              folder = builder.toString();
              // Mask 30 resets all four flags, giving unsorted internal references of every shade,
              // or "no_shades".
              fileName = shadesName$default(this, configuration, false, false, false, false, 30, null) + suffix;
              break;
            }
          }
          break;
        case 2: {
          final String exportName = exportConfiguration != null ? exportConfiguration.exportName : null;
          if (NAMING_FLAT_REFERENCE.equals(namingMode) || NAMING_REFERENCE.equals(namingMode)) {
            // A null exportName, or a blank one, falls back to the furniture
            // internal reference.
            fileName = (exportName == null || kotlin.text.StringsKt.isBlank(exportName)
                ? named.furniture().internalReference() : exportName) + suffix;
            break;
          }
          // Outside the reference modes, a missing export name gives "internalReference_id", for
          // example "T1_5.jpg".
          folder = furnitureFileBase(named).toString();
          fileName = (exportName == null || kotlin.text.StringsKt.isBlank(exportName)
              ? named.furniture().internalReference() + "_" + named.furniture().id()
              : exportName) + suffix;
          if (writeJson) {
            // The json records the furniture's internal reference even when an export name was
            // used for the file.
            writeReferenceJson(joinPath(targetFolder, folder), named.furniture().internalReference());
          }
          break;
        }
        case 3: {
          folder = furnitureFileBase(named).toString();
          final List<ModuleManager> modules = configuration.allModules();
          // Sorting is skipped for zero or one module, where order cannot change.
          if (modules.size() > 1) {
            Collections.sort(modules, new ModelComparator(3));
          }
          // Index of the module whose root has the lowest level
          long lowestLevel = Long.MAX_VALUE;
          Integer rootModuleIndex = null;
          for (final ModuleManager manager : modules) {
            // The strict comparison keeps the first module in sorted order when several share the
            // lowest level.
            final long level = manager.moduleRootModifiable().level();
            if (level < lowestLevel) {
              rootModuleIndex = manager.moduleIndexFromLeft();
              lowestLevel = level;
            }
          }
          // The same ModuleNames function is invoked twice with different selectors, once for
          // titles and once for subtitles.
          final kotlin.jvm.functions.Function1 moduleNames = new ModuleNames(modules, named);
          final String titles = (String) moduleNames.invoke(ModuleTitleSelector.INSTANCE);
          final String subtitles = (String) moduleNames.invoke(ModuleSubtitleSelector.INSTANCE);
          // With titles "A", subtitles "B" and root index 2, this gives "A -- B -- 2.jpg". The
          // index is left out only when no module lowered the level, for example when the list is
          // empty.
          fileName = (rootModuleIndex == null ? titles + " -- " + subtitles
              : titles + " -- " + subtitles + " -- " + rootModuleIndex) + suffix;
          break;
        }
        case 4: {
          final BaseTheme theme = (Theme) configuration.themeInstance().theme();
          // Without a theme the name is "no_theme_0". Reference modes use the furniture reference;
          // the other modes use "themeName_themeId".
          fileName = (theme == null ? "no_theme_0"
              : !NAMING_FLAT_REFERENCE.equals(namingMode) && !NAMING_REFERENCE.equals(namingMode)
              ? theme.name() + "_" + theme.id()
              : named.furniture().internalReference()) + suffix;
          folder = furnitureFileBase(named).toString();
          break;
        }
        default:
          throw new IllegalArgumentException("Unsuported screenshot type " + type);
      }
    } else {
      fileName = CommonUtils.imageFileName(suffix);
    }
    // Accents are stripped from the file name here; the folder parts built by the *FileBase
    // helpers already had theirs removed.
    return new kotlin.Pair(joinPath(targetFolder, folder), TextUtils2.removeAccents(fileName));
  }

  public static StringBuilder furnitureFileBase(final Configuration configuration) {
    final Furniture f = configuration.furniture();
    // Internal reference "T1" with id 5 gives "T1_5". A StringBuilder is returned so callers can
    // append further path or name parts.
    final String name = TextUtils2.removeAccents(f.internalReference() + "_" + f.id());
    return new StringBuilder(name);
  }

  public static StringBuilder accessoryFileBase(final Accessory a) {
    final String name = TextUtils2.removeAccents(a.internalReference() + "_" + a.id());
    return new StringBuilder(name);
  }

  /**
   * Default-argument entry point: a set bit in {@code defaults} makes the matching
   * argument take its default value.
   */
  public static String shadesName$default(
      final ScreenshotNamer namer,
      final Configuration c,
      final boolean reference,
      final boolean sorted,
      final boolean onlyForcedShade,
      final boolean returnNonEmptyString,
      final int defaults,
      final Object unused) {
    // Mask bits 2, 4, 8 and 0x10 reset reference, sorted, onlyForcedShade and returnNonEmptyString
    // in that order.
    final boolean useReference = (defaults & 2) != 0 ? false : reference;
    final boolean useSorted = (defaults & 4) != 0 ? false : sorted;
    final boolean useOnlyForcedShade = (defaults & 8) != 0 ? false : onlyForcedShade;
    final boolean useReturnNonEmptyString = (defaults & 0x10) != 0 ? false : returnNonEmptyString;
    String shadesName = joinShadeNames(c.shades().values(), useReference, useSorted, useOnlyForcedShade);
    // Setting returnNonEmptyString keeps an empty result empty; otherwise an empty result becomes
    // "no_shades".
    if (shadesName.length() == 0 && !useReturnNonEmptyString) {
      shadesName = "no_shades";
    }
    return shadesName;
  }

  public static String joinShadeNames(
      final Collection<? extends BasePart> shades,
      final boolean reference,
      final boolean sorted,
      final boolean onlyForcedShade
  ) {
    final ArrayList<BasePart> selectedShades = new ArrayList<>();
    for (final BasePart shade : shades) {
      // In forced mode a shade is kept only when it has a parent target and that target is
      // overridable.
      if (onlyForcedShade) {
        final BaseTarget target = shade.parentTarget();
        if (target == null || !target.overridable()) {
          continue;
        }
      }
      selectedShades.add(shade);
    }
    final ArrayList<String> references = new ArrayList<>(selectedShades.size());
    for (final BasePart shade : selectedShades) {
      // reference picks the public reference, otherwise the internal one.
      references.add(reference ? shade.reference() : shade.internalReference());
    }
    final ArrayList<String> names = new ArrayList<>(references.size());
    for (String s : references) {
      if (s != null) {
        // Anything other than letters, digits, space, underscore, hyphen or dot becomes "_", so
        // "A/B#1" becomes "A_B_1".
        s = s.replaceAll("[^a-zA-Z0-9 _\\-\\.]", "_");
      }
      // Each name is cut to 200 characters before joining.
      names.add(s == null ? null : kotlin.text.StringsKt.take(s, MAX_FILE_NAME_LENGTH));
    }
    Collection<String> l = names;
    if (sorted) {
      // A TreeSet sorts in natural string order and also drops duplicate names.
      final TreeSet<String> sortedL = new TreeSet<>();
      sortedL.addAll(l);
      l = sortedL;
    }
    String referenceString = String.join("_", l);
    // If reference suffix length is over the max allowed reference length,
    // we replace it with the shade ids instead.
    if (referenceString.length() > MAX_FILE_NAME_LENGTH) {
      final ArrayList<String> ids = new ArrayList<>(selectedShades.size());
      for (final BasePart p : selectedShades) {
        ids.add(String.valueOf(p.id()));
      }
      l = ids;
      if (sorted) {
        final TreeSet<String> sortedL = new TreeSet<>();
        sortedL.addAll(l);
        l = sortedL;
      }
      referenceString = String.join("_", l);
    }
    return referenceString;
  }

  /**
   * Default-argument entry point: a set bit in {@code defaults} makes the matching
   * argument take its default value.
   */
  public static String joinShadeNames$default(
      final ScreenshotNamer namer,
      final Collection<? extends BasePart> parts,
      final boolean reference,
      final boolean sorted,
      final boolean onlyForcedShade,
      final int defaults,
      final Object unused) {
    // Only bit 8 is honoured; reference and sorted are always taken as passed.
    final boolean useOnlyForcedShade = (defaults & 8) != 0 ? false : onlyForcedShade;
    return joinShadeNames(parts, reference, sorted, useOnlyForcedShade);
  }

  public static void fillProjectOverlay(
      final CaptionStore captionStore, final Project project) {
    // ready stays false while the label and expansion flag change, and is set true before any slot
    // content is added.
    captionStore.ready = false;
    final String title = Model.instance().text(Strings.SCREENSHOT_OVERLAY);
    // The overlay expands only when the localized overlay text is non-empty.
    captionStore.expanded = !title.isEmpty();
    captionStore.label = title;
    captionStore.ready = true;
    captionStore.addTitle(0, project.name());
    final String date = DateAndUrlUtils.formatDate(project.getLastUpdateDate());
    final EnumMap sections = captionStore.sections;
    final Map subtitles = (Map) sections.get(TextSection.SUBTITLE);
    // The subtitle list for slot 0 is created when missing, and the date is appended after any
    // lines already there.
    ArrayList subtitleLines = (ArrayList) subtitles.get(0);
    if (subtitleLines == null) {
      subtitleLines = new ArrayList<>();
    }
    subtitleLines.add(date);
    subtitles.put(0, subtitleLines);
    sections.put(TextSection.SUBTITLE, subtitles);
    // The customer and login lines are added only when the project carries a tag of that category.
    LocalTag customer = project.firstTagOfCategory(LocalTag.ProjectTagCategory.CUSTOMER_NAME);
    if (customer != null) {
      captionStore.addDetail(0, Model.instance().capitalizedWithColon(Strings.SCREENSHOT_PROJECT_CUSTOMER) + " " + customer.name());
    }
    final LocalTag userLogin = project.firstTagOfCategory(LocalTag.ProjectTagCategory.USER_LOGIN);
    if (userLogin != null) {
      captionStore.addDetail(0, Model.instance().capitalizedWithColon(Strings.SCREENSHOT_PROJECT_LOGIN) + " " + userLogin.name());
    }
  }

  public static void fillConfigurationsOverlay(
      final CaptionStore captionStore,
      final Project project,
      final boolean lineThemeNeeded) {
    // Each basic configuration takes the next slot index, starting from 0. The label and expansion
    // are set after the loop.
    captionStore.ready = true;
    int i = 0;
    for (final Configuration configuration : project.basicConfigurations()) {
      captionStore.addTitle(i, configuration.furniture().name());
      captionStore.addDescription(i, configuration.reference());
      final BaseTheme configurationTheme = (Theme) configuration
          .themeInstance()
          .theme();
      if (lineThemeNeeded && configurationTheme != null) {
        final StringBuilder builder = new StringBuilder(configurationTheme.name());
        final String reference = configurationTheme.reference();
        // An empty theme reference leaves just the theme name; otherwise it becomes "name (ref)".
        if (reference.length() > 0) {
          builder.append(" (")
              .append(configurationTheme.reference())
              .append(")");
        }
        captionStore.addDetail(i, builder.toString());
      }
      i++;
    }
    final String title = Model.instance().text(Strings.SCREENSHOT_OVERLAY);
    captionStore.expanded = !title.isEmpty();
    captionStore.label = title;
  }

  public static void fillShadesOverlay(
      final CaptionStore captionStore, final Project project) {
    captionStore.ready = false;
    final String title = Model.instance().text(Strings.SCREENSHOT_OVERLAY);
    captionStore.expanded = !title.isEmpty();
    captionStore.label = title;
    captionStore.ready = true;
    int i = 0;
    for (final Configuration configuration : project.basicConfigurations()) {
      // Configurations without furniture are skipped without using a slot index.
      if (!configuration.hasFurniture()) {
        continue;
      }
      final Map<Long, List<Shade>> shadesByInstanceId =
          configuration.shadesByParentId();
      captionStore.addTitle(i, configuration.furniture().name());
      // Each furniture-level shade gets its own slot; the furniture name is the title of the first
      // slot only.
      final List<Shade> furnitureShades = shadesByInstanceId.get(-1L);
      final InstanceState furnitureState = configuration.instanceState(-1L);
      if (furnitureShades != null) {
        for (final Shade s : furnitureShades) {
          captionStore.addDescription(i, s.name());
          final String desc = shadeDescription(s, furnitureState);
          if (desc != null) {
            captionStore.addDetail(i, desc);
          }
          i++;
        }
      }
      // Each accessory gets one slot, with a description such as "Door : Oak, Glass" and all its
      // shade notes joined into one detail line.
      for (Accessory acc : configuration.accessories().values()) {
        final StringBuilder title2 = new StringBuilder(20);
        final StringBuilder shadesNotes = new StringBuilder(30);
        title2.append(acc.name());
        final List<Shade> shades
            = shadesByInstanceId.get(acc.relationship().id());
        final InstanceState state =
            configuration.instanceState(acc.relationship().id());
        if (shades != null) {
          title2.append(" : ");
          final int maxI = shades.size();
          for (int j = 0; j < maxI; ++j) {
            final Shade shade = shades.get(j);
            title2.append(shade.name());
            final String description = shadeDescription(shade, state);
            if (description != null) {
              shadesNotes.append(description);
            }
            if (j < shades.size() - 1) {
              title2.append(", ");
            }
          }
        }
        captionStore.addDescription(i, title2.toString());
        if (shadesNotes.length() > 0) {
          captionStore.addDetail(i, shadesNotes.toString());
        }
        i++;
      }
      // The extra increment leaves an empty slot between configurations. Two furniture shades and
      // one accessory use slots 0 to 2, and the next configuration starts at 4.
      i++;
    }
  }

  public static String shadeDescription(
      final Shade shade,
      final InstanceState instanceState
  ) {
    final Collection<ServerTag> tags = shade.tags();
    // nbParts counts the separator positions, so " / " is written only between parts. With opaque
    // set and two tags it yields "(O / T1 / T2) ", where O is the RECAP_OPAQUE text.
    int nbParts = tags.size() + (instanceState.isOpaque() ? 1 : 0) + (instanceState.isRotated() ? 1 : 0);
    if (nbParts > 0) {
      StringBuilder buff = new StringBuilder(20);
      buff.append("(");
      int count = 0;
      if (instanceState.isOpaque()) {
        buff.append(Model.instance().text(Strings.RECAP_OPAQUE));
        if (count + 1 < nbParts) {
          buff.append(" / ");
        }
        count++;
      }
      // Whether rotation appears depends on the configuration's offset for this shade: a null or
      // nonzero offset is shown as text.
      final Float rot = shade.configuration().rotationOffset(shade);
      if (rot == null || rot != 0) {
        buff.append(PartsText.shadeRotationAsText(rot));
        if (count + 1 < nbParts) {
          buff.append(" / ");
        }
        count++;
      }
      if (!tags.isEmpty()) {
        for (final ServerTag tag : tags) {
          buff.append(tag.displayableFullName());
          if (count + 1 < nbParts) {
            buff.append(" / ");
          }
          count++;
        }
        buff.append(") ");
      }
      return buff.toString();
    }
    // null tells callers to add no detail line.
    return null;
  }

  public final String buildNamingSuffix(final Configuration configuration,
                                        final String namingMode,
                                        final boolean includeReference,
                                        final boolean includeSortedShadeNames,
                                        final boolean onlyForcedShade) {
    final StringBuilder name = new StringBuilder(100);
    // Only NAMING_MDM gets the leading "x"; NAMING_MDM_NO_X also drops the first separator in
    // appendAccessories.
    if (NAMING_MDM.equals(namingMode)) {
      name.append("x");
    }
    // Mask 128 starts the chain at depth 1 and keeps the passed reference and sorting flags. In
    // NAMING_MDM a root accessory "12" with shade "S1" gives "x-12-S1".
    appendAccessories$default(this, name, configuration, configuration.accessoriesOnParent(-1L), "-",
        namingMode, includeReference, includeSortedShadeNames, 0, 128, null);
    final String shades = joinShadeNames(
        configuration.shades().values(),
        includeReference, includeSortedShadeNames, onlyForcedShade);
    if (shades.length() > 0) {
      name.append("-").append(shades);
    }

    if (NAMING_MDM.equals(namingMode) || NAMING_MDM_NO_X.equals(namingMode)) {
      // The MDM modes require at least one root accessory, or next() throws
      // NoSuchElementException. The name is lowercased and "é" is folded to "e" before prefix
      // matching.
      final String accName = configuration.accessoriesOnParent(-1L).iterator().next().name();
      String accParentName = accName.toLowerCase(Locale.ENGLISH);
      accParentName = accParentName.replace('\u00e9', 'e');
      if (accParentName.startsWith("ouvert")) {
        name.append("-O");
      } else if (accParentName.startsWith("ferme")) {
        name.append("-C");
      }
    }

    // An empty result becomes "nothing", so the caller never builds a bare-extension file name.
    if (name.length() == 0) {
      name.append("nothing");
    }
    return name.toString();
  }

  /**
   * Default-argument entry point: a set bit in {@code defaults} makes the matching
   * argument take its default value.
   */
  public static void appendAccessories$default(
      final ScreenshotNamer namer,
      final StringBuilder sb,
      final Configuration configuration,
      final List<Accessory> parts,
      final String separator,
      final String namingMode,
      final boolean includeReference,
      final boolean includeSortedNames,
      final int depth,
      final int defaults,
      final Object unused) {
    // Bits 0x20, 0x40 and 0x80 reset includeReference, includeSortedNames and depth (to 1).
    namer.appendAccessories(sb, configuration, parts, separator, namingMode,
        (defaults & 0x20) != 0 ? false : includeReference,
        (defaults & 0x40) != 0 ? false : includeSortedNames,
        (defaults & 0x80) != 0 ? 1 : depth);
  }

  public final void appendAccessories(
      final StringBuilder sb,
      final Configuration configuration,
      final List<Accessory> parts,
      final String separator,
      final String namingMode,
      final boolean includeReference,
      final boolean includeSortedNames,
      final int depth) {
    // The recursion ends at the first generation with no accessories.
    if (parts.isEmpty()) {
      return;
    }

    // Each non-empty generation is preceded by the separator, except the first in NAMING_MDM_NO_X.
    if (depth != 1 || !(NAMING_MDM_NO_X.equals(namingMode))) {
      sb.append(separator);
    }

    final List<List<Accessory>> list = new ArrayList<>(parts.size());
    // Children of every part at this level are gathered first, so the next call handles one whole
    // generation.
    for (final BasePart p : parts) {
      list.add(configuration.accessoriesOnParent(p.relationship().id()));
    }
    final List<Accessory> children = new ArrayList<>();
    for (final List<Accessory> childList : list) {
      children.addAll(childList);
    }
    final List<? extends BasePart> finalParts;
    // In MDM modes the second level keeps only accessories whose reference is a number;
    // children are still gathered from all of them.
    if ((NAMING_MDM.equals(namingMode) || NAMING_MDM_NO_X.equals(namingMode)) && depth == 2) {
      ArrayList<BasePart> filteredParts = new ArrayList<>();
      for (Accessory acc : parts) {
        final String reference = acc.reference();
        if (kotlin.text.StringsKt.toLongOrNull(reference) != null) {
          filteredParts.add(acc);
        }
      }
      finalParts = filteredParts;
    } else {
      finalParts = parts;
    }
    // Mask 8 forces onlyForcedShade off, since accessories are named by reference and have no
    // forced-shade filter here.
    sb.append(
        joinShadeNames$default(
            this,
            finalParts,
            includeReference,
            includeSortedNames,
            false,
            8,
            null));
    // Depth rises by one per generation, which is what the depth-2 numeric filter and the
    // first-level separator rule rely on.
    appendAccessories(sb, configuration, children, separator, namingMode,
        includeReference, includeSortedNames, depth + 1);
  }

  /**
   * Writes a reference.json file holding the given reference into the given
   * folder of the script results directory.
   */
  public static void writeReferenceJson(final String baseFolder, final String title) {
    // Create the folder hierarchy before writing the file.
    final File dir = new File(Model.files().directoryFor(DirectoryType.SCRIPT_RESULTS), baseFolder);
    // Creation is attempted only when the folder is missing; a failed mkdirs throws, so no write
    // is attempted.
    if ((!dir.exists()) && (!dir.mkdirs())) {
      throw new IllegalArgumentException("Could not create json file directory : " + dir);
    }

    final File json = new File(dir, "reference.json");
    final JsonWriter2 writer = new JsonWriter2();
    // The file holds a single "reference" string entry with the given title.
    writer.writeString("reference", title);
    Model.files().writeStringToFile(json.getAbsolutePath(), writer.toJson());

  }

  public static String joinPath(String path, String file) {
    final StringBuilder builder = new StringBuilder();
    if (path != null) {
      builder.append(path);
    }
    // A slash is inserted only when both sides are present: ("out", "T1_5") gives "out/T1_5",
    // (null, "T1_5") gives "T1_5", ("out", null) gives "out", and (null, null) gives "".
    if (builder.length() <= 0 || file == null || kotlin.text.StringsKt.isBlank(file)) {
      // ignore
    } else {
      builder.append("/");
    }
    if (file != null) {
      builder.append(file);
    }
    return builder.toString();
  }

  public final String referenceFileName(final Configuration configuration) {
    // The default mode appends "-" before each accessory generation and before the shades, as in
    // "T1_5-A-S1".
    final StringBuilder name = furnitureFileBase(configuration);
    name.append(buildNamingSuffix(configuration,
        NAMING_DEFAULT, false, false, false));
    return TextUtils2.removeAccents(name.toString());
  }
}
