// Stands in for a Yandex bundleable class.
package com.yandex.mobile.ads.impl;

import android.os.Bundle;

public final class k90 extends ri {
    public static ri d(Bundle bundle) {
        return new k90();
    }
}
