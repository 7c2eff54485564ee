/*
 * Plain holder read by GuruItemClickListener: details becomes the dialog title and imageFile is
 * appended to the asset path of the picture.
 */
package sikh.studio.sikhi;

/**
 * One row of the Sikh Gurus list: name (WebAkharThick), English name, and an image file under
 * assets/guru_details.
 */
class GuruInfo {
    String name;
    String details;
    String imageFile;

    GuruInfo(String name, String details, String imageFile) {
        this.name = name;
        this.details = details;
        this.imageFile = imageFile;
    }
}
