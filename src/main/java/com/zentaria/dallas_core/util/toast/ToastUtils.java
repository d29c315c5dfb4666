/*
 * Shows Android toasts through one shared static Toast. Each new message cancels whichever toast
 * this class showed last, then makes and shows a fresh one. The text overloads skip null or empty
 * text, while the resource-id overloads always show. Only the two showShort overloads catch and
 * discard exceptions, so failures in the other methods reach the caller.
 */
package com.zentaria.dallas_core.util.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {


    /**
     * Holds the last toast made by any method here. It is never set back to null, so after the
     * first call every show goes through the cancel branch, and hideToast cancels it but keeps the
     * reference.
     */
    private static Toast toast;


    public static void showShort(Context context, CharSequence text) {
        try {
            // Compares toString so that an empty non-String CharSequence is skipped too. Nothing
            // is cancelled when the text is empty, so a toast that is already showing stays on
            // screen.
            if(text != null && !"".equals(text.toString())) {
                if ( toast == null ){
                    toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                }else{
                    // Cancels before replacing the reference; otherwise the old toast would keep
                    // showing and hideToast could no longer reach it.
                    toast.cancel();
                    toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        }catch (Exception e){ }
    }


    public static void showShort(Context context, int resId) {
        try {
            if ( toast == null ){
                toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
            }else{
                toast.cancel();
                toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
            }
            toast.show();
        }catch (Exception e){}
    }

    public static void showLong(Context context, CharSequence text){
        if(text != null && !"".equals(text.toString())) {
            if ( toast == null ){
                toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
            }else{
                toast.cancel();
                toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
            }
            toast.show();
        }
    }

    public static void showLong(Context context, int resId){
        if ( toast == null ){
            toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
        }else{
            toast.cancel();
            toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
        }
        toast.show();
    }

    /**
     * The duration goes to Toast.makeText unchanged, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void show(Context context, CharSequence text, int duration) {
        if(text != null && !"".equals(text.toString())) {
            if ( toast == null ){
                toast = Toast.makeText(context, text, duration);
            }else{
                toast.cancel();
                toast = Toast.makeText(context, text, duration);
            }
            toast.show();
        }
    }

    public static void show(Context context, int resId, int duration) {
        if ( toast == null ){
            toast = Toast.makeText(context, resId, duration);
        }else{
            toast.cancel();
            toast = Toast.makeText(context, resId, duration);
        }
        toast.show();
    }

    public static void showGravity(Context context, CharSequence text, int postion){
        if(text != null && !"".equals(text.toString())) {
            if ( toast == null ){
                toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                // The gravity is applied with zero x and y offsets, so the toast sits right at the
                // edge or centre that the gravity names.
                toast.setGravity( postion , 0 , 0 );
            }else{
                toast.cancel();
                toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                toast.setGravity( postion , 0 , 0 );
            }
            toast.show();
        }
    }

    public static void hideToast(){
        if ( toast != null ){
            toast.cancel();
        }
    }


}
