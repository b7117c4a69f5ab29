/*
 * Rebuilds a SyncProgessMessage from a Parcel, reading name, type, result, status, progress and
 * message in the order writeToParcel wrote them.
 */
package com.ixsalia.sync.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SyncProgessMessageCreator implements Parcelable.Creator{

    @Override
    public SyncProgessMessage createFromParcel(Parcel source) {
        SyncProgessMessage message = new SyncProgessMessage();
        // canceled is not read here, because writeToParcel never writes it.
        message.setName(source.readString());
        message.setType(source.readInt());
        message.setResult(source.readInt());
        message.setStatus(source.readInt());
        message.setProgress(source.readInt());
        message.setMessage(source.readString());
        return message;
    }

    @Override
    public SyncProgessMessage[] newArray(int size) {
        // Returns an array of the given size with every slot null, as the Parcelable.Creator
        // contract expects.
        return new SyncProgessMessage[size];
    }

}
