package app.core;

import C2.w0_2;

import G2.i_2;

import K3.C_2;
import K3.E_2;
import K3.r_2;

import R3.c_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

// A callable that, when enabled, schedules a task on the host's executor
public final class DeferredTask implements Callable {
    public final boolean enabled;
    public final r_2 host;
    public final c_2 listener;

    // Constructor to initialize the fields
    public DeferredTask(boolean enabled, r_2 host, c_2 listener) {
        this.enabled = enabled;
        this.host = host;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        // When disabled, nothing is scheduled, and call always returns null either way.
        if (this.enabled) {
            r_2 host = this.host;
            c_2 listener = this.listener;
            w0_2 task = new w0_2(host, 5, listener);
            // Ensures the shared executor is initialized
            ExecutorService sharedExecutor = E_2.a;
            i_2 signal = new i_2();
            Executor executor = host.l;
            // The wrapper runs on the host's own executor, which it also receives along with a
            // fresh signal for the task.
            executor.execute(new C_2(task, executor, signal, 0));
        }
        return null;
    }
}
