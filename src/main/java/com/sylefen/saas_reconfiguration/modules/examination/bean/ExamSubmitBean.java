/*
 * Records one user's answer to one question of an exam, persisted through LiteOrm table
 * annotations. addUserAnswer applies a tap on an option. It updates the selected-id set userAnswer
 * and the transient option/fill-value list, reserializes that list into probResult as JSON, and
 * rebuilds optionIds and optionResults from the set. After a saved row is loaded the transient
 * list is absent, so initOptionAndValueList must run before fill values can be read or edited.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 类描述：用户提交信息
 */
@Table("scho_exam_submit_bean")
public class ExamSubmitBean
{

	/**
	 * Assigned by the ORM on insert and unrelated to examResultId or probId.
	 */
	@PrimaryKey(AssignType.AUTO_INCREMENT)
	private int id;

	//记录考试结果信息
	private long examResultId;
	//记录题目ID
	private long probId;
	//题目类型
	private int questionTypeId;
	//记录题目分组id ,即题组id
	private long groupId;
	//作答用时
	private int usedTime;
	//作答结果暂存
	private String[] optionResults;

	/**
	 * Rebuilt from the HashSet userAnswer, so its order follows the set's iteration order, not the
	 * order the user tapped options.
	 */
	private Long[] optionIds; 

	//已选选项id
	private HashSet<Long> userAnswer;
	// 选项及填写内容的JSON
	private String probResult;
	// 填空-临时存储数据
	@Ignore
	private List<OptionAndValue> mOptionAndValueList;

	/**
	 * Both constructors start with an empty answer set and an empty probResult, and leave the
	 * option list null until addUserAnswer or initOptionAndValueList creates it.
	 */
	public ExamSubmitBean(long examResultId, int usedTime)
	{
		this.examResultId = examResultId;
		this.usedTime = usedTime;
		userAnswer = new HashSet<>();
		groupId = 0;
		probId = 0;
		probResult = "";
	}

	public ExamSubmitBean(long examResultId)
	{
		this.examResultId = examResultId;
		userAnswer = new HashSet<>();
		groupId = 0;
		probId = 0;
		probResult = "";
	}

	/**
	 * 根据选项列表更新probResult
	 */
	private void updateSubmitBean()
	{
		// A null or empty list gives "" rather than "[]", so deselecting every option leaves
		// probResult empty.
		if (mOptionAndValueList != null && !mOptionAndValueList.isEmpty())
			probResult = JsonUtils.listToJson(mOptionAndValueList);
		else probResult = "";
	}

	/**
	 * 用户点击答案后进行相关操作
	 * 
	 * @param optionId optionId
	 * @param isSingle isSingle
	 * @param maxCount maxCount
	 * @return 1,作答成功 2,选中选项 3,选项状态回退 4,超出设置最大可选择值
	 */
	public int addUserAnswer(long optionId, boolean isSingle, int maxCount, String fillValue)
	{

		if (mOptionAndValueList == null)
		{
			mOptionAndValueList = new ArrayList<>();
		}

		// Single-choice mode replaces any earlier pick, drops its fill text and always returns 1;
		// maxCount is ignored.
		if (isSingle)
		{

			userAnswer.clear();
			userAnswer.add(optionId);

			mOptionAndValueList.clear();
			mOptionAndValueList.add(new OptionAndValue(optionId, fillValue));
			updateSubmitBean();

			optionIds = userAnswer.toArray(new Long[] {});
			optionResults = new String[optionIds.length];
			for (int i = 0; i < optionIds.length; i++)
			{
				optionResults[i] = "" + optionIds[i];
			}

			return 1;
		}
		else
		{
			// Tapping an already selected option toggles it off and removes the first list entry
			// with that id; no limit applies to removal.
			if (userAnswer.contains(optionId))
			{
				userAnswer.remove(optionId);

				for (int i = 0; i < mOptionAndValueList.size(); i++)
				{
					if (mOptionAndValueList.get(i).getId() == optionId)
					{
						mOptionAndValueList.remove(i);
						updateSubmitBean();
						break;
					}
				}

			}
			else
			{
				// A maxCount of 0 or less means no limit. With maxCount 2 and two options chosen,
				// a third tap returns 4 and leaves the set, list and arrays untouched.
				if (maxCount > 0 && userAnswer.size() >= maxCount)
				{
					return 4;
				}
				userAnswer.add(optionId);

				mOptionAndValueList.add(new OptionAndValue(optionId, fillValue));
				updateSubmitBean();
			}
			//覆盖为最新
			optionIds = userAnswer.toArray(new Long[] {});
			optionResults = new String[optionIds.length];
			for (int i = 0; i < optionIds.length; i++)
			{
				optionResults[i] = "" + optionIds[i];
			}
			// Returns 2 when the tapped option is now selected and 3 when it was just deselected;
			// for example, tapping option 7 twice gives 2, then 3.
			return userAnswer.contains(optionId) ? 2 : 3;

		}

	}

	/**
	 * 更新实时输入框内容
	 * 
	 * @param selectedOptionId selectedOptionId
	 * @param inputContent inputContent
	 */
	public void updateInputContentByOptionId(long selectedOptionId, String inputContent)
	{
		// Only changes an option that is already in the list; text typed for an unselected option
		// is silently dropped.
		if (mOptionAndValueList == null)
			return;
		for (int i = 0; i < mOptionAndValueList.size(); i++)
		{
			if (mOptionAndValueList.get(i).getId() == selectedOptionId)
			{
				mOptionAndValueList.get(i).setFillValue(inputContent);
				updateSubmitBean();
				return;
			}
		}
	}

	/**
	 * 获得实时输入框内容
	 * 
	 * @param optionId optionId
	 * @return String
	 */
	public String getInputContentByOptionId(long optionId)
	{
		if (mOptionAndValueList != null)
			for (int i = 0; i < mOptionAndValueList.size(); i++)
			{
				if (mOptionAndValueList.get(i).getId() == optionId)
					return mOptionAndValueList.get(i).getFillValue();
			}
		// Returns "" when the list was never built or the option is absent.
		return "";
	}

	public long getExamResultId()
	{
		return examResultId;
	}

	public long getGroupId()
	{
		return groupId;
	}

	public int getId()
	{
		return id;
	}

	public Long[] getOptionIds()
	{
		return optionIds;
	}

	public String[] getOptionResults()
	{
		return optionResults ;
	}

	public long getProbId()
	{
		return probId;
	}

	public String getProbResult()
	{
		return probResult;
	}

	public int getQuestionTypeId()
	{
		return questionTypeId;
	}

	public int getUsedTime()
	{
		return usedTime;
	}

	/**
	 * Returns the live set; changing it directly does not refresh optionIds, optionResults or
	 * probResult.
	 */
	public HashSet<Long> getUserAnswer()
	{
		return userAnswer;
	}

	/**
	 * 从probResult重建填空选项列表
	 */
	public void initOptionAndValueList()
	{
		if (mOptionAndValueList == null)
		{
			mOptionAndValueList = new ArrayList<>();
		}
		mOptionAndValueList.clear();
		// Replaces every in-memory entry with those parsed from probResult; userAnswer, optionIds
		// and optionResults are left as they were.
		mOptionAndValueList.addAll(JsonUtils.parseJsonArray(probResult, OptionAndValue[].class));
	}

	public void setExamResultId(long examResultId)
	{
		this.examResultId = examResultId;
	}

	public void setGroupId(long groupId)
	{
		this.groupId = groupId;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	/**
	 * Sets the array directly without touching userAnswer, so the two can drift apart.
	 */
	public void setOptionIds(Long... ids)
	{
		optionIds = ids;
	}

	public void setOptionResults(String... optionResults)
	{
		this.optionResults = optionResults;
	}

	public void setProbId(long probId)
	{
		this.probId = probId;
	}

	public void setProbResult(String probResult)
	{
		this.probResult = probResult;
	}

	public void setQuestionTypeId(int questionTypeId)
	{
		this.questionTypeId = questionTypeId;
	}

	public void setUsedTime(int usedTime)
	{
		this.usedTime = usedTime;
	}

	/**
	 * Swaps the set without rebuilding optionIds, optionResults or probResult.
	 */
	public void setUserAnswer(HashSet<Long> userAnswerSet)
	{
		this.userAnswer = userAnswerSet;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("proId:");
		sb.append(getProbId());
		sb.append("questionTypeId:");
		sb.append(getQuestionTypeId());
		sb.append("probResult:");
		sb.append(getProbResult());
		sb.append("optionIds:[");
		// optionIds is null until addUserAnswer or setOptionIds runs; until then the list is
		// left empty.
		if (getOptionIds() != null)
		for (Long id : getOptionIds())
		{
			sb.append(id.longValue());
			sb.append(",");
		}
		sb.append("]");
		sb.append("}");
		return sb.toString();
	}
}
