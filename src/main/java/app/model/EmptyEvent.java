/*
 * Has no fields, so an instance carries no data, only its type.
 */
package app.model;

public class EmptyEvent {

    public EmptyEvent() {

    }
}
