/*
 * Bundles a title with four record lists so the whole set can travel through an Android Parcel.
 * writeToParcel writes the title, then, for each list, its size followed by its items. The Parcel
 * constructor reads them back in exactly that order, using each size to rebuild a list of that
 * many items through the element type's CREATOR. Both sides must change together, since any
 * reordered or added field shifts every later read.
 */
package com.alnenor.neo.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ArchiveEventModel(
    var title: String,
    var archModel: List<ArchModel> = emptyList(),
    var changesModel: List<ChangesModel> = emptyList(),
    var eventsModel: List<EventsModel> = emptyList(),
    var changesModelOrig: List<ChangesModel> = emptyList()
) : Parcelable {
    /**
     * An empty list is written as size 0, so MutableList(0) rebuilds it empty without reading any
     * items.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        archModel = MutableList(parcel.readInt()) { ArchModel.CREATOR.createFromParcel(parcel) },
        changesModel = MutableList(parcel.readInt()) { ChangesModel.CREATOR.createFromParcel(parcel) },
        eventsModel = MutableList(parcel.readInt()) { EventsModel.CREATOR.createFromParcel(parcel) },
        changesModelOrig = MutableList(parcel.readInt()) { ChangesModel.CREATOR.createFromParcel(parcel) })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(archModel.size)
        for (i in archModel) {i.writeToParcel(parcel, flags)}
        parcel.writeInt(changesModel.size)
        for (i in changesModel) {i.writeToParcel(parcel, flags)}
        parcel.writeInt(eventsModel.size)
        for (i in eventsModel) {i.writeToParcel(parcel, flags)}
        parcel.writeInt(changesModelOrig.size)
        for (i in changesModelOrig) {i.writeToParcel(parcel, flags)}
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ArchiveEventModel> {
        override fun createFromParcel(parcel: Parcel): ArchiveEventModel {
            return ArchiveEventModel(parcel)
        }

        override fun newArray(size: Int): Array<ArchiveEventModel?> {
            return arrayOfNulls(size)
        }
    }
}
