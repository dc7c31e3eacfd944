package app.util;

import c7.s_2;

import java.util.concurrent.Callable;

import s7.l_2;
import s7.m_2;

public final class Registry {

    /**
     * The calls to y7.a_2.a run in the order written, so FIRST is built before SECOND.
     */
    public static final s_2 FIRST;

    public static final s_2 SECOND;

    public static final m_2 SHARED;

    static {
        // The results of the first and last calls are not kept.
        y7.a_2.a(new InitCallable());
        FIRST = y7.a_2.a(new FirstSupplier());
        SECOND = y7.a_2.a(new SecondSupplier());
        // SHARED is taken from m_2.c directly, not through a supplier.
        SHARED = m_2.c;
        y7.a_2.a(new ThirdSupplier());
    }

    /**
     * Each holder's instance is created when call() first touches the holder class, and every
     * later call returns that same instance.
     */
    public static final class FirstHolder {

        public static final s7.b_2 INSTANCE = new s7.b_2();
    }

    public static final class FirstSupplier implements Callable {
        @Override
        public final Object call() throws Exception {
            return FirstHolder.INSTANCE;
        }
    }

    public static final class InitCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return InitHolder.INSTANCE;
        }
    }

    public static final class InitHolder {

        public static final l_2 INSTANCE = new l_2();
    }

    public static final class SecondHolder {

        public static final s7.d_2 INSTANCE = new s7.d_2();
    }

    public static final class SecondSupplier implements Callable {
        @Override
        public final Object call() throws Exception {
            return SecondHolder.INSTANCE;
        }
    }

    public static final class ThirdHolder {

        public static final s7.e_2 INSTANCE = new s7.e_2();
    }

    public static final class ThirdSupplier implements Callable {
        @Override
        public final Object call() throws Exception {
            return ThirdHolder.INSTANCE;
        }
    }
}
