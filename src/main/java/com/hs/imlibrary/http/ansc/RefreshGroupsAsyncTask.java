/*
 * Fetches the group list from the server on a background thread and hands the parsed list to a
 * subclass on the UI thread; callers subclass it, implement postData and call execute.
 */
package com.hs.imlibrary.http.ansc;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.obvitia.rainbowchat.logic.dto.GroupEntity;
import com.hs.imlibrary.Dao.DataFromServer;
import com.hs.imlibrary.Provider.GroupsProvider;
import com.hs.imlibrary.http.HttpRestHelper;

import java.util.ArrayList;

public abstract class RefreshGroupsAsyncTask extends AsyncTask<String, Integer, DataFromServer>
{
	private static final String TAG = RefreshGroupsAsyncTask.class.getSimpleName();
	private Context context = null;

	public RefreshGroupsAsyncTask(Context context)
	{
		super();
		this.context = context;
	}

	@Override
	protected DataFromServer doInBackground(String... params)
	{
		DataFromServer dfs = GroupsProvider.getGroupsListFromServer(context);
		return dfs;
	}

	@Override
	protected void onPostExecute(DataFromServer ds)
	{
		// A null result or one not marked successful skips postData entirely, so subclasses get no
		// callback on failure.
		if (ds != null && ds.isSuccess())
		{
			// The return value is cast to String and parsed here on the UI thread before postData
			// sees it.
			ArrayList<GroupEntity> groupesList = HttpRestHelper.parseGetGroupsListFromServer((String) ds.getReturnValue());
			postData(groupesList);
			Log.d(TAG, "群组列表读取成功，共有群组数：" + groupesList.size());
		}
		else
		{
			Log.e(TAG, "群组列表从服务端获取失败.");
		}
	}

	protected abstract void postData(ArrayList<GroupEntity> groupesList);
}
