/*
 * Turns a list of paper entries into a flat question list, derives the displayed answer key for a
 * question, checks submitted answers before they are sent, and opens the matching exam screen.
 * collectQuestions and countQuestions walk the entries the same way, so the count equals the size
 * of the collected list. With shuffling on, option lists are reordered in place, which changes the
 * letters that getCorrectOptionLabels and getAnswerText derive afterwards. For a type-8 question,
 * hasSingleChoiceAnswer and areAnswersValid pair each sub-question with the submit bean at the
 * same index. startExam picks a result screen or startExamDetail from the bean's join flag and the
 * fromWhere value.
 */
package app.exam.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.NotExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

public class QuestionListParser {
    /**
     * Returns the exam result id held on the first entry, or -1 when the list is null or empty;
     * later entries are not read.
     */
    public static long getFirstExamResultId(List<ExamPaperQuestionsVo> questionsVos) {
        if (!AppUtils.isEmptyCollection(questionsVos)) {
            return questionsVos.get(0).getExamResultId();
        }
        return -1L;
    }

    /**
     * The paper id of the first entry; -1 when the list is null or empty, 0 when the id is not a
     * number.
     */
    public static long getPaperId(List<ExamPaperQuestionsVo> questionsVos) {
        if (AppUtils.isEmptyCollection(questionsVos)) {
            return -1L;
        }
        try {
            // Long.parseLong also throws NumberFormatException for a null id, so a missing id
            // yields 0 as well.
            return Long.parseLong(questionsVos.get(0).getPaperId());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Collects the questions with option order left as received.
     */
    public static List<ExamQuestionVo> getQuestionList(List<ExamPaperQuestionsVo> examPaperQuestionsVoList) {
        return collectQuestions(examPaperQuestionsVoList, false);
    }

    /**
     * Flattens the entries in order. An entry's own question is added as one item, with its nested
     * sub-questions kept inside it rather than added separately. It is followed by every question
     * of the entry's suit, each stamped with the suit id. With shuffle on, the options of every
     * question whose type id is not 3 are reordered in place on the input objects, so the caller's
     * beans change too. A null list throws NullPointerException.
     */
    public static List<ExamQuestionVo> collectQuestions(List<ExamPaperQuestionsVo> examPaperQuestionsVoList, boolean shuffle) {
        List<ExamQuestionVo> arrayList = new ArrayList<>();
        for (ExamPaperQuestionsVo examPaperQuestionsVo : examPaperQuestionsVoList) {
            if (examPaperQuestionsVo.getExamQuestionVo() != null) {
                if (shuffle && examPaperQuestionsVo.getExamQuestionVo().getExamQuestionOptionVos() != null && examPaperQuestionsVo.getExamQuestionVo().getQuestionTypeId() != 3) {
                    shuffleOptions(examPaperQuestionsVo.getExamQuestionVo().getExamQuestionOptionVos());
                }
                if (examPaperQuestionsVo.getExamQuestionVo().getExamQuestionVos() != null) {
                    for (ExamQuestionVo examQuestionVo : examPaperQuestionsVo.getExamQuestionVo().getExamQuestionVos()) {
                        if (shuffle && examQuestionVo.getExamQuestionOptionVos() != null && examQuestionVo.getQuestionTypeId() != 3) {
                            shuffleOptions(examQuestionVo.getExamQuestionOptionVos());
                        }
                    }
                }
                arrayList.add(examPaperQuestionsVo.getExamQuestionVo());
            }
            if (!(examPaperQuestionsVo.getExamQuestionSuitVo() == null || examPaperQuestionsVo.getExamQuestionSuitVo().getExamQuestionVos() == null)) {
                for (ExamQuestionVo suitQuestionVo : examPaperQuestionsVo.getExamQuestionSuitVo().getExamQuestionVos()) {
                    // The suit id is written onto each suit question here, so it is set even when
                    // shuffle is off.
                    suitQuestionVo.setSuitId(examPaperQuestionsVo.getExamQuestionSuitVo().getId());
                    if (shuffle && suitQuestionVo.getExamQuestionOptionVos() != null && suitQuestionVo.getQuestionTypeId() != 3) {
                        shuffleOptions(suitQuestionVo.getExamQuestionOptionVos());
                    }
                    arrayList.add(suitQuestionVo);
                }
            }
        }
        return arrayList;
    }

    /**
     * Mirrors collectQuestions: it counts one per entry with its own question plus the size of
     * that entry's suit list. For entries {question only, question plus a suit of 3} it returns 1
     * + 4 = 5.
     */
    public static int countQuestions(List<ExamPaperQuestionsVo> examPaperQuestionsVoList) {
        int count = 0;
        for (ExamPaperQuestionsVo examPaperQuestionsVo : examPaperQuestionsVoList) {
            if (examPaperQuestionsVo.getExamQuestionVo() != null) {
                count++;
            }
            if (!(examPaperQuestionsVo.getExamQuestionSuitVo() == null || examPaperQuestionsVo.getExamQuestionSuitVo().getExamQuestionVos() == null || examPaperQuestionsVo.getExamQuestionSuitVo().getExamQuestionVos().size() <= 0)) {
                count += examPaperQuestionsVo.getExamQuestionSuitVo().getExamQuestionVos().size();
            }
        }
        return count;
    }

    /**
     * Reads the time value from the first entry only; returns 0 when the list is null or empty.
     */
    public static long getCurrentTime(List<ExamPaperQuestionsVo> examPaperQuestionsVoList) {
        if (!AppUtils.isEmptyCollection(examPaperQuestionsVoList)) {
            return examPaperQuestionsVoList.get(0).getCurrentTime();
        }
        return 0;
    }

    /**
     * Labels come from the option's position, not its id: index 0 becomes A and index 1 becomes B,
     * so correct options at indexes 0 and 2 give {A, C}. Because shuffling reorders lists in
     * place, calling this after a shuffle matches the shown order. The linked set keeps ascending
     * index order, and a question with no options yields an empty set.
     */
    public static Set<String> getCorrectOptionLabels(ExamQuestionVo examQuestionVo) {
        Set<String> correctOptionLabels = new LinkedHashSet<>();
        List<ExamQuestionOptionVo> examQuestionOptionVos = examQuestionVo.getExamQuestionOptionVos();
        if (AppUtils.isEmptyCollection(examQuestionOptionVos)) {
            return correctOptionLabels;
        }
        for (int i = 0; i < examQuestionOptionVos.size(); i++) {
            if (examQuestionOptionVos.get(i).isCorrectAnswer()) {
                correctOptionLabels.add("" + ((char) (i + 65)));
            }
        }
        return correctOptionLabels;
    }

    /**
     * Builds the displayed answer key by question type; type ids with no case return an empty
     * string.
     */
    public static String getAnswerText(ExamQuestionVo examQuestionVo) {
        int i = 0;
        StringBuilder answerText = new StringBuilder();
        int substring;
        switch (examQuestionVo.getQuestionTypeId()) {
            case 1:
            case 2:
            case 3:
            case 7:
                for (String append : getCorrectOptionLabels(examQuestionVo)) {
                    answerText.append(append);
                    answerText.append(",");
                }
                // Drops the trailing comma, so labels A and C build "A,C," and return "A,C". With
                // no correct option the length is 0, so the index is clamped to 0 and the result
                // is empty rather than an exception.
                substring = answerText.length() - 1;
                if (substring < 0) {
                    substring = 0;
                }
                return answerText.toString().substring(0, substring);
            case 4:
            case 5:
                return examQuestionVo.getRefrence();
            case 6:
                if (!TextUtils.isEmpty(examQuestionVo.getRefrence())) {
                    // quoteReplacement escapes the dollar sign, so the split matches the marker
                    // literally. Limit -1 keeps trailing empty parts, so empty parts at the end
                    // still take a place in the output.
                    String[] split = examQuestionVo.getRefrence().split(Matcher.quoteReplacement("@sc$ho@"), -1);
                    while (i < split.length) {
                        if (TextUtils.isEmpty(split[i])) {
                            answerText.append(split[i]);
                        } else {
                            // The inner marker is also matched literally because its dollar signs
                            // are escaped for the regex.
                            answerText.append(split[i].replaceAll(Matcher.quoteReplacement("$or$"), " 或 "));
                        }
                        answerText.append("、");
                        i++;
                    }
                    // Removes the final separator, leaving one separator between each pair of
                    // parts.
                    substring = answerText.length() - 1;
                    if (substring < 0) {
                        substring = 0;
                    }
                    return answerText.toString().substring(0, substring);
                }
            // A type-6 question with an empty reference falls through to here and returns an empty
            // string.
            default:
                return answerText.toString();
        }
    }

    /**
     * True only for a type-2 question whose limitSelect is not 2 and whose bean holds exactly one
     * answer. isAnswerValid rejects that same case, because it needs at least two answers there.
     * getUserAnswer must not return null.
     */
    public static boolean isSingleAnswer(ExamQuestionVo examQuestionVo, ExamSubmitBean examSubmitBean) {
        return examQuestionVo.getQuestionTypeId() == 2 && examQuestionVo.getLimitSelect() != 2 && examSubmitBean.getUserAnswer().size() == 1;
    }

    /**
     * A null question or an empty list gives false. For type 8, the sub-questions and beans must
     * have the same count and are paired by index; one matching pair is enough for true. Other
     * types check only the first bean.
     */
    public static boolean hasSingleChoiceAnswer(ExamQuestionVo examQuestionVo, List<ExamSubmitBean> list) {
        if (examQuestionVo == null || list == null || list.size() < 1) {
            return false;
        }
        if (examQuestionVo.getQuestionTypeId() != 8) {
            return isSingleAnswer(examQuestionVo, list.get(0));
        }
        List<ExamQuestionVo> examQuestionVos = examQuestionVo.getExamQuestionVos();
        if (examQuestionVos == null) {
            return false;
        }
        if (examQuestionVos.size() != list.size()) {
            return false;
        }
        for (int i = 0; i < examQuestionVos.size(); i++) {
            if (isSingleAnswer(examQuestionVos.get(i), list.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks only that an answer is complete enough to submit, not that it is correct. Type ids
     * without a case, including 7 and 8, are always accepted.
     */
    public static boolean isAnswerValid(ExamQuestionVo examQuestionVo, ExamSubmitBean examSubmitBean) {
        int i = 0;
        switch (examQuestionVo.getQuestionTypeId()) {
            case 1:
            case 3:
                if (examSubmitBean.getUserAnswer().isEmpty()) {
                    return false;
                }
                // For each chosen option id, an option with operationType 2 and isRequired 1 must
                // also have non-empty typed content in the bean, or the answer is rejected. Chosen
                // ids with no matching option are ignored, and the option list must be non-null
                // here.
                for (Long answer : examSubmitBean.getUserAnswer()) {
                    long answerId = answer.longValue();
                    List<ExamQuestionOptionVo> examQuestionOptionVos = examQuestionVo.getExamQuestionOptionVos();
                    for (int optionIndex = 0; optionIndex < examQuestionOptionVos.size(); optionIndex++) {
                        if (examQuestionOptionVos.get(optionIndex).getId() == answerId && examQuestionOptionVos.get(optionIndex).getOperationType() == 2 && examQuestionOptionVos.get(optionIndex).getIsRequired() == 1 && TextUtils.isEmpty(examSubmitBean.getInputContentByOptionId(answerId))) {
                            return false;
                        }
                    }
                }
                break;
            case 2:
                // A limitSelect of 2 needs one or more choices; any other value needs at least
                // two.
                if (examQuestionVo.getLimitSelect() == 2) {
                    if (examSubmitBean.getUserAnswer().isEmpty()) {
                        return false;
                    }
                } else if (examSubmitBean.getUserAnswer().size() < 2) {
                    return false;
                }
                for (Long answer : examSubmitBean.getUserAnswer()) {
                    long answerId = answer.longValue();
                    List<ExamQuestionOptionVo> examQuestionOptionVos = examQuestionVo.getExamQuestionOptionVos();
                    for (int optionIndex = 0; optionIndex < examQuestionOptionVos.size(); optionIndex++) {
                        if (examQuestionOptionVos.get(optionIndex).getId() == answerId && examQuestionOptionVos.get(optionIndex).getOperationType() == 2 && examQuestionOptionVos.get(optionIndex).getIsRequired() == 1 && TextUtils.isEmpty(examSubmitBean.getInputContentByOptionId(answerId))) {
                            return false;
                        }
                    }
                }
                break;
            case 4:
            case 5:
                if (TextUtils.isEmpty(examSubmitBean.getProbResult())) {
                    return false;
                }
                break;
            case 6:
                String probResult = examSubmitBean.getProbResult();
                if (TextUtils.isEmpty(probResult)) {
                    return false;
                }
                // Valid once any part is non-empty; an answer made only of markers splits into
                // empty parts and is rejected.
                String[] split = probResult.split(Matcher.quoteReplacement("@sc$ho@"), -1);
                while (i < split.length) {
                    if (!TextUtils.isEmpty(split[i])) {
                        return true;
                    }
                    i++;
                }
                return false;
        }
        return true;
    }

    /**
     * Uses the same pairing as hasSingleChoiceAnswer, but every sub-question must pass. A count
     * mismatch, a null sub-question list or one failed pair gives false.
     */
    public static boolean areAnswersValid(ExamQuestionVo examQuestionVo, List<ExamSubmitBean> list) {
        if (examQuestionVo == null || list == null || list.size() < 1) {
            return false;
        }
        if (examQuestionVo.getQuestionTypeId() != 8) {
            return isAnswerValid(examQuestionVo, list.get(0));
        }
        List<ExamQuestionVo> examQuestionVos = examQuestionVo.getExamQuestionVos();
        if (examQuestionVos == null) {
            return false;
        }
        if (examQuestionVos.size() != list.size()) {
            return false;
        }
        for (int i = 0; i < examQuestionVos.size(); i++) {
            if (!isAnswerValid(examQuestionVos.get(i), list.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shuffles in place but keeps one option pinned last. The scan from the end removes the last
     * option with operationType 2, the rest are shuffled, and that option is appended back.
     * Earlier options of the same type are shuffled with the others. Lists with fewer than two
     * items are left untouched, and the list must support remove and add.
     */
    public static void shuffleOptions(List<ExamQuestionOptionVo> examQuestionOptionVoList) {
        if (examQuestionOptionVoList != null && examQuestionOptionVoList.size() > 1) {
            ExamQuestionOptionVo examQuestionOptionVo = null;
            for (int size = examQuestionOptionVoList.size() - 1; size >= 0; size--) {
                if (examQuestionOptionVoList.get(size).getOperationType() == 2) {
                    examQuestionOptionVo = examQuestionOptionVoList.remove(size);
                    break;
                }
            }
            Collections.shuffle(examQuestionOptionVoList);
            if (examQuestionOptionVo != null) {
                examQuestionOptionVoList.add(examQuestionOptionVo);
            }
        }
    }

    /**
     * Does nothing for a null bean. A joinFlag of 1 opens a result screen, except that fromWhere 3
     * with a limitFinishCount below 1 goes to the detail screen, as every other joinFlag does. The
     * fromWhere extra comes from primaryEntry first, then secondaryEntry; with neither set, the
     * extra is omitted.
     */
    public static void startExam(Context context, ExamActivityBean examActivityBean, int fromWhere, boolean primaryEntry, boolean secondaryEntry) {
        if (examActivityBean != null) {
            Intent intent;
            if (examActivityBean.getJoinFlag() == 1) {
                if (fromWhere == 3) {
                    if (examActivityBean.getLimitFinishCount() < 1) {
                        startExamDetail(context, examActivityBean, fromWhere, primaryEntry, secondaryEntry);
                        return;
                    }
                    intent = new Intent(context, NotExamResultActivity.class);
                    if (primaryEntry) {
                        intent.putExtra("fromWhere", 11);
                    } else if (secondaryEntry) {
                        intent.putExtra("fromWhere", 12);
                    }
                    // For fromWhere 3, the not-result screen gets type 4 and the bean's limitType
                    // in addition to its id.
                    intent.putExtra("type", 4);
                    intent.putExtra("id", examActivityBean.getId());
                    intent.putExtra("limitType", examActivityBean.getLimitType());
                    context.startActivity(intent);
                    return;
                }
                intent = new Intent(context, ExamResultActivity.class);
                // fromWhere 2 maps to type 3 and extra 10; every other value (3 has already
                // returned) maps to type 2 and extra 9.
                if (fromWhere == 2) {
                    if (primaryEntry) {
                        intent.putExtra("fromWhere", 10);
                    } else if (secondaryEntry) {
                        intent.putExtra("fromWhere", 12);
                    }
                    intent.putExtra("type", 3);
                } else {
                    if (primaryEntry) {
                        intent.putExtra("fromWhere", 9);
                    } else if (secondaryEntry) {
                        intent.putExtra("fromWhere", 12);
                    }
                    intent.putExtra("type", 2);
                }
                intent.putExtra("id", examActivityBean.getId());
                context.startActivity(intent);
                return;
            }
            startExamDetail(context, examActivityBean, fromWhere, primaryEntry, secondaryEntry);
        }
    }

    /**
     * Uses the same mapping as startExam, from fromWhere to a type value (3 to 4, 2 to 3,
     * otherwise 2) and to entry extras, but under the keys examType and objId. The bean must be
     * non-null because its id is read unconditionally.
     */
    public static void startExamDetail(Context context, ExamActivityBean examActivityBean, int fromWhere, boolean primaryEntry, boolean secondaryEntry) {
        Intent intent = new Intent(context, TaskAndClassDetailActivity.class);
        if (fromWhere == 3) {
            intent.putExtra("examType", 4);
            if (primaryEntry) {
                intent.putExtra("fromWhere", 11);
            } else if (secondaryEntry) {
                intent.putExtra("fromWhere", 12);
            }
        } else if (fromWhere == 2) {
            intent.putExtra("examType", 3);
            if (primaryEntry) {
                intent.putExtra("fromWhere", 10);
            } else if (secondaryEntry) {
                intent.putExtra("fromWhere", 12);
            }
        } else {
            intent.putExtra("examType", 2);
            if (primaryEntry) {
                intent.putExtra("fromWhere", 9);
            } else if (secondaryEntry) {
                intent.putExtra("fromWhere", 12);
            }
        }
        intent.putExtra("objId", examActivityBean.getId());
        context.startActivity(intent);
    }
}
