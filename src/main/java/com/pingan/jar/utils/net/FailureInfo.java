package com.pingan.jar.utils.net;

/**
 * What a failed request reports to the page that made it.
 */
public class FailureInfo {
}
