/*
 * Holds one donation pack's id, title, price and icon strings as parsed from the JSON list, and is
 * parcelable through Parcelize.
 */
package xyz.vc.foxanime.view

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class DonatePack(
    val id: String,
    val title: String,
    val price: String,
    val icon: String
) : Parcelable
