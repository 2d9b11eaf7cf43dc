// Stand-in for an ads SDK scheduler that FlagUtils only makes.
package ads;

public final class TaskScheduler {
    public final int kind;

    public TaskScheduler(int kind) {
        this.kind = kind;
    }
}
