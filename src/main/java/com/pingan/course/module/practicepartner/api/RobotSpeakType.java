/*
 * Speaker kinds: 1 is the user and 2 is the robot.
 */
package com.pingan.course.module.practicepartner.api;

public interface RobotSpeakType {
    int USER = 1;
    int ROBOT = 2;
}
