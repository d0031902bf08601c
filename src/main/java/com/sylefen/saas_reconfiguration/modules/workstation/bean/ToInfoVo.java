package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * Recipient settings of a form as the server sends them.
 */
public class ToInfoVo implements Serializable {
}
