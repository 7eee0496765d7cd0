/*
 * Carries one change record, an integer id plus twelve text fields, and makes it Parcelable so it
 * can be nested in ArchiveEventModel's lists. writeToParcel emits the id and then the strings in
 * declaration order. The Parcel constructor reads them back by position in that same order, so
 * both must be edited together.
 */
package com.alnenor.neo.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ChangesModel(
    var id: Int,
    var origDatetime: String,
    var modbusReg: String,
    var mask: String,
    var part: String,
    var date: String,
    var time: String,
    var data: String,
    var changeDescr: String,
    var datetime: String,
    var oldVal: String,
    var newVal: String,
    var crc: String
) : Parcelable {

    /**
     * Each string read uses !!, so a null in the parcel throws NullPointerException; writeToParcel
     * writes only non-null String properties, so parcels it produced never hit this.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(origDatetime)
        parcel.writeString(modbusReg)
        parcel.writeString(mask)
        parcel.writeString(part)
        parcel.writeString(date)
        parcel.writeString(time)
        parcel.writeString(data)
        parcel.writeString(changeDescr)
        parcel.writeString(datetime)
        parcel.writeString(oldVal)
        parcel.writeString(newVal)
        parcel.writeString(crc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChangesModel> {
        override fun createFromParcel(parcel: Parcel): ChangesModel {
            return ChangesModel(parcel)
        }

        override fun newArray(size: Int): Array<ChangesModel?> {
            return arrayOfNulls(size)
        }
    }

}
