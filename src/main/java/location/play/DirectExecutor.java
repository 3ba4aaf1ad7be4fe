/*
 * An Executor that calls run() inside execute itself, so any exception the task throws reaches the
 * caller of execute.
 */
package location.play;

import java.util.concurrent.Executor;

// Runs each task on the calling thread
public final class DirectExecutor implements Executor {
    public final int kind;
    public static final DirectExecutor INSTANCE = new DirectExecutor(0);

    public DirectExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable runnable) {
        // Both branches run the task the same way, so kind has no effect; INSTANCE uses 0.
        switch (this.kind) {
            case 0:
                runnable.run();
                break;
            default:
                runnable.run();
        }
    }
}
