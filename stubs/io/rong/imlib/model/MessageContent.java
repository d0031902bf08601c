/*
 * Stand-in for the RongCloud IM message body (no registry serves the SDK).
 */
package io.rong.imlib.model;

public abstract class MessageContent {
}
