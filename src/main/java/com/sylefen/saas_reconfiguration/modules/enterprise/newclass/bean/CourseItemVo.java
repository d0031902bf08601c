package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

public class CourseItemVo implements Serializable {
}
