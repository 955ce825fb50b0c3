package r3;

/**
 * Marks a list that may be changed.
 */
public interface KMutableListMarker extends KListMarker {
}
