/*
 * Shows a computed number for a form field whose expression sums or averages other fields.
 * computeExpression looks up each operand id among the supplied fields, adds values from
 * NumberElementViewHolder and score totals from GradeRadioElementHolder with decimal-exact
 * arithmetic, stores the sum or a two-decimal average back into the expression and calls
 * refreshDisplay. refreshDisplay prints the result through a 0.## format, shows a warning at 10^9
 * or more, or shows nothing when no contributing operand holds a value. buildSubmitField submits
 * whatever text the content view shows, and setValueFrom writes text straight into that view
 * without touching the expression.
 */
package app.workstation.element;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldExprVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;

import app.util.AppUtils;
import app.ui.dialog.ConfirmDialog;
import app.workstation.editor.WorkstationSubmitHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class ComputeElementViewHolder extends FormField {

	public View rootView;
	public ImageView requiredIcon; // 红色星号的图标
	public TextView titleView; // 标题
	public ColorTextView contentView; // 内容
    /**
     * The 0.## pattern with HALF_UP gives at most two decimals and no trailing zeros, e.g. 1.125
     * shows as 1.13 and 3.0 as 3.
     */
    public DecimalFormat format;
    /**
     * True once computeExpression finds at least one contributing operand with a value;
     * refreshDisplay shows blank text while it is false.
     */
    public boolean hasMissingOperand = false;

    public ComputeElementViewHolder(Context context, long fieldId, AppsFieldVo fieldVo) {
		super(context, fieldId, fieldVo);
        format = new DecimalFormat("0.##");
        format.setRoundingMode(RoundingMode.HALF_UP);
		rootView = LayoutInflater.from(context).inflate(R.layout.workstation_auto_compute_element, null);
		requiredIcon = (ImageView) rootView.findViewById(R.id.mTvRequired);
		titleView = (TextView) rootView.findViewById(R.id.mTvTitle);
		contentView = (ColorTextView) rootView.findViewById(R.id.mTvContent);
		//必填箭头显示
		if (fieldVo.getIsRequired() == 1) {
			requiredIcon.setVisibility(View.VISIBLE);
		}
		titleView.setText(fieldVo.getTitle());
		// 如果提示为空，则隐藏提示标签
		if (!TextUtils.isEmpty(fieldVo.getTips())) {
			appendTip(titleView, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showTips();
				}
			});
		}
        // The constructor shows the stored value text and does not compute; a result appears only
        // after computeExpression runs.
        if (!TextUtils.isEmpty(fieldVo.getValue())) {
            contentView.setText(fieldVo.getValue());
        } else {
            contentView.setText("");
        }
	}

    @Override
    public boolean isFilled() {
        // Counts as filled when there is no expression or the stored result is below 10^9, so an
        // empty or optional field also passes; 10^9 and above is the overflow case that
        // refreshDisplay shows as a warning.
        AppsFieldExprVo expr = fieldVo.getExpr();
        return expr == null || expr.getComputeResult() < Math.pow(10, 9);
    }

    @Override
    public AppsSubmitFieldVo buildSubmitField() {
        AppsSubmitFieldVo result = new AppsSubmitFieldVo();
        result.setId(fieldVo.getId());
        // The submitted value is the trimmed displayed text, so it follows the last refreshDisplay
        // or setValueFrom rather than the expression's stored result.
        result.setValue(contentView.getText().toString().trim());
        return result;
    }

    @Override
	public View getView() {
		return rootView;
	}

	@Override
	public void setEditable(boolean editable) {
		super.setEditable(editable);
		WorkstationSubmitHelper.setButtonEnabled(contentView, editable);

		// Only the required star changes here; the content view's enabled state is set by
		// WorkstationSubmitHelper, and nothing is redrawn.
		if (editable) {
			// 如果字段是必选项
			if (fieldVo.getIsRequired() == 1) {
				requiredIcon.setVisibility(View.VISIBLE);
			} else {
				requiredIcon.setVisibility(View.INVISIBLE);
			}
		} else {
			requiredIcon.setVisibility(View.GONE);
		}
	}

    public void computeExpression(List<FormField> results) {
        AppsFieldExprVo expr = fieldVo.getExpr();
        boolean anyValue = false;
        double total = 0;
        if (expr != null && !AppUtils.isEmptyCollection(expr.getOperandList())) {
            for (long operandId : expr.getOperandList()) {
                // Each operand id is matched against results in order; a field of another type
                // with that id is skipped and the search goes on, and the first number or grade
                // field found ends it.
                for (FormField item : results) {
                    if (item.getFieldId() == operandId) {
                        if (item instanceof NumberElementViewHolder) {
                            NumberElementViewHolder holder = (NumberElementViewHolder) item;
                            // The value is added even when the field is empty; emptiness only
                            // decides whether anything will be shown.
                            total = addPrecise(total, holder.getNumberValue());
                            if (!holder.isValueEmpty()) {
                                anyValue = true;
                            }
                        } else if (item instanceof GradeRadioElementHolder) {
                            GradeRadioElementHolder scoreItem = (GradeRadioElementHolder) item;
                            total = addPrecise(total, scoreItem.getTotalScore());
                            if (!scoreItem.isNothingSelected()) {
                                anyValue = true;
                            }
                        } else {
                            // 其他类型的字段不参与计算，继续查找
                            continue;
                        }
                        break;
                    }
                }
            }
            // Type 2 averages over the full operand count, matched or not, rounded half up to two
            // decimals: values 10, 5 and 2.5 total 17.5 and give 5.83. Type 1 stores the sum 17.5,
            // and any other type keeps the previous result. The non-empty check above keeps the
            // divisor at least 1.
            if (expr.getComputeType() == 2) {
                expr.setComputeResult(dividePrecise(total, expr.getOperandList().size(), 2));
            } else if (expr.getComputeType() == 1) {
                expr.setComputeResult(total);
            }
        }
        // This is also set with no expression, where it stays false and refreshDisplay clears the
        // text.
        hasMissingOperand = anyValue;
        refreshDisplay();
    }

    /**
     * Going through Double.toString avoids binary rounding in the sum: 0.1 plus 0.2 gives 0.3 here
     * instead of 0.30000000000000004.
     */
    public final double addPrecise(double total, double x) {
        BigDecimal bBase = new BigDecimal(Double.toString(total));
        BigDecimal bAdd = new BigDecimal(Double.toString(x));
        return bBase.add(bAdd).doubleValue();
    }

    /**
     * Divides at the given scale with half-up rounding; a negative scale throws
     * IllegalArgumentException, and a zero divisor makes BigDecimal throw ArithmeticException.
     */
    public final double dividePrecise(double total, double x, int scale) {
        if (scale < 0)
            throw new IllegalArgumentException("error");
        BigDecimal bBase = new BigDecimal(Double.toString(total));
        BigDecimal bAdd = new BigDecimal(Double.toString(x));
        return bBase.divide(bAdd, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Returns the live expression object, whose result computeExpression overwrites.
     */
    public AppsFieldExprVo getExpr() {
        return fieldVo.getExpr();
    }

    /**
     * A null value leaves the text alone; the expression result and flag are not changed, so the
     * next computeExpression replaces this text.
     */
    public void setValueFrom(AppsSubmitFieldVo value) {
        if (value != null) {
            if (TextUtils.isEmpty(value.getValue())) {
                contentView.setText("");
            } else {
                contentView.setText(value.getValue());
            }
        }
    }

    public void showTips() {
		ConfirmDialog dialog = new ConfirmDialog(context, fieldVo.getTips(), null);
		dialog.setTipMode();
		dialog.show();
	}

    public final void refreshDisplay() {
        if (!hasMissingOperand
            || fieldVo.getExpr() == null
            || AppUtils.isEmptyCollection(fieldVo.getExpr().getOperandList())) {
            contentView.setText("");
        } else {
            // This is the same 10^9 threshold as isFilled: a result of exactly 1000000000 shows
            // the warning and makes the field count as unfilled.
            boolean overflow = fieldVo.getExpr().getComputeResult() >= Math.pow(10, 9);
            if (overflow) {
                String STR1 = context.getString(R.string.auto_compute_element_view_holder_002);
                String STR2 = context.getString(R.string.auto_compute_element_view_holder_003);
                // The warning joins two resource strings in coloured spans, parsed with
                // Html.fromHtml.
                contentView.setText(Html.fromHtml("<span style='color:#fb4e4e;'>" + STR1
                    + "</span><span style='color:#999999;'>" + STR2 + "</span>"));
            } else {
                contentView.setText(format.format(fieldVo.getExpr().getComputeResult()));
            }
        }
	}
}
