/*
 * Creates the app's shared RxJava schedulers once, in a static initializer that hands a Callable
 * to each RxJavaPlugins init method. Each Callable returns the INSTANCE of a nested holder class,
 * so a scheduler object is built only when its Callable is invoked. COMPUTATION and IO keep
 * whatever RxJavaPlugins returns, which can differ from the holder instance when an init handler
 * is registered.
 */
package app.util;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

public final class Registry {

    /**
     * The RxJavaPlugins calls run in the order written, so COMPUTATION is built before IO.
     */
    public static final Scheduler COMPUTATION;

    public static final Scheduler IO;

    public static final TrampolineScheduler TRAMPOLINE;

    static {
        // The results of the first and last calls are not kept.
        RxJavaPlugins.initSingleScheduler(new InitCallable());
        COMPUTATION = RxJavaPlugins.initComputationScheduler(new FirstSupplier());
        IO = RxJavaPlugins.initIoScheduler(new SecondSupplier());
        // TRAMPOLINE is taken from TrampolineScheduler.instance() directly, not through a supplier.
        TRAMPOLINE = TrampolineScheduler.instance();
        RxJavaPlugins.initNewThreadScheduler(new ThirdSupplier());
    }

    /**
     * Loading this class is what builds the computation scheduler. The JVM does this once, on
     * first access to INSTANCE, and guards it against concurrent loading.
     */
    public static final class FirstHolder {

        public static final ComputationScheduler INSTANCE = new ComputationScheduler();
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

    /**
     * The same lazy pattern for the single scheduler that InitCallable hands out.
     */
    public static final class InitHolder {

        public static final SingleScheduler INSTANCE = new SingleScheduler();
    }

    /**
     * The same lazy pattern for the IO scheduler behind SecondSupplier.
     */
    public static final class SecondHolder {

        public static final IoScheduler INSTANCE = new IoScheduler();
    }

    public static final class SecondSupplier implements Callable {
        @Override
        public final Object call() throws Exception {
            return SecondHolder.INSTANCE;
        }
    }

    /**
     * Builds the new-thread scheduler on demand for ThirdSupplier.
     */
    public static final class ThirdHolder {

        public static final NewThreadScheduler INSTANCE = new NewThreadScheduler();
    }

    public static final class ThirdSupplier implements Callable {
        @Override
        public final Object call() throws Exception {
            return ThirdHolder.INSTANCE;
        }
    }
}
