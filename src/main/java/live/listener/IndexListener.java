/*
 * Callback interface that reports a selected position as an int index.
 */
package live.listener;

public interface IndexListener {
    /**
     * 选中状态的回调
     */
    void onSelected(int index);
}
