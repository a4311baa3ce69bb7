package app.extension.impl;

import app.extension.Extension;

/** The extension of a build that has none. */
public class DefaultExtension implements Extension {
}
