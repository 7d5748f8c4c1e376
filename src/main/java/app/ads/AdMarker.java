/*
 * Empty marker interface; implementing types carry no required members.
 */
package app.ads;

public interface AdMarker {

}
