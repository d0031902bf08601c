/*
 * Holds percent-based sizing data for a child of a host ViewGroup. A PercentLayoutInfo turns
 * percentages of the parent size into pixel width and height, optionally deriving a missing side
 * from an aspect ratio, and saves the child's original sizes in its own PercentLayoutParams so
 * restoreParams can put them back after a pass. applyPercent and restoreParams are meant to be
 * called as a pair, since the aspect flags set in one are read and cleared in the other.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public final class PercentLayoutHelper{
	
	public interface PercentLayoutInfoProvider{
		public abstract PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo();
	}
	
	public static final class PercentLayoutParams extends ViewGroup.MarginLayoutParams{
		
		private boolean heightFromAspectRatio;
		private boolean widthFromAspectRatio;
		
		public PercentLayoutParams(){
			super(0,0);
		}
		
		public static boolean isWidthFromAspectRatio(PercentLayoutParams params){
			return params.widthFromAspectRatio;
		}
		
		public static boolean isHeightFromAspectRatio(PercentLayoutParams params){
			return params.heightFromAspectRatio;
		}
		
		public static boolean setWidthFromAspectRatio(PercentLayoutParams params, boolean value){
			params.widthFromAspectRatio = value;
			return value;
		}
		
		public static boolean setHeightFromAspectRatio(PercentLayoutParams params, boolean value){
			params.heightFromAspectRatio = value;
			return value;
		}
	}
	
	public static final class PercentLayoutInfo{
		
		/**
		 * A negative value, the default -1, means the percentage is unset and that dimension is
		 * left alone.
		 */
		public float widthPercent = -1.0f;
		public float heightPercent = -1.0f;
		public float leftMarginPercent = -1.0f;
		public float topMarginPercent = -1.0f;
		public float rightMarginPercent = -1.0f;
		public float bottomMarginPercent = -1.0f;
		public float startMarginPercent = -1.0f;
		public float endMarginPercent = -1.0f;
		
		public float baseWidth = -1.0f;
		public float baseHeight = -1.0f;
		public float baseLeftMargin = -1.0f;
		public float baseTopMargin = -1.0f;
		public float baseRightMargin = -1.0f;
		public float baseBottomMargin = -1.0f;
		public float baseEndMargin = -1.0f;
		
		public float aspectRatio;
		public boolean usesAspectRatio = false;
		public final PercentLayoutParams layoutParams = new PercentLayoutParams();
		
		/**
		 * Converts absolute base sizes into percentages of the given parent; for baseWidth 360 and
		 * parentW 720, widthPercent becomes 0.5. Zero or negative inputs keep the old percentage.
		 * It also resets aspectRatio to -1, which turns off the aspect branch of applyPercent.
		 */
		public void resolveFrom(PercentLayoutInfo info, float parentW, float parentH){
			if(info.baseWidth > 0.0f && parentW > 0.0f){
				widthPercent = info.baseWidth / parentW;
			}
			if(info.baseHeight > 0.0f && parentH > 0.0f){
				heightPercent = info.baseHeight / parentH;
			}
			aspectRatio = -1.0f;
		}
		
		@Override
		public String toString(){
			String str = "PercentLayoutInformation width: %f height %f, margins (%f, %f,  %f, %f, %f, %f)";
			Object arrayOfObjects[] = new Object[8];
			arrayOfObjects[0]= Float.valueOf(widthPercent);
			arrayOfObjects[1] = Float.valueOf(heightPercent);
			arrayOfObjects[2] = Float.valueOf(leftMarginPercent);
			arrayOfObjects[3] = Float.valueOf(topMarginPercent);
			arrayOfObjects[4] = Float.valueOf(rightMarginPercent);
			arrayOfObjects[5] = Float.valueOf(bottomMarginPercent);
			arrayOfObjects[6] = Float.valueOf(startMarginPercent);
			arrayOfObjects[7] = Float.valueOf(endMarginPercent);
			return String.format(str,arrayOfObjects);
		}
		
		public void applyPercent(ViewGroup.LayoutParams lp,int parentW, int parentH){
			// Saves the child's sizes before they are overwritten, for restoreParams.
			layoutParams.width = lp.width;
			layoutParams.height = lp.height;
			
			PercentLayoutParams pp = layoutParams;
			// A side may come from the aspect ratio only if it is 0 or was derived last time, and
			// has no percentage of its own.
			boolean bool1 = (pp.widthFromAspectRatio) || (layoutParams.width == 0);
			boolean bool2 = bool1 && (widthPercent < 0.0f);
			
			PercentLayoutParams pp2 = layoutParams;
			boolean bool3 = (pp2.heightFromAspectRatio) || (layoutParams.height == 0);
			boolean bool4 = bool3 && (heightPercent < 0.0f);
			if(widthPercent >= 0.0f){
				lp.width = Math.round(parentW * widthPercent);
			}
			if(heightPercent >= 0.0f){
				lp.height = Math.round(parentH * heightPercent);
			}
			// Example: parentW 1000, widthPercent 0.5, aspectRatio 2 and a height of 0 with no
			// height percent give width 500 and height round(500 / 2) = 250.
			if(aspectRatio >= 0.0f){
				if(bool2){
					lp.width = Math.round(aspectRatio*lp.height);
					layoutParams.widthFromAspectRatio = true;
				}
				if(bool4){
					lp.height = Math.round(lp.width / aspectRatio);
					layoutParams.heightFromAspectRatio = true;
				}
			}
		}
		
		/**
		 * Sides that came from the aspect ratio keep their computed value; the others get the
		 * saved size back. Both flags are then cleared.
		 */
		public void restoreParams(ViewGroup.LayoutParams lp){
			if(!layoutParams.widthFromAspectRatio){
				lp.width = layoutParams.width;
			}
			if(!layoutParams.heightFromAspectRatio){
				lp.height = layoutParams.height;
			}
			layoutParams.widthFromAspectRatio = false;
			layoutParams.heightFromAspectRatio = false;
		}
		
	}
	
	public final ViewGroup host;
	
	
	public PercentLayoutHelper(@NonNull ViewGroup host){
		this.host = host;
	}
	
}
