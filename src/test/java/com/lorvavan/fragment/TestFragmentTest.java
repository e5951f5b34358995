package com.lorvavan.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.lorvavan.R;
import com.lorvavan.activity.WebActivity;
import com.lorvavan.entity.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.lorvavan.Backstage.await;
import static com.lorvavan.Backstage.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestFragmentTest {

    @Test
    public void lotteryEntryOpensTheDrawWithThePhoneAndBalance() throws Exception {
        backend();
        UserConfig.instance().phone = "13800000000";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestFragment fragment = new TestFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        await(() -> activity.findViewById(R.id.gridview_meua) != null
                && ((GridView) activity.findViewById(R.id.gridview_meua)).getAdapter() != null);
        GridView menu = (GridView) activity.findViewById(R.id.gridview_meua);
        menu.getAdapter().getView(0, null, menu).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent draw = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), draw.getComponent().getClassName());
        assertEquals("http://shop.example/lottery.html?phone=13800000000&balance=25&agent_id=" + com.lorvavan.entity.Configure.agent_id, draw.getStringExtra("url"));
        assertTrue(draw.getBooleanExtra("isCJ", false));
    }
}
