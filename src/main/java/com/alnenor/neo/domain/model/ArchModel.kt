package com.alnenor.neo.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ArchModel(
    var id: Int,
    var datetime: String,
    var origDatetime: String,
    var biosTime: String,
    var events: String,
    var origEvents: String,
    var totalTime: String,
    var pres: String,
    var temp: String,
    var komp: String,
    var vol: String,
    var volSt: String,
    var volStErr: String,
    var volAll: String,
    var volStAll: String,
    var volStErrAll: String,
    var crc: String,
    var eventsDescr: String,
    var dlitMagnet: String,
    var dlitFlow: String,
    var dlitTemp: String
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
        parcel.writeString(datetime)
        parcel.writeString(origDatetime)
        parcel.writeString(biosTime)
        parcel.writeString(events)
        parcel.writeString(origEvents)
        parcel.writeString(totalTime)
        parcel.writeString(pres)
        parcel.writeString(temp)
        parcel.writeString(komp)
        parcel.writeString(vol)
        parcel.writeString(volSt)
        parcel.writeString(volStErr)
        parcel.writeString(volAll)
        parcel.writeString(volStAll)
        parcel.writeString(volStErrAll)
        parcel.writeString(crc)
        parcel.writeString(eventsDescr)
        parcel.writeString(dlitMagnet)
        parcel.writeString(dlitFlow)
        parcel.writeString(dlitTemp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ArchModel> {
        override fun createFromParcel(parcel: Parcel): ArchModel {
            return ArchModel(parcel)
        }

        override fun newArray(size: Int): Array<ArchModel?> {
            return arrayOfNulls(size)
        }
    }

}
