// Stand-in for the image-picker library's photo selector (the library is not in any registry):
// an empty screen; backing out finishes it with no result.
package com.zzti.fengyongge.imagepicker;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class PhotoSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
