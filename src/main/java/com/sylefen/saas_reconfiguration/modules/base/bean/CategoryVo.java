package com.sylefen.saas_reconfiguration.modules.base.bean;

import java.io.Serializable;

public class CategoryVo implements Serializable {
}
