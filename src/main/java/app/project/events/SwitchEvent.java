/*
 * Serializable event that carries one boolean flag, set at construction.
 */
package app.project.events;

import java.io.Serializable;

public class SwitchEvent implements Serializable {
    private boolean flag = false;
    public SwitchEvent(boolean flag) {
        this.flag = flag;
    }
    public boolean isFlag() {
        return flag;
    }
}
