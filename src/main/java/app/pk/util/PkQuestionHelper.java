/*
 * Static helpers for PK question data. One marks every option of every question as correct or not;
 * the other maps a level number to a drawable.
 */
package app.pk.util;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkQuestionVo;

import java.util.List;

public class PkQuestionHelper {

    /**
     * 设置正确答案标记
     */
    public static void setCorrectFlags(List<PkQuestionVo> questionList) {
        // A null list, a null question or a null option list is skipped; individual options are
        // not null-checked.
        if (questionList != null) {
            for (int i = 0; i < questionList.size(); i++) {
                if (questionList.get(i) != null) {
                    List<PkQuestionOptionVo> optionList = questionList.get(i).getOptions();
                    if (optionList != null) {
                        for (int j = 0; j < optionList.size(); j++) {
                            // % binds tighter than -, so this computes getQv() minus (getId() mod
                            // getQuestionId()). A positive result stores 1; zero or negative
                            // stores 0.
                            boolean flag = (optionList.get(j).getQv() - optionList.get(j).getId() % optionList.get(j).getQuestionId()) > 0;
                            optionList.get(j).setCorrect(flag ? 1 : 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取等级图标
     */
    public static int getLevelIcon(int level) {
        if (level == 1) {
            return R.drawable.v4_pic_answer_icon_lv1_big;
        } else if (level == 2) {
            return R.drawable.v4_pic_answer_icon_lv2_big;
        } else if (level == 3) {
            return R.drawable.v4_pic_answer_icon_lv3_big;
        } else if (level == 4) {
            return R.drawable.v4_pic_answer_icon_lv4_big;
        } else if (level == 5) {
            return R.drawable.v4_pic_answer_icon_lv5_big;
        } else if (level == 6) {
            return R.drawable.v4_pic_answer_icon_lv6_big;
        }
        // Any level outside 1 to 6, including 0 and negatives, falls back to the level-1 icon.
        return R.drawable.v4_pic_answer_icon_lv1_big;
    }

}
