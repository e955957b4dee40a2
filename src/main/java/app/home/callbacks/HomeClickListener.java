/*
 * Handles home screen clicks through one listener type whose constant mode picks one of three
 * paths. It opens the popup menu over a layout, forwards a click to another listener and then
 * notifies its owner, or updates selection state for a list row. For rows, the tracker and key
 * come from tags stored on the row's item view. The tracker yields the row's listener and its
 * hooks, each enabled hook changes selection state, and the tracker's own callback runs last with
 * the same view, listener, key and position.
 */
package app.home.callbacks;

import I0.f0_2;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.gms.internal.measurement.K1_2;
import com.fensanix.myfullbatteryalarm.R;
import com.fensanix.myfullbatteryalarm.ui.home.HomeFragment;

import java.util.Iterator;

/**
 * {@link View.OnClickListener} shared by several click sites; {@link #mode} selects the
 * behaviour:
 *
 * <ul>
 *   <li>{@link #SETTINGS_OVERFLOW}: shows the home screen's popup menu anchored to the
 *       clicked layout.</li>
 *   <li>{@link #FORWARD_DATE_PICKER_CLICK}: forwards the click to a date picker listener.</li>
 *   <li>any other mode: handles a click on an item of a selectable list.</li>
 * </ul>
 */
public final class HomeClickListener implements View.OnClickListener {

    /** Shows the popup menu anchored to the clicked layout. */
    public static final int SETTINGS_OVERFLOW = 0;
    /** Forwards the click to a date picker listener. */
    public static final int FORWARD_DATE_PICKER_CLICK = 1;

    public final int mode;

    /** The fragment, the date picker owner or the item's view holder, depending on the mode. */
    public final Object owner;

    /** The menu anchor, the date picker listener or the adapter extension, depending on the mode. */
    public final Object target;

    /**
     * owner and target are cast per mode inside onClick, so objects of the wrong type for the mode
     * fail only when a click arrives, with a ClassCastException.
     */
    public HomeClickListener(final Object owner, final int mode, final Object target) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case SETTINGS_OVERFLOW:
                final HomeFragment overflowFragment = (HomeFragment) owner;
                final Context appContext = overflowFragment.hostContext;
                // A null hostContext ends the click by throwing: if the call before it returns,
                // throw null raises a NullPointerException, so no menu is shown.
                if (appContext == null) {
                    h5.h_2.h("myContext");
                    throw null;
                }
                final ConstraintLayout anchor = (ConstraintLayout) target;
                final PopupMenu settingsMenuPopup = new PopupMenu(appContext, anchor);
                // The menu resource is inflated into the popup's own menu, so each click builds a
                // fresh PopupMenu with its own items and its own item listener.
                settingsMenuPopup.getMenuInflater()
                        .inflate(
                                2131623937,
                                settingsMenuPopup.getMenu());
                // The menu's item opens the navigation graph's destination of the same id (the
                // statistics screen).
                settingsMenuPopup.setOnMenuItemClickListener(item -> NavigationUI.onNavDestinationSelected(
                        item, NavHostFragment.findNavController(overflowFragment)));
                settingsMenuPopup.show();
                break;

            case FORWARD_DATE_PICKER_CLICK:
                // The wrapped listener gets the click first, and a(1) is called on the owner only
                // after it returns; if that listener throws, a(1) is skipped.
                final l3.h_2 clickOwner = (l3.i_2) owner;
                ((View.OnClickListener) target).onClick(view);
                clickOwner.a(1);
                break;

            default:
                final f0_2 selectionHolder = (u4.b_2) owner;
                final w4.a_2 selectionAdapter = (w4.a_2) target;
                h5.h_2.e("$this_attachToView", selectionAdapter);
                final View itemView = selectionHolder.a;

                // Rows are ignored when their tracker tag is not an s4.d_2, when their position is
                // -1, or when their key tag is missing.
                final Object trackerObj =
                        itemView.getTag(R.id.row_tracker_id);
                final s4.d_2 rowTracker =
                        trackerObj instanceof s4.d_2
                                ? (s4.d_2) trackerObj
                                : null;
                if (rowTracker == null) {
                    break;
                }

                final int position = selectionHolder.b();
                if (position == -1) {
                    break;
                }

                final Object viewKeyObj =
                        itemView.getTag(R.id.row_key_id);
                final u4.a_2 viewKey =
                        viewKeyObj instanceof u4.a_2 ? (u4.a_2) viewKeyObj : null;
                if (viewKey == null) {
                    break;
                }

                final s4.a_2 adapterExtension = (s4.a_2) selectionAdapter;
                h5.h_2.d("v", view);

                final s4.e_2 listener;
                // Only positions from 0 to g - 1 are looked up; for example with g = 4, position 4
                // yields no listener and the click ends before any hook runs.
                if (position >= 0 && position < rowTracker.g) {
                    rowTracker.k.getClass();
                    final SparseArray adapters = rowTracker.f;
                    listener = (s4.e_2) adapters.valueAt(r2.h_2.b(adapters, position));
                } else {
                    listener = null;
                }
                if (listener == null) {
                    break;
                }

                final Iterator selectionHookIter =
                        ((v.i_2) rowTracker.i.values()).iterator();

                while (true) {
                    final v.f_2 hookCursor = (v.f_2) selectionHookIter;
                    if (!hookCursor.hasNext()) {
                        break;
                    }
                    final x4.a_2 selectionHooks =
                            (x4.a_2) (s4.f_2) hookCursor.next();
                    selectionHooks.getClass();

                    // A hook takes part only when its d flag is set and the clicked key's e()
                    // returns true; otherwise it is skipped and the next hook is tried.
                    if (!selectionHooks.d) {
                        continue;
                    }

                    if (!viewKey.e()) {
                        continue;
                    }

                    // Read afresh for each hook, so when two hooks both take the toggle branch,
                    // the second sees the value the first wrote and flips it back.
                    final boolean key = viewKey.b;
                    final s4.d_2 hookAdapter = selectionHooks.a;
                    if (!selectionHooks.b) {
                        // Handle the other selected items first.
                        if (!selectionHooks.c) {
                            // The clicked key is removed from the set before the scan, so a is
                            // called for every other row whose key is in the set and has a
                            // listener, but not for the clicked key.
                            final v.c_2 bVar = selectionHooks.b();
                            bVar.remove(viewKey);

                            final int itemCount = hookAdapter.g;
                            for (int x = 0; x < itemCount; x++) {
                                final K1_2 positionKeyPair = hookAdapter.q(x);
                                final u4.a_2 nodeKey =
                                        (u4.a_2) positionKeyPair.x_3;
                                if (nodeKey != null
                                        && ((s4.e_2) positionKeyPair.w) != null
                                        && bVar.contains(nodeKey)) {
                                    selectionHooks.a(nodeKey, x, null);
                                }
                            }
                        }

                        // Toggle the clicked item.
                        final boolean nextSelectedK = !key;
                        // The new state is written to the key and mirrored on the clicked view, so
                        // the key flag and the view's selection agree before e.u is told.
                        viewKey.b = nextSelectedK;
                        view.setSelected(nextSelectedK);

                        // Notify the selection listener.
                        final k4.q_2 onKeyChanged =
                                selectionHooks.e;
                        if (onKeyChanged != null) {
                            onKeyChanged.u(viewKey, nextSelectedK);
                        }

                        continue;
                    }

                    if (!selectionHooks.c) {
                        // In this branch every row with both a key and a listener gets a with
                        // position -1, and a_3.b() then runs once after the whole scan.
                        final int itemCount = hookAdapter.g;
                        for (int x = 0; x < itemCount; x++) {
                            final K1_2 positionKeyPair = hookAdapter.q(x);
                            final u4.a_2 nodeKey =
                                    (u4.a_2) positionKeyPair.x_3;
                            if (nodeKey != null
                                    && ((s4.e_2) positionKeyPair.w) != null) {
                                selectionHooks.a(nodeKey, -1, null);
                            }
                        }

                        hookAdapter.a_3.b();
                    }

                    // key still holds the value from before this hook. When it is true, the key
                    // from p(position) is passed to a, and a null key skips the hook. When it is
                    // false, c runs with the row's listener only if both key and listener exist.
                    if (key) {
                        final u4.a_2 selectableKey =
                                hookAdapter.p(position);
                        if (selectableKey == null) {
                            continue;
                        }

                        selectionHooks.a(selectableKey, position, null);
                    } else {
                        final K1_2 positionKeyPair = hookAdapter.q(position);
                        final u4.a_2 nodeKey =
                                (u4.a_2) positionKeyPair.x_3;
                        if (nodeKey != null) {
                            final s4.e_2 selectionListener =
                                    (s4.e_2) positionKeyPair.w;
                            if (selectionListener != null) {

                                selectionHooks.c(
                                        selectionListener,
                                        nodeKey,
                                        position,
                                        false,
                                        false);
                            }
                        }
                    }
                }

                // Runs after every hook, so this callback sees the selection state the hooks left,
                // together with the listener found for the position earlier.
                final kotlin.jvm.internal.Lambda selectionListener =
                        rowTracker.l;
                if (selectionListener != null) {
                    final Boolean result =
                            (Boolean) ((kotlin.jvm.functions.Function4) selectionListener).invoke(
                                    view,
                                    listener,
                                    viewKey,
                                    position);
                }
                break;
        }
    }
}
