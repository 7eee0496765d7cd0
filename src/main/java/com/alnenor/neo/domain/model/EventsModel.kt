package com.alnenor.neo.domain.model

import android.os.Parcel
import android.os.Parcelable

data class EventsModel(
    var id: Int,
    var date: String,
    var time: String,
    var event: String,
    var data: String,
    var crc: String,
    var datetime: String,
    var origDatetime: String,
    var eventDescr: String,
    var oldVal: String,
    var newVal: String,
    var status: String
) : Parcelable {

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
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(date)
        parcel.writeString(time)
        parcel.writeString(event)
        parcel.writeString(data)
        parcel.writeString(crc)
        parcel.writeString(datetime)
        parcel.writeString(origDatetime)
        parcel.writeString(eventDescr)
        parcel.writeString(oldVal)
        parcel.writeString(newVal)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventsModel> {
        override fun createFromParcel(parcel: Parcel): EventsModel {
            return EventsModel(parcel)
        }

        override fun newArray(size: Int): Array<EventsModel?> {
            return arrayOfNulls(size)
        }
    }

}
