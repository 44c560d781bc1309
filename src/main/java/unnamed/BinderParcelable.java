/*
 * Parcelable that writes only a binder into the parcel, created on first use from a BinderWrapper
 * around this object. onCallback is an empty hook that subclasses can override.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class BinderParcelable
    implements Parcelable
{

    public static final Parcelable.Creator<BinderParcelable> CREATOR = new BinderParcelableCreator(10);
    public BinderStub binder;

    public BinderParcelable()
    {
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    public void onCallback(int i, Bundle bundle)
    {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        // Locking on this means concurrent writes create a single BinderWrapper, so every parcel
        // carries the same binder.
        synchronized (this)
        {
            if (binder == null)
            {
                binder = new BinderWrapper(this);
            }
            parcel.writeStrongBinder(binder.asBinder());
        }
    }
}
