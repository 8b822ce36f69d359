/*
 * Drives the catalogue screens end to end under Robolectric: the home list of product types opens
 * a product grid, a grid item opens its detail page, and the detail page's lease button leads to
 * login or to the lease screen depending on a stored user id. Each step takes the Intent that the
 * previous activity recorded on its shadow and builds the next activity from it, so no screen is
 * really launched. A second test checks that tapping a bottom tab brings in its fragment and hides
 * the home list.
 */
package com.renvino.haojievv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvino.haojievv.Utils.SharedPreferencesUtil;
import com.renvino.haojievv.activity.LoginActivity;
import com.renvino.haojievv.activity.MainActivity;
import com.renvino.haojievv.activity.ProductActivity;
import com.renvino.haojievv.activity.ProductDetailActivity;
import com.renvino.haojievv.activity.ProductLeasaActivity;
import com.renvino.haojievv.bean.ProType;
import com.renvino.haojievv.bean.Product;
import com.renvino.haojievv.fragment.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    @Test
    public void browseFromHomeToDetailAndLease() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView types = (ListView) main.findViewById(R.id.lv_home_notice);
        // The home list must hold five product types, checked by name at the first and last
        // positions.
        assertEquals(5, types.getAdapter().getCount());
        assertEquals("动漫服装", ((ProType) types.getAdapter().getItem(0)).getName());
        assertEquals("正装礼服", ((ProType) types.getAdapter().getItem(4)).getName());

        // Clicking position 1 (the second type) must start ProductActivity, and the title that
        // screen shows comes from the Intent built here.
        types.performItemClick(null, 1, 1);
        Intent toProducts = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), toProducts.getComponent().getClassName());
        ProductActivity products = Robolectric.buildActivity(ProductActivity.class, toProducts).setup().get();
        assertEquals("古装剧装", ((TextView) products.findViewById(R.id.tv_title)).getText().toString());
        GridView grid = (GridView) products.findViewById(R.id.gv_product);
        String[] names = {"红色汉服", "清新汉服", "书生服", "侠客服"};
        assertEquals(4, grid.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], ((Product) grid.getAdapter().getItem(i)).getName());
            // Each cell is inflated by calling the adapter directly, and its image view must
            // already have a drawable set.
            ImageView image = (ImageView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.iv_pro_img);
            assertNotNull(image.getDrawable());
        }

        grid.performItemClick(null, 0, 0);
        Intent toDetail = shadowOf(products).getNextStartedActivity();
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, toDetail).setup().get();
        assertEquals("押金300,30-40元/天", ((TextView) detail.findViewById(R.id.tv_pro_desc)).getText().toString());
        assertNotNull(((ImageView) detail.findViewById(R.id.iv_pro_img)).getDrawable());

        // With no uid stored yet, the lease button sends the user to LoginActivity instead of the
        // lease screen.
        detail.findViewById(R.id.tv_lease).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Storing uid 1 under the "custormer" preferences makes the same click start
        // ProductLeasaActivity, whose Intent carries the first item's pid (5) and name.
        SharedPreferencesUtil.putInt(detail, "custormer", "uid", 1);
        detail.findViewById(R.id.tv_lease).performClick();
        Intent toLease = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProductLeasaActivity.class.getName(), toLease.getComponent().getClassName());
        assertEquals(5, toLease.getIntExtra("pid", 0));
        assertEquals("红色汉服", toLease.getStringExtra("pname"));
    }

    @Test
    public void tabTapShowsItsFragment() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_my).performClick();
        // Idling the main looper lets the fragment change queued by the tab click run before
        // visibility is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(MyFragment.myFragment.isVisible());
        assertFalse(main.findViewById(R.id.lv_home_notice).isShown());
    }
}
