package model;

/**
 * The material a drawn part of a model uses, as the scene swaps and reads it.
 */
public interface MaterialSlot {
}
