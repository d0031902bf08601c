/*
 * Declares a toggle callback and a boolean enabled query for implementers to supply.
 */
package d.n.a.f.k.g.listener;

public interface PasswordActionListener {
    void onToggle();

    boolean isEnabled();
}
