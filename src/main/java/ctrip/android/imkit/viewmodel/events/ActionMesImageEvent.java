/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package ctrip.android.imkit.viewmodel.events;

public class ActionMesImageEvent {
}
