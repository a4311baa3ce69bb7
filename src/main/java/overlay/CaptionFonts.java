package overlay;

import app.geometry.Color2;
import captions.CaptionStore;
import captions.TextSection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The fonts of the caption written under a captured scene (sizes by screen density: title,
 * subtitle, description, details, label) and the margin around its text.
 */
public final class CaptionFonts {
    /** The caption text colour: dark grey, on the caption's white band. */
    public static final Color2 defaultColor = new Color2(0.2F, 0.2F, 0.2F, 1.0F);
    public final CaptionFont titleFont;
    public final CaptionFont subtitleFont;
    public final CaptionFont descriptionFont;
    public final CaptionFont detailsFont;
    public final CaptionFont labelFont;
    public final int margin;

    public CaptionFonts(final int title, final int subtitle, final int description, final int details, final int label, final int margin) {
        this.titleFont = new CaptionFont(title, defaultColor);
        this.subtitleFont = new CaptionFont(subtitle, defaultColor);
        this.descriptionFont = new CaptionFont(description, defaultColor);
        this.detailsFont = new CaptionFont(details, defaultColor);
        this.labelFont = new CaptionFont(label, defaultColor);
        this.margin = margin;
    }

    /**
     * The caption of the store's texts: the label first, then each section's lines in the order of
     * their keys, each section in its own font.
     */
    public Caption buildCaption(final CaptionStore info) {
        final List<Caption.Line> lines = new ArrayList<>();
        if (info.label != null) lines.add(new Caption.Line(labelFont, info.label));
        addSection(lines, info, TextSection.TITLE, titleFont);
        addSection(lines, info, TextSection.SUBTITLE, subtitleFont);
        addSection(lines, info, TextSection.DESCRIPTION, descriptionFont);
        addSection(lines, info, TextSection.DETAILS, detailsFont);
        return new Caption(lines, margin);
    }

    private static void addSection(final List<Caption.Line> lines, final CaptionStore info, final TextSection section, final CaptionFont font) {
        final Map map = (Map) info.sections.get(section);
        if (map == null) return;
        for (final Object texts : new TreeMap(map).values()) {
            for (final Object text : (List) texts) lines.add(new Caption.Line(font, String.valueOf(text)));
        }
    }
}
