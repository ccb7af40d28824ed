/*
 * Marker interface adding no members to BaseMarker; only its type distinguishes implementers.
 */
package unnamed;

public interface MarkerInterface extends BaseMarker {}
