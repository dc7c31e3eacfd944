// Stands in for a minified Yandex callback interface.
package com.yandex.mobile.ads.impl;

public interface xn {
    void a(Object value);
}
