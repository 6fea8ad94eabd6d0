/*
 * Checks that MoreServiceAdapter flattens service classes into one list, each class header
 * followed by its services, and that tapping a service's chose control reports which class and
 * which service within it was tapped. The classes are parsed with Gson from a JSON literal. A real
 * RecyclerView is measured and laid out under Robolectric so that every row has a bound view
 * holder whose texts can be read back.
 */
package com.velvemex.shiyong.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.bean.MoreSerClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

// ClassAdapter through MoreServiceAdapter, as MoreServiceActivity shows the services by class
@RunWith(RobolectricTestRunner.class)
public class MoreServiceAdapterTest {

    @Test
    public void eachClassIsFollowedByItsServices() {
        Context context = RuntimeEnvironment.getApplication();
        // Three classes, the middle one with an empty itemDOS, so a class with no services must
        // still yield its header row and nothing after it.
        List<MoreSerClass> classes = new Gson().fromJson("[{attributeName:'洗护',itemDOS:["
                + "{itemName:'洗发',price:'50',salesPrice:'40',image:''},{itemName:'护发',price:'80',salesPrice:'60',image:''}]},"
                + "{attributeName:'染发',itemDOS:[]},"
                + "{attributeName:'烫发',itemDOS:[{itemName:'卷发',price:'200',salesPrice:'150',image:''}]}]",
                new TypeToken<List<MoreSerClass>>() { }.getType());
        final List<String> checks = new ArrayList<>();
        MoreServiceAdapter adapter = new MoreServiceAdapter(context, classes);
        adapter.setCheckInterfaces(new MoreServiceAdapter.CheckInterfaces() {
            @Override
            public void checkGroupss(int HeaderPosition, int ContentPositionForHeader, boolean ischose) {
                // Each callback is recorded as "header/content" so the order and indices of the
                // taps can be compared in one string.
                checks.add(HeaderPosition + "/" + ContentPositionForHeader);
            }
        });
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // A 5000-pixel height leaves room to lay out all six rows;
        // findViewHolderForAdapterPosition returns null for a row that was never laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);

        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView title = (TextView) row.findViewById(R.id.moreservice_itemtitle_text);
            // Only header rows contain moreservice_itemtitle_text, so a null title marks a service
            // row; "#" tags the headers in the joined result.
            rows.add(title != null ? "#" + title.getText() : ((TextView) row.findViewById(R.id.more_ser_name)).getText().toString());
        }
        assertEquals("[#洗护, 洗发, 护发, #染发, #烫发, 卷发]", rows.toString());

        // Position 2 is 护发, the second service of class 0, which gives "0/1"; position 5 is 卷发,
        // the first service of class 2, which gives "2/0" because the empty 染发 class still counts
        // as header 1.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.more_ser_chose).performClick();
        list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.more_ser_chose).performClick();
        assertEquals("[0/1, 2/0]", checks.toString());
    }
}
