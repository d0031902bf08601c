/*
 * Callback carrying the list position of the row whose deletion was confirmed.
 */
package app.comment.adapter;

/**
 * Told when the user confirms deleting one row of a comment or answer list.
 */
public interface AnswerItemListener {
    void onDelete(int position);
}
