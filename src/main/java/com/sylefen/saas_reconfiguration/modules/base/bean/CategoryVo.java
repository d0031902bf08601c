package com.sylefen.saas_reconfiguration.modules.base.bean;

import java.io.Serializable;

/** The category a discussion subject is filed under; the class screens carry it without reading it. */
public class CategoryVo implements Serializable {
}
