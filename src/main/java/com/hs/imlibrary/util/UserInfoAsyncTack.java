/*
 * Opens a chat screen for one user after an empty background step. The constructor stores the
 * context, user id and nickname, and onPostExecute builds the chat intent on the main thread and
 * starts it.
 */
package com.hs.imlibrary.util;

import android.content.Context;
import android.os.AsyncTask;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.LogicInterface.IntentFactory;

public class UserInfoAsyncTack extends AsyncTask<String, Integer, String>{

	private Context context = null;
	private String userId;
	private String nickName;
	
	public UserInfoAsyncTack(Context _context, String _userId, String _nickName){
		this.context = _context;
		this.userId = _userId;
		this.nickName = _nickName;
	}
	
	@Override
	protected void onPostExecute(String result) {
		
		// Users found in the roster get an empty nickname and 0 as the mode; anyone else gets the
		// stored nickname and 2.
		if(ChatClientManager.getInstance().getRosterProvider().isUserInRoster(userId)){
			context.startActivity(IntentFactory.createChatIntent_2(context, userId, null
					, null, "", 0,""));
		}else{
			context.startActivity(IntentFactory.createChatIntent_2(context, userId, null
					, null, nickName, 2,""));
		}
	}

	@Override
	protected String doInBackground(String... params) {
		// No background work is done here, and onPostExecute ignores this result.
		return "";
	}

}
