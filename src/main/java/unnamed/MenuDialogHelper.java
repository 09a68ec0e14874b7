/*
 * Shows a MenuBuilder as a list in an AlertDialog and routes dialog events back to the menu. show
 * must run first: it creates the ListMenuPresenter, registers it with the menu, sets this helper
 * as its callback and builds the dialog, and onClick, onDismiss and onKey rely on the fields it
 * sets. Submenu and close events are passed on to callback when one is set.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.R;

public class MenuDialogHelper implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, MenuPresenter.MenuPresenterCallback {
    public MenuBuilder menu;
    public AlertDialog dialog;
    public ListMenuPresenter listMenuPresenter;
    public MenuPresenter.MenuPresenterCallback callback;

    public MenuDialogHelper(MenuBuilder menu) {
        this.menu = menu;
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        if (this.callback != null)
            return this.callback.onOpenSubMenu(subMenu);
        return false;
    }

    public void dismiss() {
        if (this.dialog != null)
            this.dialog.dismiss();
    }

    public void show(IBinder token) {
        MenuBuilder menuBuilder = this.menu;
        AlertDialog.Builder builder = new AlertDialog.Builder(menuBuilder.getContext());
        this.listMenuPresenter = new ListMenuPresenter(builder.getContext(), R.layout.abc_list_menu_item_layout);
        this.listMenuPresenter.setCallback(this);
        this.menu.addMenuPresenter(this.listMenuPresenter);
        // The presenter's adapter backs the dialog list and this helper receives its clicks, so
        // onClick looks up the item at the clicked list position in that same adapter.
        builder.setAdapter(this.listMenuPresenter.getAdapter(), this);
        View headerView = menuBuilder.getHeaderView();
        // A header view, when present, is used as the whole title instead of the icon and title
        // text.
        if (headerView != null) {
            builder.setCustomTitle(headerView);
        } else {
            builder.setIcon(menuBuilder.getHeaderIcon()).setTitle(menuBuilder.getHeaderTitle());
        }
        builder.setOnKeyListener(this);
        this.dialog = builder.create();
        this.dialog.setOnDismissListener(this);
        WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
        // These attributes are changed before show(); the window token is only replaced when token
        // is non-null.
        attributes.type = 1003;
        if (token != null) {
            attributes.token = token;
        }
        attributes.flags |= 131072;
        this.dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.menu.performItemAction((MenuItemImpl) this.listMenuPresenter.getAdapter().getItem(which), 0);
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // Dismisses only for this helper's own menu or when all menus close, so closing just a
        // submenu keeps the dialog open; the callback is told in either case.
        if (allMenusAreClosing || menu == this.menu) {
            dismiss();
        }
        if (this.callback != null)
            this.callback.onCloseMenu(menu, allMenusAreClosing);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal of the dialog tells the presenter that the whole menu is closing.
        this.listMenuPresenter.onCloseMenu(this.menu, true);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        KeyEvent.DispatcherState state;
        View decor;
        // For the two key codes checked, the first non-repeated event with action 0 starts
        // tracking on the decor view's dispatcher state and is consumed. A later non-cancelled
        // event with action 1 that was tracked closes the menu and dismisses the dialog. Any other
        // event, including untracked ones, goes to the menu's shortcut handling.
        if (keyCode == 82 || keyCode == 4) {
            if (event.getAction() == 0 && event.getRepeatCount() == 0) {
                Window window = this.dialog.getWindow();
                if (window != null) {
                    decor = window.getDecorView();
                    if (decor != null) {
                        state = decor.getKeyDispatcherState();
                        if (state != null) {
                            state.startTracking(event, this);
                            return true;
                        }
                    }
                }
            } else if (event.getAction() == 1 && !event.isCanceled()) {
                Window window = this.dialog.getWindow();
                if (window != null) {
                    decor = window.getDecorView();
                    if (decor != null) {
                        state = decor.getKeyDispatcherState();
                        if (state != null && state.isTracking(event)) {
                            this.menu.close(true);
                            dialog.dismiss();
                            return true;
                        }
                    }
                }
            }
        }
        return this.menu.performShortcut(keyCode, event, 0);
    }
}
