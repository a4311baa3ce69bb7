/*
 * A thread with two behaviours chosen by mode. Mode 0, set by the factory constructor, lowers its
 * own priority and then runs the given task. Mode 1, set by the stream constructor, reads an
 * InputStream through to its end. The source field holds the factory or the stream, and run casts
 * it back only in mode 1.
 */
package app.concurrent;

import android.os.Process;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class PriorityThread extends Thread {
    public final int mode;
    public final Object source;

    public PriorityThread(PriorityThreadFactory factory, Runnable target) {
        super(target);
        this.mode = 0;
        this.source = factory;
    }

    public PriorityThread(InputStream source) {
        this.mode = 1;
        this.source = source;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                // Runs the task below the default thread priority
                Process.setThreadPriority(9);
                // Thread.run invokes the target passed to super, so the priority must be set
                // first; the change applies to this thread only when run is entered through
                // start().
                super.run();
                return;
            default:
                // Reads the stream to its end, discarding every line
                try {
                    InputStream inputStream = (InputStream) this.source;
                    // Uses the platform default charset; each readLine blocks until a line or the
                    // end of the stream arrives, and null marks the end.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    do {
                    } while (bufferedReader.readLine() != null);
                } catch (IOException e) {
                    // A read failure only prints the stack trace, and the thread then ends without
                    // rethrowing.
                    e.printStackTrace();
                }
                return;
        }
    }
}
