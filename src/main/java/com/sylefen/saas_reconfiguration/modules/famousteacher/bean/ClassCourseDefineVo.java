/*
 * Bean with a single name field and its getter and setter; nothing else about the course is kept.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.bean;

/**
 * A course defined in a class that a teacher taught; the teacher's class list shows its name.
 */
public class ClassCourseDefineVo {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
