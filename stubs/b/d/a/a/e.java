// Stand-in for the image cropper: a crop result that travels back as CROP_IMAGE_EXTRA_RESULT.
package b.d.a.a;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.theartofdev.edmodo.cropper.CropImageView;

public class e extends CropImageView.a_2 implements Parcelable {
    public static final Creator<e> CREATOR = new Creator<e>() {
        @Override
        public e createFromParcel(Parcel in) {
            return new e(in.readParcelable(Uri.class.getClassLoader()), (Exception) in.readSerializable());
        }

        @Override
        public e[] newArray(int size) {
            return new e[size];
        }
    };

    public e(Uri uri, Exception error) {
        b = uri;
        c = error;
    }

    /**
     * Parcels only the Uri and error; the cropper library's result also carries crop points and
     * rectangle.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(b, flags);
        out.writeSerializable(c);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
