/*
 * Builds a centred progress dialog from a fixed style and layout, with an optional message line.
 * createDialog is the entry point: it creates the dialog, stores it and its message view in static
 * fields and returns it. The message setters act on the stored view, so createDialog must run
 * before any of them is called.
 */
package com.hs.imlibrary.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hs.imlibrary.R;

public class AProgressDialog extends Dialog {
        
        /**
         * Replaced on every createDialog call, so it always holds the most recently created
         * dialog.
         */
        private static AProgressDialog customProgressDialog = null;
        
        public AProgressDialog(Context context){
            super(context);
        }
        
        public AProgressDialog(Context context, int theme) {
            super(context, theme);
        }

        public static AProgressDialog createDialog(Context context, String msg, boolean cancelable){
            customProgressDialog = new AProgressDialog(context, R.style.customProgressDialog);
            customProgressDialog.setContentView(R.layout.custom_progressdialog);
            customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
          	customProgressDialog.setCancelable(cancelable); 
            
            // tvMsg is static, so this assignment points the setters of every instance at the
            // newest dialog's text view.
            tvMsg = (TextView) customProgressDialog.findViewById(R.id.id_tv_loadingmsg);
            
            // A null message hides the text view, so the dialog shows no text at all.
            if(msg == null)
            {
            	tvMsg.setVisibility(View.GONE);
            }
            else
            {
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText(msg);
            }
            
            return customProgressDialog;
        }
        
        public static AProgressDialog createDialog(Context context, int msgResId, boolean cancelable){
            // The resource id is resolved to a string first; an unknown id throws
            // Resources.NotFoundException.
            return createDialog(context, context.getResources().getString(msgResId), cancelable);
        }
        
        public AProgressDialog setMessage(String msg){
            tvMsg.setText(msg);
            return customProgressDialog;
        }
        
        public void setMessageTextSize(float size){
        	tvMsg.setTextSize(size);
        }
        
        public void setMessageTextColor(int color){
        	tvMsg.setTextColor(color);
        }
        
        /**
         * Null until the first createDialog call.
         */
        private static TextView tvMsg;
        
        @Override
        public void onWindowFocusChanged(boolean hasFocus) 
        {		
		}
        
}
