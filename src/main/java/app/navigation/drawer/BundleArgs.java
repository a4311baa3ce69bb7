/*
 * Reads typed Serializable values from Bundles and Intents using the class-checked getSerializable
 * and getSerializableExtra overloads, which exist from Android API level 33. Some readers use a
 * fixed key and others take the key from the caller, and each passes the class the stored value
 * must have. A missing key or a value of another class gives null, so every caller must handle
 * null.
 */
package app.navigation.drawer;

import android.content.Intent;
import android.os.Bundle;

import app.configurator.CatalogViewMode;
import app.configurator.HomeUiState;
import app.configurator.ShadeFlags;
import app.dialogs.ProcessingState;
import app.image.PopupState;
import app.datasheet.ui.DatasheetDisplayMode;
import app.screen.DrawerMode;
import app.video.VideoItem;
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem;
import com.talrerel.osmose.core.model.enums.furniture.ParametricType;
import com.talrerel.osmose.core.model.objects.runtime.ParametricInformation;
import com.talrerel.osmose.core.model.objects.runtime.SenderFormResult;
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.json.quote.QuoteResponse;
import quote.WebFormParameters;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public abstract class BundleArgs {
  public static Serializable readCollectionItem(Bundle bundle) {
    // Uses a different key from readCatalogItem, though both expect a CatalogItem.
    return bundle.getSerializable("COLLECTION_ITEM_KEY", CatalogItem.class);
  }

  public static Serializable readFragmentArg(Bundle bundle, String str) {
    // The caller supplies the key, and the stored value must be a HomeUiState.
    return bundle.getSerializable(str, HomeUiState.class);
  }

  public static Serializable readBookmarksItem(Bundle bundle) {
    return bundle.getSerializable("BOOKMARKS_ITEM_KEY", CatalogItem.class);
  }

  public static Serializable readGroupArg(Bundle bundle, String str) {
    // With Serializable.class as the bound, any stored Serializable passes the check, so the
    // caller has to cast the result.
    return bundle.getSerializable(str, Serializable.class);
  }

  public static Serializable readCatalogItemExtra(Intent intent) {
    // Reads the Intent's extras under the same key that readCatalogItem reads from a Bundle.
    return intent.getSerializableExtra("CATALOG_ITEM_KEY", CatalogItem.class);
  }

  public static Serializable readVideoKey(Bundle bundle) {
    // Returns null unless a VideoItem is stored under this key.
    return bundle.getSerializable("VideoFragmentVideoKey", VideoItem.class);
  }

  public static Serializable readKeyedSerializable(Bundle bundle, String str) {
    // Uses the same open Serializable bound as readGroupArg.
    return bundle.getSerializable(str, Serializable.class);
  }

  public static Serializable readWebFormExtra(Intent intent) {
    return intent.getSerializableExtra("WebFormParametersKey", WebFormParameters.class);
  }

  public static Serializable readBigDecimalsValue(Bundle bundle) {
    // The raw Object.class bound lets any value stored under this key pass the type check, so the
    // caller has to cast.
    return bundle.getSerializable("bigdecimals", (Class) Object.class);
  }

  public static Serializable readStateArg(Bundle bundle, String str) {
    // Reads a DrawerMode under the caller's key; readOpeningMode reads the same type under a fixed
    // key.
    return bundle.getSerializable(str, DrawerMode.class);
  }

  public static Serializable readDatasheetItem(Bundle bundle) {
    return bundle.getSerializable("DATASHEET_CATALOG_ITEM_KEY", CatalogItem.class);
  }

  public static Serializable readSheetArg(Bundle bundle, String str) {
    return bundle.getSerializable(str, PopupState.class);
  }

  public static Serializable readFurnitureDescriptionState(Bundle bundle) {
    // Expects a DatasheetDisplayMode even though the key names a pop-up state.
    return bundle.getSerializable("FurnitureDescriptionFragmentPopUpState", DatasheetDisplayMode.class);
  }

  public static Serializable readSenderFormResult(Bundle bundle, String str) {
    return bundle.getSerializable(str, SenderFormResult.class);
  }

  public static Serializable readDialogState(Bundle bundle) {
    // Also uses the open Serializable bound, under a fixed dialog key.
    return bundle.getSerializable("DialogKey", Serializable.class);
  }

  public static Serializable readQuoteResponse(Bundle bundle, String str) {
    return bundle.getSerializable(str, QuoteResponse.class);
  }

  public static Serializable readPdfFile(Bundle bundle) {
    // Returns a File only if one was stored as a Serializable under this key.
    return bundle.getSerializable("PdfFileKey", File.class);
  }

  public static Serializable readSavingState(Bundle bundle) {
    return bundle.getSerializable("CURRENT_STATE_SAVING_KEY", ProcessingState.class);
  }

  public static Serializable readIntegersValue(Bundle bundle) {
    // Uses the same unchecked Object bound as readBigDecimalsValue, under the integers key.
    return bundle.getSerializable("integers", (Class) Object.class);
  }

  public static Serializable readObjectArg(Bundle bundle, String str) {
    // Uses the unchecked Object bound under a key the caller supplies.
    return bundle.getSerializable(str, (Class) Object.class);
  }

  public static Serializable readParametricType(Bundle bundle) {
    return bundle.getSerializable("parametricType", ParametricType.class);
  }

  public static Serializable readDecimalArg(Bundle bundle, String str) {
    return bundle.getSerializable(str, BigDecimal.class);
  }

  public static DrawerMode readOpeningMode(Bundle bundle) {
    // Returns DrawerMode directly, unlike readStateArg, which returns it typed as Serializable.
    return bundle.getSerializable("BaseFragmentOPENING_MODE_KEY", DrawerMode.class);
  }

  public static Serializable readStringArg(Bundle bundle, String str) {
    return bundle.getSerializable(str, String.class);
  }

  public static CatalogViewMode readTargetedController(Bundle bundle) {
    // Returns the value typed as CatalogViewMode, or null when it is absent or of another class.
    return bundle.getSerializable("BaseFragmentTARGETED_CONTROLLER_KEY", CatalogViewMode.class);
  }

  public static Serializable readControllerArg(Bundle bundle, String str) {
    // Reads ShadeFlags under the caller's key.
    return bundle.getSerializable(str, ShadeFlags.class);
  }

  public static Serializable readCatalogItem(Bundle bundle) {
    return bundle.getSerializable("CATALOG_ITEM_KEY", CatalogItem.class);
  }

  public static Serializable readLongArg(Bundle bundle, String str) {
    return bundle.getSerializable(str, Long.class);
  }

  public static Serializable readCatalogItemList(Bundle bundle) {
    // Shares CATALOG_ITEM_KEY with readCatalogItem but expects an ArrayList. A bundle holding a
    // single CatalogItem there gives null here, and a list gives null there.
    return bundle.getSerializable("CATALOG_ITEM_KEY", ArrayList.class);
  }

  public static Serializable readParametricInfoArg(Bundle bundle, String str) {
    return bundle.getSerializable(str, ParametricInformation.class);
  }
}
