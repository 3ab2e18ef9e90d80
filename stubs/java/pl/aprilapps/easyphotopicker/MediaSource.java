// Stand-in for EasyImage's MediaSource (pl.aprilapps.easyphotopicker): where a picked image came from.
package pl.aprilapps.easyphotopicker;

/**
 * Only two sources, unlike EasyImage, which also has camera and chooser sources.
 */
public enum MediaSource {
    GALLERY, DOCUMENTS
}
