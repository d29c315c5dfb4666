/*
 * Shows toasts through one shared static Toast, so each new message cancels the one on screen
 * instead of queueing behind it. The CharSequence overloads skip null or empty text, while the int
 * overloads take a string resource id and always show. Every call builds a fresh Toast, so the
 * duration and gravity of one call never carry over to the next. hideToast cancels whatever was
 * shown last.
 */
package com.zentaria.dallas_mo.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 自定义Toast的工具类
 *
 */
public class T {
    
    /**
     * Holds the most recently created toast. It is never set back to null, so after the first call
     * every show goes through cancel then recreate.
     */
    private static Toast toast;
    
    /**
     * 短时间显示Toast
     * @param context 上下文对象
     * @param message 显示的信息
     */
    public static void showShort(Context context, CharSequence message) {
    	// The check uses toString, so "" is skipped but a single space is still shown.
    	if (message == null || "".equals(message.toString())){
    		
    	}else{
	        if (toast == null) {
	            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT); 
	        } else {
	        	// Cancelling first hides the current toast at once; without it, quick successive
	        	// calls would wait for each earlier toast to time out.
	        	toast.cancel();
	        	toast = Toast.makeText(context, message, Toast.LENGTH_SHORT); 
	        }
	        toast.show();   
    	}
    }
    
    /**
     * 短时间显示Toast
     * @param context 上下文对象
     * @param message 显示的信息
     */
    public static void showShort(Context context, int message) {
        // The int is a string resource id passed to makeText, so there is no empty check here.
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT); 
        } else {
            toast.cancel();
        	toast = Toast.makeText(context, message, Toast.LENGTH_SHORT); 
        }
        toast.show();
    }
    
    /**
     * 长时间显示Toast
     * @param context 上下文对象
     * @param message 显示的信息
     */
    public static void showLong(Context context, CharSequence message) {
    	if (message == null || "".equals(message.toString())){
    		
    	}else{
	        if (toast == null) {
	            toast = Toast.makeText(context, message, Toast.LENGTH_LONG); 
	        } else {
	        	toast.cancel();
	        	toast = Toast.makeText(context, message, Toast.LENGTH_LONG); 
	        }
	        toast.show();
    	}  
    }
    
    /**
     * 长时间显示Toast
     * @param context 上下文对象
     * @param message 显示的信息
     */
    public static void showLong(Context context, int message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG); 
        } else {
            toast.cancel();
        	toast = Toast.makeText(context, message, Toast.LENGTH_LONG); 
        }
        toast.show();
    }

    /**
     * 自定义显示Toast时间
     * @param context 上下文对象
     * @param message 显示的信息
     * @param duration 持续的时间
     */
    public static void show(Context context, CharSequence message, int duration) {
    	if (message == null || "".equals(message.toString())){
    		
    	}else{
	        if (toast == null) {
	            toast = Toast.makeText(context, message, duration);
	        } else {
	            // The toast is recreated so the given duration applies and no earlier gravity is kept.
	            toast.cancel();
	            toast = Toast.makeText(context, message, duration);
	        }
	        toast.show();
    	}  
    }
    
    /**
     * 自定义显示Toast时间
     * @param context 上下文对象
     * @param message 显示的信息
     * @param duration 持续的时间
     */
    public static void show(Context context, int message, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, message, duration);
        } else {
            toast.cancel();
            toast = Toast.makeText(context, message, duration);
        }
        toast.show();
    }
    
    public static void showGravity(Context context, CharSequence message, int gravity) {
    	if (message == null || "".equals(message.toString())){
    		
    	}else{
	        if (toast == null) {
	            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT); 
	            // Zero x and y offsets place the toast right against the edge that gravity
	            // selects.
	            toast.setGravity(gravity, 0, 0 );
	        } else {
	        	toast.cancel();
		        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT); 
		        toast.setGravity(gravity, 0, 0 );
	        }
	        toast.show();   
    	} 
    }
    
    /**
     * The field is left set after cancelling, so a later show cancels the old toast again before
     * making a new one.
     */
    public static void hideToast(){
    	if (toast != null)
    		toast.cancel();
    }
}
