/*
 * Pairs a long position with a finished flag. The constructor sets both, and getters read them.
 */
package d.n.a.f.e.progress;

public class ProgressStatus {
    public long position;
    public boolean isFinished;

    public ProgressStatus(long position, boolean isFinished) {
        this.position = position;
        this.isFinished = isFinished;
    }

    public long getPosition() {
        return position;
    }

    public boolean getFinished() {
        return isFinished;
    }
}
