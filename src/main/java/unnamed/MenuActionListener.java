/*
 * Receives menu item selection and check events, with the menu model and the item.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuActionListener
{
    void onMenuItemSelected(MenuModel menu, MenuItem item);
    void onMenuItemChecked(MenuModel menu, MenuItem item);
}
