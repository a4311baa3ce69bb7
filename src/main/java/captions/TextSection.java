/*
 * Names the four caption sections that key CaptionStore's section map.
 */
package captions;

public enum TextSection {
  TITLE,
  SUBTITLE,
  DESCRIPTION,
  DETAILS
}
