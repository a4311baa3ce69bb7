package com.talrerel.osmose.core.model.objects.runtime;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the export script (scripts.ExportConfigurationsCoroutine) writes for one configuration: a
 * folder named after the seed (or the furniture's internal reference) in the script results, holding
 * a JSON description of the configuration, the files it brings and its screenshots.
 */
public class ConfigurationExport {
    public final String folder;
    public final String fileName;
    public final List<String> files = new ArrayList<>();
    public final String photosFolder;
    public final List<String> photos = new ArrayList<>();
    private final Configuration configuration;
    private final boolean accessory;

    public ConfigurationExport(Configuration configuration, String name, boolean accessory) {
        this.configuration = configuration;
        this.accessory = accessory;
        this.folder = scripts.ScriptExecutor.resultPath(name);
        this.fileName = name + ".json";
        this.photosFolder = new File(folder, "photos").getPath();
    }

    /**
     * The exports of the configuration: one, named after seed (the furniture's internal reference
     * when null), with the screenshot at screenshotPath when it exists.
     */
    public static List<ConfigurationExport> exportDataFor(Configuration configuration, String seed, String screenshotPath,
                                                          boolean accessory) {
        String name = seed != null && !seed.isEmpty() ? seed : configuration.internalReference();
        ConfigurationExport export = new ConfigurationExport(configuration, name, accessory);
        if (screenshotPath != null && new File(screenshotPath).exists()) {
            export.photos.add(screenshotPath);
        }
        return Collections.singletonList(export);
    }

    public boolean hasPhotos() {
        return !photos.isEmpty();
    }

    /** The configuration as JSON: its furniture's name and references, price and the export kind. */
    public String fileContent() {
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            json.put("name", configuration.name());
            json.put("reference", configuration.reference());
            json.put("internal_reference", configuration.internalReference());
            json.put("price", configuration.priceAsString());
            json.put("accessory", accessory);
            return json.toString(2);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
