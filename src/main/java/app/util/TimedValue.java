/*
 * An immutable pairing of a value with a time and its unit, compared and hashed on all three
 * fields. The value may be null, but the unit may not.
 */
package app.util;

import f6.u1_2;

import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.TimeUnit;

public final class TimedValue<T> {

    public final T value;

    public final long time;
    public final TimeUnit unit;

    public TimedValue(T value, long time, TimeUnit unit) {
        this.value = value;
        this.time = time;
        // The unit must be non-null, because hashCode calls unit.hashCode() without a check.
        ObjectHelper.requireNonNull(unit, "unit is null");
        this.unit = unit;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TimedValue) {
            TimedValue<?> timedValue = (TimedValue) obj;
            return ObjectHelper.equals(this.value, timedValue.value) && this.time == timedValue.time && ObjectHelper.equals(this.unit, timedValue.unit);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        T value = this.value;
        // Folds the long time into an int and adds the value's hash times 31, with a null value
        // counting as 0. For example, a null value and time 5 give (5 >>> 31) ^ 5 = 5, and the
        // unit's hash is then added to 5 * 31.
        int hashCode = ((value != null ? value.hashCode() : 0) * 31) + ((int) ((this.time >>> 31) ^ this.time));
        return (hashCode * 31) + this.unit.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Timed[time=");
        sb.append(this.time);
        sb.append(", unit=");
        sb.append(this.unit);
        sb.append(", value=");
        return u1_2.b(sb, "]", this.value);
    }
}
