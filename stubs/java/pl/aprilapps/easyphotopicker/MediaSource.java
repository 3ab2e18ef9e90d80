package pl.aprilapps.easyphotopicker;

// Stand-in for EasyImage's MediaSource (pl.aprilapps.easyphotopicker): where a picked image came from.

public enum MediaSource {
    GALLERY, DOCUMENTS
}
