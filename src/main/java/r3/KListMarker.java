package r3;

/**
 * Marks a read-only list.
 */
public interface KListMarker {
}
