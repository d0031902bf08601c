/*
 * Unpacks the Qaclass topic object into the classId and subjectId extras used by
 * ClassTopicInfoActivity, then hands over to it.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.os.Bundle;

import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.DiscussSubjectMiniVo;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassTopicInfoActivity;

/**
 * The question-and-answer topic of a class, opened with the topic itself ("Qaclass"); shown by the
 * class topic page with the topic's class and subject ids.
 */
public class ClassQaActivity extends ClassTopicInfoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DiscussSubjectMiniVo subject = (DiscussSubjectMiniVo) getIntent().getSerializableExtra("Qaclass");
        // Without the topic extra nothing is added, and the parent gets whatever classId and
        // subjectId the intent already had.
        if (subject != null) {
            // The topic's group id serves as the class id.
            getIntent().putExtra("classId", subject.getGroupId());
            getIntent().putExtra("subjectId", subject.getSubjectId());
        }
        super.onCreate(savedInstanceState);
    }
}
