/*
 * A Parcelable holder for a one-byte type, a text string and an optional byte array, so the three
 * can be passed through an Android Parcel. The array-taking constructor and setData copy the array
 * and record its length. writeToParcel writes type, length, text and then the array. The Parcel
 * constructor reads them back in that same order.
 */
package com.cytato.freely.i_invoice.FreelyClass.Sunmi;

import android.os.Parcel;
import android.os.Parcelable;

public class TransBean implements Parcelable {
    private byte type = 0;
    private String text = "";
    private byte[] data = null;
    private int datalength = 0;

    public static Parcelable.Creator<TransBean> CREATOR = new Parcelable.Creator<TransBean>() {
        public TransBean createFromParcel(Parcel source) {
            return new TransBean(source);
        }

        public TransBean[] newArray(int size) {
            return new TransBean[size];
        }
    };

    public TransBean() {
        this.type = 0;
        this.data = null;
        this.text = "";
        this.datalength = 0;
    }

    public TransBean(byte type, String text, byte[] data) {
        this.type = type;
        this.text = text;
        if (data != null) {
            this.datalength = data.length;
            this.data = new byte[this.datalength];
            System.arraycopy(data, 0, this.data, 0, this.datalength);
        }
    }

    public TransBean(Parcel parcel) {
        type = parcel.readByte();
        datalength = parcel.readInt();
        text = parcel.readString();
        // The writer writes the array whenever it is non-null, but the reader reads it only when
        // the length is positive. A zero length leaves data null on the receiving side.
        if (datalength > 0) {
            data = new byte[datalength];
            parcel.readByteArray(data);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * A null argument leaves the current data and length unchanged. A non-null array is copied, so
     * later edits to the caller's array do not reach this bean.
     */
    public void setData(byte[] data) {
        if (data != null) {
            this.datalength = data.length;
            this.data = new byte[this.datalength];
            System.arraycopy(data, 0, this.data, 0, this.datalength);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(type);
        // The length goes before the text so the reader can size the array. This field order must
        // stay identical to the Parcel constructor.
        dest.writeInt(datalength);
        dest.writeString(text);
        if (data != null) {
            dest.writeByteArray(data);
        }
    }

}
