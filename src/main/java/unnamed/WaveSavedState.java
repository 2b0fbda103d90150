/*
 * WaveView stores its progress here when saved and the Parcel constructor reads it back; CREATOR
 * is what Android uses to rebuild the state from a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/** WaveView's saved state: its progress. */
public class WaveSavedState extends View.BaseSavedState {
    public int progress;

    public WaveSavedState(Parcelable superState) {
        super(superState);
    }

    private WaveSavedState(Parcel in) {
        super(in);
        // The progress is read after the superclass's fields, in the same order writeToParcel
        // writes them; changing one order without the other would misread the data.
        progress = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(progress);
    }

    public static final Parcelable.Creator<WaveSavedState> CREATOR = new Parcelable.Creator<WaveSavedState>() {
        @Override
        public WaveSavedState createFromParcel(Parcel in) {
            return new WaveSavedState(in);
        }

        @Override
        public WaveSavedState[] newArray(int size) {
            return new WaveSavedState[size];
        }
    };
}
