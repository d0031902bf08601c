/*
 * Runs when the result timer fires after a type 6 node is shown, hiding the title and clearing the
 * presenter's view whatever value it receives.
 */
package com.pingan.course.module.practicepartner.dialogue;

import io.reactivex.functions.Consumer;

public final class DialogueCompleteConsumer implements Consumer<Object> {
    public final RobotDialoguePresenter presenter;

    public DialogueCompleteConsumer(RobotDialoguePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) throws Exception {
        this.presenter.view.hideTitle();
        this.presenter.view.clearAll();
    }
}
