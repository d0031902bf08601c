/*
 * Immutable pair of a chooser id and the chosen values, so a receiver can tell which chooser
 * answered. The list is stored as passed, not copied.
 */
package app.core.main.modules.enterprise.chooser;

import java.util.List;

/** Posted by the single and multiple choosers: the chooser's id and what was chosen. */
public class ChooserEvent {

    private final String id;
    private final List<String> selectedList;

    public ChooserEvent(String id, List<String> selectedList) {
        this.id = id;
        this.selectedList = selectedList;
    }

    public String getId() {
        return id;
    }

    public List<String> getSelectedList() {
        return selectedList;
    }
}
