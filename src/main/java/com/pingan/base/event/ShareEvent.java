package com.pingan.base.event;

/**
 * Posted when a share has ended; title screens that enable sharing receive it.
 */
public class ShareEvent {
}
