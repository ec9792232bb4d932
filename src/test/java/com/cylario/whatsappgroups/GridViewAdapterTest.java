/*
 * Robolectric test of GridViewAdapter in isolation: it builds a cell for each of two groups and
 * checks that the cell holds an ImageView. It then clicks the last cell built and checks that the
 * override of onItemClick receives that cell's group and position.
 */
package com.cylario.whatsappgroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cylario.whatsappgroups.adapters.GridViewAdapter;
import com.cylario.whatsappgroups.models.GroupData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The deprecated grid of group images, which nothing in the app uses any more. */
@RunWith(RobolectricTestRunner.class)
public class GridViewAdapterTest {

    @Test
    public void eachCellShowsAGroupImageAndATapReportsItsGroup() {
        GroupData first = new GroupData();
        GroupData second = new GroupData();
        final List<GroupData> tapped = new ArrayList<>();
        // The anonymous subclass records each tap; its assertion runs inside performClick, so a
        // wrong position fails the test there.
        GridViewAdapter adapter = new GridViewAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(first, second)) {
            @Override
            public void onItemClick(GroupData groupData, int position) {
                tapped.add(groupData);
                assertEquals(1, position);
            }
        };
        assertEquals(2, adapter.getCount());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View cell = null;
        for (int position = 0; position < 2; position++) {
            cell = adapter.getView(position, null, parent);
            // getClass must be exactly ImageView, so a subclass of it would fail.
            assertEquals(ImageView.class, cell.findViewById(R.id.iv_group_type).getClass());
        }

        // cell holds position 1, the last one built in the loop.
        cell.performClick();
        assertEquals(1, tapped.size());
        // assertSame proves the adapter passes the list's own object, not a copy or an equal one.
        assertSame(second, tapped.get(0));
    }
}
