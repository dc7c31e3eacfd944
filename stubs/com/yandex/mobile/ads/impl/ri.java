// Stands in for a Yandex bundleable class and its creator.
package com.yandex.mobile.ads.impl;

import android.os.Bundle;

public class ri {
    public interface a_2 {
        ri fromBundle(Bundle bundle);
    }
}
