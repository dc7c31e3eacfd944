// Stands in for the measurement SDK's minified protobuf writer: the size of a varint.
package com.google.android.gms.internal.measurement;

public final class zzjl {
    public static int zzA(int value) {
        int size = 1;
        while ((value & ~0x7F) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
