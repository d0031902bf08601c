package com.sylefen.saas_reconfiguration.modules.workstation.bean;

/**
 * Body of a comment or a reply on a submitted work. No screen fills one in yet.
 */
public class SubmitCommentVo {
}
