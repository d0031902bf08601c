/*
 * Two int type flags: 1 means normal and 2 means robot.
 */
package com.pingan.course.module.practicepartner.api;

public interface RobotItrainType {
    int NORMAL = 1;
    int ISROBOT = 2;
}
