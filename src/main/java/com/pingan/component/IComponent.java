/*
 * One callback per module, called for each event sent to all modules.
 */
package com.pingan.component;

import com.pingan.component.event.ComponentEvent;

/**
 * A module that Components loads by name; every one receives the events sent to all.
 */
public interface IComponent {
    void handleEvent(ComponentEvent event);
}
