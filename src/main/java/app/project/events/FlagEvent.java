/*
 * Serializable event that carries one boolean flag, set at construction.
 */
package app.project.events;

import java.io.Serializable;

public class FlagEvent implements Serializable {
    private boolean flag = false;
    public FlagEvent(boolean flag) {
        this.flag = flag;
    }
    public boolean isFlag() {
        return flag;
    }
}
