package com.sylefen.saas_reconfiguration.modules.workstation.bean;

/**
 * Body of the score given to a submitted work. No screen fills one in yet.
 */
public class SubmitScoreVo {
}
