package com.renvino.haojievv;

import android.widget.ListView;

import com.renvino.haojievv.activity.MainActivity;
import com.renvino.haojievv.bean.ProType;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: Robolectric plays Android's part, launches MainActivity as the host would
 * and prints what the first screen shows. Not a test; run it with mvn -q test-compile exec:exec@start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(Start.class, "launch"));
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @org.junit.Test
    public void launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView types = (ListView) main.findViewById(R.id.lv_home_notice);
        System.out.println("Home (server " + System.getProperty("haojievv.host") + "):");
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            ProType type = (ProType) types.getAdapter().getItem(i);
            System.out.println("  " + type.getName() + " - " + type.getDesc());
        }
    }
}
