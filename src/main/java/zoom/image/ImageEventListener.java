/*
 * Declares no methods; it serves only as a type.
 */
package zoom.image;

public interface ImageEventListener {
}
