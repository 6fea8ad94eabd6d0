/*
 * Checks that the city chooser returns the picked city under "city" with result code 100 and then
 * finishes, whether the city comes from the hot list, the located-city field or the other-city
 * screen. The located city is read from the shared preference locationCity. For the other-city
 * path the chooser waits on OtherCityActivity's answer, which it passes on as its own result.
 */
package com.velvemex.shiyong.activs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home's city choice: a hot city, the located city or one of the other cities comes back as the result. */
@RunWith(RobolectricTestRunner.class)
public class CityChooseActivityTest {

    private static ListView loaded(ListView list) throws Exception {
        // Waits only for the adapter, since the list is filled after the city data arrives from
        // the server.
        Backend.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void hotOrLocatedCityIsReturned() throws Exception {
        Backend.server();
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "locationCity", "金华市");
        CityChooseActivity a = Robolectric.buildActivity(CityChooseActivity.class).setup().get();
        ListView hot = loaded(a.findViewById(R.id.city_listview));
        assertEquals(4, hot.getAdapter().getCount());
        // The second hot city is tapped; the chooser must return it and finish at once.
        hot.performItemClick(null, 1, 1);
        assertEquals(100, shadowOf(a).getResultCode());
        assertEquals("杭州市", shadowOf(a).getResultIntent().getStringExtra("city"));
        assertTrue(a.isFinishing());

        CityChooseActivity b = Robolectric.buildActivity(CityChooseActivity.class).setup().get();
        TextView located = b.findViewById(R.id.dangqian_city_text);
        // The located-city text returns the value stored under locationCity before the screen
        // opened.
        located.performClick();
        assertEquals("金华市", shadowOf(b).getResultIntent().getStringExtra("city"));
        assertTrue(b.isFinishing());
    }

    @Test
    public void otherCityIsReturnedAsAHotCityIs() throws Exception {
        Backend.server();
        CityChooseActivity a = Robolectric.buildActivity(CityChooseActivity.class).setup().get();
        a.findViewById(R.id.text_qitachengshi).performClick();
        // Screen.picker(a) gives the screen the chooser started for the other cities, which must
        // exist before its list is read.
        OtherCityActivity other = (OtherCityActivity) Screen.picker(a);
        ListView all = loaded(other.findViewById(R.id.othercity_listview));
        assertEquals(5, all.getAdapter().getCount());
        // The fifth city is tapped; the other-city screen finishes itself before its result is
        // handed back.
        all.performItemClick(null, 4, 4);
        assertTrue(other.isFinishing());
        Screen.answer(a, other);
        assertEquals(100, shadowOf(a).getResultCode());
        assertEquals("宁波市", shadowOf(a).getResultIntent().getStringExtra("city"));
        assertTrue(a.isFinishing());
    }
}
