/*
 * Fetches and keeps the avatar bitmaps of the signed-in user and of one friend for a chat screen.
 * refreshAvatar starts a ShowUserAvatar lookup for each uid that is known. Each lookup's callback
 * stores its bitmap in the matching field and then calls the overridable localAvatarGot or
 * friendAvatarGot hook. releaseAvatarBitmap recycles both bitmaps if they are present and not
 * already recycled.
 */
package com.hs.imlibrary.chat.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.vv.utils.ShowUserAvatar;

/**
 * 面向聊天界面的头像获取包装器。
 */
public class AvatarGetWrapper
{
	private Context context = null;

	protected Bitmap localAvatarBitmap = null;
	protected Bitmap friendAvatarBitmap = null;
	protected String friendUIDForInit = null;

	public AvatarGetWrapper(Context context, String friendUIDForInit)
	{
		this.context = context;
		this.friendUIDForInit = friendUIDForInit;
	}

	/**
	 * Skips the local user when no user info provider is set and skips the friend when
	 * friendUIDForInit is null; readServerForConfirm is passed through unchanged to each lookup.
	 */
	public void refreshAvatar(boolean readServerForConfirm)
	{
		// 异步获取和缓存头像
		RosterElementEntity localUserInfoProvider = ChatClientManager.getInstance().getLocalUserInfoProvider();
		if (localUserInfoProvider != null)
		{
			boolean destToLocal = true;
			tryToGetAvatar(destToLocal, localUserInfoProvider.getUser_uid(), readServerForConfirm);
		}

		// 异步获取和缓存好友头像
		if (friendUIDForInit != null)
		{
			boolean destToLocal = false;
			tryToGetAvatar(destToLocal, friendUIDForInit, readServerForConfirm);
		}
	}

	/**
	 * context must be an Activity or the cast throws ClassCastException. destToLocal is final so
	 * the anonymous callback can read it to choose which field to fill, and avatars are requested
	 * at 139 by 139.
	 */
	private void tryToGetAvatar(final boolean destToLocal, String uidForGet, boolean readServerForConfirm)
	{
		new ShowUserAvatar((Activity)context, uidForGet, null, readServerForConfirm, 139, 139)
		{
			@Override
			protected void avatarUpdate(Bitmap headPortraitBitmapTemp)
			{
				if (destToLocal)
				{
					localAvatarBitmap = headPortraitBitmapTemp;
					// 注意：下面的方法调用一定是bitmap已经赋值后，不然就值始终是null了，也就无效果了
					localAvatarGot(localAvatarBitmap);
				}
				else
				{
					friendAvatarBitmap = headPortraitBitmapTemp;
					// 注意：下面的方法调用一定是bitmap已经赋值后，不然就值始终是null了，也就无效果了
					friendAvatarGot(friendAvatarBitmap);
				}
			}
		}.showCahedAvatar();
	}

	/**
	 * After this the getters still return the recycled bitmaps, so callers must not draw them.
	 */
	public void releaseAvatarBitmap()
	{
		if (localAvatarBitmap != null && !localAvatarBitmap.isRecycled())
			localAvatarBitmap.recycle();

		if (friendAvatarBitmap != null && !friendAvatarBitmap.isRecycled())
			friendAvatarBitmap.recycle();
	}

	protected void friendAvatarGot(Bitmap friendAvatarBitmap)
	{
		// just need override for custom
	}

	protected void localAvatarGot(Bitmap localAvatarBitmap)
	{
		// just need override for custom
	}

	public Bitmap getLocalAvatarBitmap()
	{
		return localAvatarBitmap;
	}

	public Bitmap getFriendAvatarBitmap()
	{
		return friendAvatarBitmap;
	}
}
