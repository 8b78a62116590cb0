/*
 * Navigation screens for the Modo library. Each AppScreen subclass pairs a screen id string with a
 * factory that builds its fragment and passes any needed arguments. Every screen is Parcelable, so
 * its state is written to a Parcel and rebuilt through a matching CREATOR, which reads the fields
 * back in the same order they were written. Screens with no state still write and read one
 * placeholder int, which keeps the write and read sides matched. Screens that take an id or widget
 * put it in their id string, so different values give different ids.
 */
package ru.pritario.qr.presentation

import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.main.MainFragment
import app.evnerel.EvneRelFragment
import app.velsavia.QrCodeDetailFragment
import app.velsavia.QrScanFragment
import app.velsavia.VelsaViaFragment
import app.velsavia.VelsaViaHistoryFragment
import velsavia.VelsaViaPermissionsFragment
import com.github.terrakok.modo.android.AppScreen
import debug.DebugFragment

/**
 * The screens are nested, not inner, classes, so a CREATOR can rebuild one without an instance of
 * Screens.
 */
class Screens {

    /**
     * Both values go into the id, so widget 5 with mode 2 gets the id "Start 5 2".
     */
    class Start(
        private val widgetId: Long,
        private val mode: Int
    ) : AppScreen("Start $widgetId $mode") {

        /**
         * Only widgetId reaches the fragment, under the key "arg_widget". mode is kept only in the
         * id and the parcel.
         */
        override fun createFragment(): Fragment {
            return MainFragment().apply {
                arguments = bundleOf(Pair("arg_widget", widgetId))
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order, a long and then an int, must match createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(widgetId)
            dest.writeInt(mode)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Start> {
                // Kotlin evaluates arguments left to right, so readLong runs before readInt,
                // matching the write order.
                override fun createFromParcel(parcel: Parcel): Start {
                    return Start(parcel.readLong(), parcel.readInt())
                }

                override fun newArray(size: Int): Array<Start?> = arrayOfNulls(size)
            }
        }
    }

    class VelsaViaPermissions : AppScreen("VelsaViaPermissions") {

        override fun createFragment(): Fragment {
            return VelsaViaPermissionsFragment()
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * A placeholder value; createFromParcel reads it and throws it away.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<VelsaViaPermissions> {
                override fun createFromParcel(parcel: Parcel): VelsaViaPermissions {
                    parcel.readInt()
                    return VelsaViaPermissions()
                }

                override fun newArray(size: Int): Array<VelsaViaPermissions?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * The id omits withBackNavigation, so both variants share the id "VelsaVia".
     */
    class VelsaVia(
        private val withBackNavigation: Boolean
    ) : AppScreen("VelsaVia") {

        /**
         * The flag is passed under VelsaViaFragment's own argument key.
         */
        override fun createFragment(): Fragment {
            return VelsaViaFragment().apply {
                arguments = bundleOf(Pair(VelsaViaFragment.ARG_WITH_BACK_NAVIGATION, withBackNavigation))
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The Boolean is stored as an int: 1 for true, 0 for false. The reader treats any
            // non-zero value as true.
            dest.writeInt(if (withBackNavigation) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<VelsaVia> {
                override fun createFromParcel(parcel: Parcel): VelsaVia {
                    return VelsaVia(parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<VelsaVia?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Follows the stateless pattern: a fixed id and a placeholder int in the parcel.
     */
    class EvneRel : AppScreen("EvneRel") {
        override fun createFragment(): Fragment = EvneRelFragment()
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }
        override fun describeContents(): Int = 0
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<EvneRel> {
                override fun createFromParcel(parcel: Parcel): EvneRel {
                    parcel.readInt(); return EvneRel()
                }
                override fun newArray(size: Int): Array<EvneRel?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Stateless in the same way as EvneRel: a fixed id and one discarded int.
     */
    class Debug : AppScreen("Debug") {
        override fun createFragment(): Fragment = DebugFragment()
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }
        override fun describeContents(): Int = 0
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Debug> {
                override fun createFromParcel(parcel: Parcel): Debug {
                    parcel.readInt(); return Debug()
                }
                override fun newArray(size: Int): Array<Debug?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Stateless; writing and reading the single int keeps the parcel layout the same as the other
     * stateless screens.
     */
    class VelsaViaHistory : AppScreen("VelsaViaHistory") {
        override fun createFragment(): Fragment = VelsaViaHistoryFragment()

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<VelsaViaHistory> {
                override fun createFromParcel(parcel: Parcel): VelsaViaHistory {
                    parcel.readInt()
                    return VelsaViaHistory()
                }
                override fun newArray(size: Int): Array<VelsaViaHistory?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * The id embeds the code id, so code 42 gets "QrCodeResult 42" and each code is a distinct
     * screen.
     */
    class QrCodeDetail(
        val qrCodeId: Long
    ) : AppScreen("QrCodeResult $qrCodeId") {

        override fun createFragment(): Fragment {
            // -1L fills newInstance's second slot; QrCodeHistoryDetail fills the first slot with
            // -1L instead.
            return QrCodeDetailFragment.newInstance(qrCodeId, -1L)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(qrCodeId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<QrCodeDetail> {
                override fun createFromParcel(parcel: Parcel): QrCodeDetail {
                    return QrCodeDetail(parcel.readLong())
                }

                override fun newArray(size: Int): Array<QrCodeDetail?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * The prefix differs from QrCodeDetail's, so history entry 7 ("QrCodeHistoryResult 7") doesn't
     * clash with code 7 ("QrCodeResult 7").
     */
    class QrCodeHistoryDetail(
        val historyId: Long
    ) : AppScreen("QrCodeHistoryResult $historyId") {

        override fun createFragment(): Fragment {
            // The mirror of QrCodeDetail: -1L goes in the first slot and the history id in the
            // second.
            return QrCodeDetailFragment.newInstance(-1L, historyId)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(historyId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<QrCodeHistoryDetail> {
                override fun createFromParcel(parcel: Parcel): QrCodeHistoryDetail {
                    return QrCodeHistoryDetail(parcel.readLong())
                }

                override fun newArray(size: Int): Array<QrCodeHistoryDetail?> = arrayOfNulls(size)
            }
        }
    }


    /**
     * Stateless like the others, but its creator is the companion object itself.
     */
    class Scan : AppScreen("Scan") {
        override fun createFragment(): Fragment = QrScanFragment()

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }
        companion object CREATOR : Parcelable.Creator<Scan> {
            override fun createFromParcel(parcel: Parcel): Scan {
                parcel.readInt(); return Scan()
            }
            override fun newArray(size: Int): Array<Scan?> = arrayOfNulls(size)
        }
    }
}
