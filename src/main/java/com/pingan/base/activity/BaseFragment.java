package com.pingan.base.activity;

/**
 * Fragment of the base module that the detail activities host, with the title bar of
 * BaseTitleFragment2.
 */
public class BaseFragment extends BaseTitleFragment2 {
}
