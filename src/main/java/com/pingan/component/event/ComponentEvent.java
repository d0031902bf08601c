package com.pingan.component.event;

/**
 * An event that Components hands to its registered modules.
 */
public class ComponentEvent {
}
