// Stands in for a Yandex bundleable class.
package com.yandex.mobile.ads.impl;

import android.os.Bundle;

public final class ut1 extends ri {
    public static ri d(Bundle bundle) {
        return new ut1();
    }
}
