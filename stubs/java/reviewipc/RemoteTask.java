// Stand-in for Play review's remote task: work run against the connected review service.
package reviewipc;

import tasks.TaskSource;

public abstract class RemoteTask implements Runnable {
    public final TaskSource source;

    public RemoteTask(TaskSource source) {
        this.source = source;
    }

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
