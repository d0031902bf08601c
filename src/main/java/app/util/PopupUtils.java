/*
 * Builds PopupWindows that close on a tap and shows them relative to an anchor View, either above
 * it and centred or below it and stretched to the bottom of the screen. createPopupWindow, or its
 * alias create, has to run first. The two positioning methods read the width and height set there,
 * may change the height, and then call showAsDropDown, whose offsets are measured from the
 * anchor's bottom-left corner.
 */
package app.util;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;

import com.sylefen.manager_puyi.R;

/**
 * PopupWindow 定位与创建工具类
 * 提供PopupWindow的创建、尺寸计算和定位功能
 */
public class PopupUtils {
	
	/**
	 * 创建通用PopupWindow并设置交互行为
	 * 
	 * 这个方法创建一个标准配置的PopupWindow，支持：
	 * - 点击外部区域关闭（setOutsideTouchable + setTouchable）
	 * - 点击内容区域关闭（setOnClickListener on contentView）
	 * - 透明背景（不显示系统默认背景）
	 * 
	 * @param context 上下文对象，用于获取Resources
	 * @param contentView popup弹窗的内容视图（需已加载布局）
	 * @param width popup宽度：WRAP_CONTENT、MATCH_PARENT 或具体像素值
	 * @param height popup高度：WRAP_CONTENT、MATCH_PARENT 或具体像素值
	 * @return 配置好的PopupWindow对象
	 */
	public static PopupWindow createPopupWindow(final Context context, View contentView, int width, int height) {
		final PopupWindow popup = new PopupWindow(context);
		popup.setContentView(contentView);
		popup.setWidth(width); // popup宽度：WRAP_CONTENT/MATCH_PARENT/具体像素值
		popup.setHeight(height); // popup高度：WRAP_CONTENT/MATCH_PARENT/具体像素值
		// Focusable lets the popup take key events such as Back. Outside-touchable plus a non-null
		// background makes touches outside it dismiss the window.
		popup.setFocusable(true);
		popup.setTouchable(true);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.v4_transparent)));// 设置背景透明
		// Any click on the content view itself closes the popup.
		contentView.setOnClickListener(new View.OnClickListener() {            
			@Override
			public void onClick(View v) {           	
				popup.dismiss();
			}
		});
		
		return popup;
	}
	
	/**
	 * 定位popup到anchor View的上方
	 * 
	 * 这个方法根据popup的尺寸设置计算偏移值：
	 * - 高度为MATCH_PARENT时：popup高度设为anchor顶部的纵坐标
	 * - 宽度为MATCH_PARENT时：水平不偏移
	 * - 宽度/高度为具体值或WRAP_CONTENT时：根据内容测量尺寸和anchor尺寸计算偏移
	 * 
	 * @param context 上下文对象
	 * @param popup PopupWindow对象
	 * @param anchor popup定位的参考View
	 */
	public static void positionPopupAboveAnchor(Context context, PopupWindow popup, View anchor) {
		// 计算y偏移：让popup位于anchor上方
		int verticalOffset;
		if (popup.getHeight() == WindowManager.LayoutParams.MATCH_PARENT) {
			// popup高度为MATCH_PARENT：高度设为anchor顶部的纵坐标
			Rect rect = new Rect();
			anchor.getGlobalVisibleRect(rect);
			// The anchor's global visible top becomes the height. For example, top 800 with an
			// anchor height of 100 gives height 800 and offset -900, so the popup spans from 0
			// down to the anchor's top edge.
			popup.setHeight(rect.top);
			verticalOffset = -(rect.top + anchor.getHeight());
		} else {
			// popup高度为具体值或WRAP_CONTENT：保持原高度，根据实际布局高度计算偏移
			View contentView = popup.getContentView();
			// Content is measured unconstrained, so its natural size is used even when the popup
			// has a fixed height. For example, 300 px of content over a 100 px anchor gives -400,
			// which ends the popup at the anchor's top.
			contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			int contentHeight = contentView.getMeasuredHeight();
			int contentWidth = contentView.getMeasuredWidth();
			// 向上偏移：popup高度 + anchor高度（让popup完全在anchor上方）
			verticalOffset = -(contentHeight + anchor.getHeight());
		}
		
		// 计算x偏移：让popup水平居中于anchor
		int horizontalOffset;
		if (popup.getWidth() == WindowManager.LayoutParams.MATCH_PARENT) {
			// popup宽度为MATCH_PARENT：无偏移（popup占满宽度）
			horizontalOffset = 0;
		} else {
			// popup宽度为具体值或WRAP_CONTENT：计算居中偏移
			View contentView = popup.getContentView();
			// For example, content 200 px wide over a 120 px anchor gives -40. Content 100 px wide
			// over the same anchor gives +10, shifting right so the centres still line up.
			contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			int contentHeight = contentView.getMeasuredHeight();
			int contentWidth = contentView.getMeasuredWidth();
			// 向左偏移：(popup宽度 - anchor宽度) / 2，使popup中心对齐anchor中心
			horizontalOffset = -(contentWidth - anchor.getWidth()) / 2;
		}
		
		// 以anchor为参考显示popup
		PopupWindowCompat.showAsDropDown(popup, anchor, horizontalOffset, verticalOffset, Gravity.NO_GRAVITY);
	}
	
	/**
	 * 自适应尺寸popup到anchor View的下方
	 * 
	 * 这个方法会：
	 * - 根据navbar和屏幕高度自适应popup高度
	 * - 水平对齐anchor的左边
	 * - 垂直位置在anchor的下方
	 * 
	 * @param context 上下文对象，用于获取系统服务和Resources
	 * @param popup PopupWindow对象
	 * @param anchor popup定位的参考View
	 */
	public static void sizePopupBelowAnchor(Context context, PopupWindow popup, View anchor) {
		// 获取真实屏幕高度（包括navbar）
		int screenHeight = 0;
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (manager != null) {
			Point outPoint = new Point();
			// getRealSize includes the system bars, so the navigation bar height from AppUtils is
			// subtracted. If no WindowManager is found, screenHeight stays 0.
			manager.getDefaultDisplay().getRealSize(outPoint);
			// 减去navbar高度，获取可用屏幕高度
			screenHeight = outPoint.y - AppUtils.getNavigationBarHeight(context);
		}
		
		// 计算popup高度：让其完全在屏幕内显示
		Rect rect = new Rect();
		anchor.getGlobalVisibleRect(rect);
		int displayHeight = context.getResources().getDisplayMetrics().heightPixels;
		// The larger of the two heights is used, then the anchor's bottom is subtracted. For
		// example, real height 2400 minus a 120 px navigation bar gives 2280, heightPixels is also
		// 2280, and an anchor bottom of 400 leaves a height of 1880.
		int popupHeight = screenHeight > displayHeight ? screenHeight : displayHeight;
		popupHeight = popupHeight - rect.bottom; // popup高度 = 可用屏幕高度 - anchor底部距离
		popup.setHeight(popupHeight);
		
		// 设置gravity对齐左边，显示到anchor下方
		PopupWindowCompat.showAsDropDown(popup, anchor, 0, 0, Gravity.START);
	}

	public static PopupWindow create(Context context, View contentView, int width, int height) {
		return createPopupWindow(context, contentView, width, height);
	}
}
