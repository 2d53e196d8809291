// Stand-in for the image cropper, which no registry here serves: the types that the start screen uses.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {
    /** A crop result: b is the cropped image's Uri, c the error. */
    public static class a_2 {
        public Uri b;
        public Exception c;
    }

    /** Guidelines. */
    public enum c_2 { ON }

    /** Scale type. */
    public enum j { FIT_CENTER }
}
