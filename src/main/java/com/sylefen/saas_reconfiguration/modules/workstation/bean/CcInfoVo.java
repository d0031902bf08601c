package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * Copy-recipient settings of a form as the server sends them.
 */
public class CcInfoVo implements Serializable {
}
