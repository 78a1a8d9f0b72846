/*
 * Describes one row of the "GroupMembers" table: each annotated string field pairs with a
 * @HsDBFiled name identical to the field's own name, and every such field also has a getter and
 * setter. The two boolean selection flags carry no annotation. The five-argument constructor fills
 * the identifying columns, and the key5 to key10 columns are filled only through their setters.
 */
package com.hs.imlibrary.DBManager.dao;

import com.hs.imlibrary.DBManager.annotion.HsDBFiled;
import com.hs.imlibrary.DBManager.annotion.HsDBTable;

@HsDBTable("GroupMembers")
public class GroupMembersBean {

	/**
	 * Leaves every field null or false, so a caller must fill the columns through the setters.
	 */
	public GroupMembersBean(){}

	/**
	 * Sets the five named columns only; key5 to key10 stay null and both flags start false.
	 */
	public GroupMembersBean(String _acount_uid,String _gid,String _g_user_uid,String _g_user_name,String _g_admin){
		this._acount_uid = _acount_uid;
		this._gid = _gid;
		this._g_user_uid = _g_user_uid;
		this._g_user_name = _g_user_name;
		this._g_admin = _g_admin;
	}

	public boolean cboxChecked;//本地群成员临时数据不入库
	public boolean isChecked;//本地群成员临时数据不入库
	public boolean isCboxChecked() {
		return cboxChecked;
	}
	public void setCboxChecked(boolean cboxChecked) {
		this.cboxChecked = cboxChecked;
	}
	public boolean isChecked() {
		return isChecked;
	}
	/**
	 * The method is named setChecked but writes the field isChecked, matching the isChecked()
	 * getter above.
	 */
	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	@HsDBFiled("_acount_uid")
	public String _acount_uid;
	public String get_acount_uid() {
		return _acount_uid;
	}

	public void set_acount_uid(String _acount_uid) {
		this._acount_uid = _acount_uid;
	}


	@HsDBFiled("_gid")
	public String _gid;
	public String get_gid() {
		return _gid;
	}

	public void set_gid(String _gid) {
		this._gid = _gid;
	}


	@HsDBFiled("_g_user_uid")
	public String _g_user_uid;
	public String get_g_user_uid() {
		return _g_user_uid;
	}

	public void set_g_user_uid(String _g_user_uid) {
		this._g_user_uid = _g_user_uid;
	}

	@HsDBFiled("_g_user_name")
	public String _g_user_name;
	public String get_g_user_name() {
		return _g_user_name;
	}

	public void set_g_user_name(String _g_user_name) {
		this._g_user_name = _g_user_name;
	}

	@HsDBFiled("_g_admin")
	public String _g_admin;
	public String get_g_admin() {
		return _g_admin;
	}

	public void set_g_admin(String _g_admin) {
		this._g_admin = _g_admin;
	}

	/**
	 * key5 to key10 are extra string columns with no accessor beyond plain get and set, and none
	 * of them is set by any constructor.
	 */
	@HsDBFiled("key5")
	public String key5;

	public String getKey5() {
		return key5;
	}

	public void setKey5(String key5) {
		this.key5 = key5;
	}

	@HsDBFiled("key6")
	public String key6;

	public String getKey6() {
		return key6;
	}

	public void setKey6(String key6) {
		this.key6 = key6;
	}

	@HsDBFiled("key7")
	public String key7;

	public String getKey7() {
		return key7;
	}

	public void setKey7(String key7) {
		this.key7 = key7;
	}

	@HsDBFiled("key8")
	public String key8;

	public String getKey8() {
		return key8;
	}

	public void setKey8(String key8) {
		this.key8 = key8;
	}

	@HsDBFiled("key9")
	public String key9;

	public String getKey9() {
		return key9;
	}

	public void setKey9(String key9) {
		this.key9 = key9;
	}

	@HsDBFiled("key10")
	public String key10;

	public String getKey10() {
		return key10;
	}

	public void setKey10(String key10) {
		this.key10 = key10;
	}
}
