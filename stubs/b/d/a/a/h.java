// Stand-in for the image cropper: the crop options (d guidelines, i_2 a flag, e scale type).
package b.d.a.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.theartofdev.edmodo.cropper.CropImageView;

public class h implements Parcelable {
    public static final Creator<h> CREATOR = new Creator<h>() {
        @Override
        public h createFromParcel(Parcel in) {
            h options = new h();
            options.d = (CropImageView.c_2) in.readSerializable();
            options.i_2 = in.readInt() != 0;
            options.e = (CropImageView.j) in.readSerializable();
            return options;
        }

        @Override
        public h[] newArray(int size) {
            return new h[size];
        }
    };

    public CropImageView.c_2 d;
    public boolean i_2;
    public CropImageView.j e;

    /** Checks the options. */
    public void a() {
        // Checks only these two nulls; the cropper library's options validation checks numeric
        // ranges such as maximum zoom instead.
        if (d == null || e == null) {
            throw new IllegalArgumentException("Guidelines and scale type must be set");
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(d);
        out.writeInt(i_2 ? 1 : 0);
        out.writeSerializable(e);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
