/*
 * Declares how a MaterialDialog is built and presented: inflating the root ViewGroup, finding its
 * DialogLayout, choosing gravity by whether action buttons exist, styling the window with an
 * optional theme, sizing the layout from a minimum height and factor, and hooks around show and
 * dismiss.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.internal.main.DialogLayout

interface DialogDelegate {

  fun onPreShow(dialog: MaterialDialog)
  fun onShow(dialog: MaterialDialog)
  fun onDismiss(): Boolean

  fun createView(
    context: Context,
    window: Window,
    layoutInflater: LayoutInflater,
    dialog: MaterialDialog
  ): ViewGroup

  fun getDialogLayout(view: ViewGroup): DialogLayout
  fun getGravity(hasActionButtons: Boolean): Int

  fun applyStyle(
    windowContext: Context,
    window: Window,
    view: DialogLayout,
    theme: Int?
  )

  fun updateLayout(
    view: DialogLayout,
    minHeightRespectingDeviceConstraints: Int,
    factor: Float
  )
}
