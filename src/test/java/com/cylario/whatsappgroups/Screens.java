package com.cylario.whatsappgroups;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cylario.whatsappgroups.activities.DashboardActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the app as its launcher does and reaches into its screens. */
public class Screens {

    public static DashboardActivity launch() {
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    /** Pages the launcher's ViewPager to a page and returns the fragment that shows it. */
    public static Fragment page(DashboardActivity activity, int index) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(index, false);
        Await.until(() -> true);
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }

    public static RecyclerView list(View root) {
        return (RecyclerView) root.findViewById(R.id.rv_list);
    }

    /** Waits until the list shows rows and returns how many its adapter holds. */
    public static int rows(final RecyclerView list) {
        Await.until(() -> list.getChildCount() > 0);
        return list.getAdapter().getItemCount();
    }

    public static CharSequence text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText();
    }

    public static void tap(RecyclerView list, int position) {
        row(list, position).performClick();
        Await.until(() -> true);
    }

    /** Presses a button of the latest dialog, whose listener runs on the main looper. */
    public static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Await.until(() -> true);
    }

    /** Scrolls down in small steps, as a finger does, until the list can scroll no further. */
    public static void scrollToEnd(RecyclerView list) {
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, 20);
        }
    }

    public static View row(RecyclerView list, int position) {
        rows(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
