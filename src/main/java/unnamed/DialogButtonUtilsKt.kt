/*
 * True when a non-null layout has a visible button or checkbox-prompt text; null gives false.
 */
package unnamed

import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout

internal fun DialogActionButtonLayout?.isActionLayoutVisible(): Boolean {
  if (this == null) {
    return false
  }
  return visibleButtons.isNotEmpty() || checkBoxPrompt.hasText()
}
