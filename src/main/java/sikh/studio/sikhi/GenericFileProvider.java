/*
 * Subclasses the support FileProvider unchanged, giving the app its own provider class.
 */
package sikh.studio.sikhi;

public class GenericFileProvider extends android.support.v4.content.FileProvider {

}
