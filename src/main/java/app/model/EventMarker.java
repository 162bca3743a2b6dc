/*
 * Declares no members; an instance holds nothing beyond its type.
 */
package app.model;

public class EventMarker {
}
