/*
 * Reply envelope holding a success flag, which starts true, and an untyped return value.
 * setSuccess returns this for chaining, but setReturnValue returns void.
 */
package com.hs.imlibrary.Dao;

public class DataFromServer implements ESerializable {

	public boolean isSuccess() {
		return success;
	}
	public DataFromServer setSuccess(boolean success) {
		this.success = success;
		return this;
	}
	private boolean success = true;
	public Object getReturnValue() {
		return returnValue;
	}
	public void setReturnValue(Object returnValue) {
		this.returnValue = returnValue;
	}
	private Object returnValue = null;
	
	/**
	 * Yields success false with a null returnValue.
	 */
	public static DataFromServer createDefaultFailed() {
		DataFromServer obj = new DataFromServer().setSuccess(false);
		return obj;
	}
}
